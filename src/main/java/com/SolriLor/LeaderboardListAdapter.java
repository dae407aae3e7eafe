/*
 * Fills leaderboardrow views from a list of entries. The row whose Username equals the name passed
 * to the constructor is marked by showing that name again in a separate highlighted view.
 */
package com.SolriLor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LeaderboardListAdapter extends ArrayAdapter<LeaderboardEntry>
{
	private ArrayList<LeaderboardEntry> entries;
	/**
	 * Name compared against each entry to pick the highlighted row; the comparison is
	 * case-sensitive.
	 */
	private String Username;

	public LeaderboardListAdapter(Context context, int textViewResourceId, ArrayList<LeaderboardEntry> entries, String username) {
		super(context, textViewResourceId, entries);
		this.entries = entries;
		this.Username = username;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.leaderboardrow, null);
		}
		LeaderboardEntry o = entries.get(position);
		if (o != null) 
		{
			TextView rank = (TextView) v.findViewById(R.id.leaderboardrowRank);
			TextView username = (TextView) v.findViewById(R.id.leaderboardrowUsername);
			TextView highlightedusername = (TextView) v.findViewById(R.id.leaderboardrowHighlightedUsername);
			TextView rating = (TextView) v.findViewById(R.id.leaderboardrowRating);
			TextView record = (TextView) v.findViewById(R.id.leaderboardrowRecord);
			
			// All five row views are used without null checks, so leaderboardrow must define each
			// of them.
			rank.setText(o.Rank);
			username.setText(o.Username);
			rating.setText(o.Rating);
			record.setText(o.Record);
			
			// Both branches set the highlight's visibility because rows are recycled; without the
			// else, a reused row would keep another entry's highlight.
			if(o.Username.equals(Username)){
				highlightedusername.setText(Username);
				highlightedusername.setVisibility(View.VISIBLE);
			}
			else{
				highlightedusername.setVisibility(View.INVISIBLE);
			}
		}
		return v;
	}
}
