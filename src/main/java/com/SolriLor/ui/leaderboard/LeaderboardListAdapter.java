/*
 * Renders leaderboard rows and marks the current user's row. getView fills in rank, name, rating
 * and record; when the entry's username equals the one given at construction, it shows the name in
 * a separate highlighted TextView instead of the plain one. The entries field is the same list
 * handed to ArrayAdapter, so clear and add calls made through the adapter change what getView
 * reads.
 */
package com.SolriLor.ui.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SolriLor.R;

import java.util.ArrayList;

public class LeaderboardListAdapter extends ArrayAdapter<LeaderboardEntry>
{
	private final ArrayList<LeaderboardEntry> entries;
	private final String Username;
	
	public LeaderboardListAdapter(Context context, int layoutId, ArrayList<LeaderboardEntry> entries, String username)
	{
		super(context, layoutId, entries);
		this.entries = entries;
		Username = username;
	}

    /**
     * Every row is disabled, so list items cannot be selected or clicked.
     */
    @Override
    public boolean isEnabled(int position)
	{
        return false;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
			view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.leaderboardrow, parent, false);
		
		LeaderboardEntry entry = entries.get(position);
		if (entry != null)
		{
			TextView rankTextView = view.findViewById(R.id.leaderboardrowRank);
			TextView usernameTextView = view.findViewById(R.id.leaderboardrowUsername);
			TextView highlightUsernameTextView = view.findViewById(R.id.leaderboardrowHighlightedUsername);
			TextView ratingTextView = view.findViewById(R.id.leaderboardrowRating);
			TextView recordTextView = view.findViewById(R.id.leaderboardrowRecord);
			
			rankTextView.setText(entry.Rank);
			usernameTextView.setText(entry.Username);
			ratingTextView.setText(entry.Rating);
			recordTextView.setText((entry.Record));
			
			// A null stored username never matches, because equals(null) returns false.
			if (entry.Username.equals(Username))
			{
				highlightUsernameTextView.setText(Username);
				highlightUsernameTextView.setVisibility(View.VISIBLE);
				usernameTextView.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Both visibilities are set in each branch because a recycled convertView may
				// still carry the state of another row.
				usernameTextView.setVisibility(View.VISIBLE);
				highlightUsernameTextView.setVisibility(View.INVISIBLE);
			}
		}
		
		return view;
	}
}
