/*
 * Shows every finished game in a list, along with the user's name and the win, draw and loss
 * totals. onCreateView inflates the layout, attaches a StatsAllListAdapter to the list and caches
 * the text views. onStart then calls RefreshListView, which reloads the games from MainActivity,
 * refills the adapter, tallies the results and reads the username from SettingsDatabase. Tapping a
 * row opens GameView for that game's ID.
 */
package com.SolriLor.ui.stats;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SolriLor.Game;
import com.SolriLor.GameView;
import com.SolriLor.MainActivity;
import com.SolriLor.R;
import com.SolriLor.SettingsDatabase;

import java.util.ArrayList;
import java.util.Locale;

public class StatsAllFragment extends Fragment {
	StatsAllListAdapter statsAllListAdapter;
	TextView winsTextView, lossesTextView, drawsTextView, usernameTextView;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stats_all_layout, container, false);

		// The adapter starts with an empty list, and RefreshListView fills it each time the
		// fragment starts.
		statsAllListAdapter = new StatsAllListAdapter(getActivity().getApplicationContext(), R.layout.stats_all_row, new ArrayList<Game>());
		ListView listView = (ListView) view.findViewById(R.id.statsAllListView);
		listView.setAdapter(statsAllListAdapter);
		// Each tap sends the tapped Game's ID under the key com.SolriLor.Game so GameView can load
		// it. overridePendingTransition must come straight after startActivity to replace the
		// default animation with a slide.
		listView.setOnItemClickListener((parent, view1, position, id) -> {
			Intent intent = new Intent(getActivity().getApplicationContext(), GameView.class);
			intent.putExtra("com.SolriLor.Game", ((Game)parent.getItemAtPosition(position)).ID);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
		
		usernameTextView = (TextView) view.findViewById(R.id.statsAllUsername);
		winsTextView = (TextView) view.findViewById(R.id.statsAllWinsTextView);
		drawsTextView = (TextView) view.findViewById(R.id.statsAllDrawsTextView);
		lossesTextView = (TextView) view.findViewById(R.id.statsAllLossesTextView);
		
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	    RefreshListView();
	}
	
	/**
	 * Relies on the views cached in onCreateView, which the fragment lifecycle runs before
	 * onStart. Clearing before addAll keeps repeated starts from listing games twice.
	 */
	public void RefreshListView() {
		ArrayList<Game> games = MainActivity.GetAllFinishedGamesForStats();
		statsAllListAdapter.clear();
		statsAllListAdapter.addAll(games);

		int wins = 0;
		int draws = 0;
		int losses = 0;
		// Results other than 1, 0 and -1 are counted nowhere, so for results 1, -1, 1 and 2 the
		// totals are two wins, no draws and one loss.
		for (Game g : games) {
			switch (g.GetGameOverResult()) {
			case 1:
				++wins;
				break;
			case 0:
				++draws;
				break;
			case -1:
				++losses;
				break;
			}
		}

		String username;
		SettingsDatabase settingsDatabase = new SettingsDatabase(getContext());
		// The database must be opened before getSetting and is closed right after, so it stays
		// open only for this one read.
		settingsDatabase.open();
		username = settingsDatabase.getSetting("username");
		settingsDatabase.close();
		usernameTextView.setText(String.format(Locale.US, "%s", username));
		winsTextView.setText(String.format(Locale.US, "%d", wins));
		drawsTextView.setText(String.format(Locale.US, "%d", draws));
		lossesTextView.setText(String.format(Locale.US, "%d", losses));
	}
}
