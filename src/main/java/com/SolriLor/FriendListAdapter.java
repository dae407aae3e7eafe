/*
 * Feeds a ListView one friendrow per username from the list given at construction, putting the
 * name in its usernametext view.
 */
package com.SolriLor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FriendListAdapter extends ArrayAdapter<String> {
   private ArrayList<String> friends;
	public FriendListAdapter(Context context, int textViewResourceId,
           ArrayList<String> objects) {
               super(context, textViewResourceId, objects);
               this.friends = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// A recycled row offered by the list is reused; a new row is inflated from friendrow only
		// when none is given.
		if (v == null) {
		    LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    v = vi.inflate(R.layout.friendrow, null);
		}

		String currentFriend = friends.get(position);		
		// A null entry leaves the row's text unchanged.
		if (currentFriend != null) {
			TextView usernameText = v.findViewById(R.id.usernametext);
		    usernameText.setText(currentFriend);
		}

        // return the populated row
		return v;
	}
}
