/*
 * Shows finished games against the computer as a list, a graph and win, draw and loss totals, plus
 * the stored computer skill setting. onCreateView binds a StatsAllListAdapter, marks the
 * StatsViewGraphView for computer games and caches the text views. onStart calls RefreshListView,
 * which pulls games from MainActivity, hands the same list to both the adapter and the graph,
 * counts results and reads computerskill from SettingsDatabase. Tapping a row opens GameView for
 * that game.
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
import com.SolriLor.StatsViewGraphView;

import java.util.ArrayList;
import java.util.Locale;

public class StatsComputerFragment extends Fragment {
	StatsAllListAdapter statsComputerListAdapter;
	TextView winsTextView, lossesTextView, drawsTextView, ratingTextView;
	StatsViewGraphView statsViewGraphView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stats_computer_layout, container, false);

		// Reuses the all-games adapter, so each row shows "Computer:" followed by the skill in its
		// opponent column.
		statsComputerListAdapter = new StatsAllListAdapter(getActivity().getApplicationContext(), R.layout.stats_computer_row, new ArrayList<Game>());
		ListView listView = (ListView) view.findViewById(R.id.statsComputerListView);
		listView.setAdapter(statsComputerListAdapter);
		// Passes the tapped game's ID to GameView under com.SolriLor.Game and slides the new
		// screen in from the right.
		listView.setOnItemClickListener((parent, view1, position, id) -> {
				Intent intent = new Intent(getActivity().getApplicationContext(), GameView.class);
				intent.putExtra("com.SolriLor.Game", ((Game)parent.getItemAtPosition(position)).ID);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			});

		statsViewGraphView = (StatsViewGraphView) view.findViewById(R.id.computer_stats_graph);
		// Set once here, before any SetGamesHistory call made by RefreshListView.
		statsViewGraphView.IsForComputerGames = true;
		
		winsTextView = (TextView) view.findViewById(R.id.statsComputerWinsTextView);
		drawsTextView = (TextView) view.findViewById(R.id.statsComputerDrawsTextView);
		lossesTextView = (TextView) view.findViewById(R.id.statsComputerLossesTextView);
		ratingTextView = (TextView) view.findViewById(R.id.statsComputerRatingTextView);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		RefreshListView();
	}

	/**
	 * Clearing and then calling addAll replaces the rows instead of appending to them, since
	 * onStart runs this on every return to the fragment.
	 */
	public void RefreshListView() {
		ArrayList<Game> games = MainActivity.GetFinishedComputerGamesForStats();
		statsComputerListAdapter.clear();
		statsComputerListAdapter.addAll(games);
		statsViewGraphView.SetGamesHistory(games);
		
		int wins = 0;
		int draws = 0;
		int losses = 0;
		// Only results 1, 0 and -1 are tallied, so a list with results 0, 0 and -1 gives zero
		// wins, two draws and one loss.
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

		String computerSkill;
		SettingsDatabase settingsDatabase = new SettingsDatabase(getContext());
		settingsDatabase.open();
		// The database is opened just for this read and closed before the views are set. A null
		// setting would print as "null" through %s.
		computerSkill = settingsDatabase.getSetting("computerskill");
		settingsDatabase.close();
		winsTextView.setText(String.format(Locale.US, "%d", wins));
		drawsTextView.setText(String.format(Locale.US, "%d", draws));
		lossesTextView.setText(String.format(Locale.US, "%d", losses));
		ratingTextView.setText(String.format(Locale.US, "%s", computerSkill));
	}
}
