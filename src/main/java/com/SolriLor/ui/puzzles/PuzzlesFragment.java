/*
 * Shows the player's puzzle history and ratings, and launches puzzle sessions. onCreateView wires
 * the start button to open PuzzleView with no extra, and wires list clicks to open it with the
 * chosen puzzle's PuzzleID. onStart calls RefreshListView each time the fragment starts, so the
 * list, graph and stats reflect MainActivity.allPuzzles and the stored ratings.
 */
package com.SolriLor.ui.puzzles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.SolriLor.MainActivity;
import com.SolriLor.Puzzle;
import com.SolriLor.PuzzleView;
import com.SolriLor.R;
import com.SolriLor.SettingsDatabase;
import com.SolriLor.databinding.FragmentPuzzlesBinding;

import java.util.ArrayList;
import java.util.Locale;

public class PuzzlesFragment extends Fragment
{
	private FragmentPuzzlesBinding binding;
	private PuzzlesListAdapter puzzlesListAdapter;

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = FragmentPuzzlesBinding.inflate(inflater, container, false);
		
		binding.startPuzzlesButton.setOnClickListener((View v) ->
		{
			Intent intent = new Intent(getActivity().getApplicationContext(), PuzzleView.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
		
		puzzlesListAdapter = new PuzzlesListAdapter(getActivity().getApplicationContext(), R.layout.puzzles_row, new ArrayList<Puzzle>());
		binding.solvedPuzzlesListView.setAdapter(puzzlesListAdapter);
		binding.solvedPuzzlesListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
		{
			Intent intent = new Intent(getActivity().getApplicationContext(), PuzzleView.class);
			Puzzle puzzle = (Puzzle)parent.getItemAtPosition(position);
			intent.putExtra("com.SolriLor.Puzzle", puzzle.PuzzleID);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
		
		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		binding = null;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		RefreshListView();
	}
	
	public void RefreshListView()
	{
		// Clearing first keeps repeated onStart calls from duplicating rows.
		puzzlesListAdapter.clear();
		// Sorts the shared list in place, newest SolvedDate first, so the adapter and the graph
		// both receive that order.
		MainActivity.allPuzzles.sort((p1, p2) -> p2.SolvedDate.compareTo(p1.SolvedDate));
		puzzlesListAdapter.addAll(MainActivity.allPuzzles);
		binding.puzzleStatsGraph.SetPuzzleHistory(MainActivity.allPuzzles);
		
		SettingsDatabase settingsDb = new SettingsDatabase(getContext());
		settingsDb.open();
		// Both settings must hold integer text, because Integer.parseInt throws on anything else.
		int puzzleRatingInt = Integer.parseInt(settingsDb.getSetting("puzzlerating"));
		int puzzleHighestRatingInt = Integer.parseInt(settingsDb.getSetting("puzzlehighestrating"));
		settingsDb.close();

		// Attempts is the number of rows, which is every puzzle in allPuzzles, whether solved
		// correctly or not.
		binding.puzzleAttempts.setText(String.format(Locale.US, "%d", puzzlesListAdapter.getCount()));
		// When the highest rating is 0 or below, both the current and highest fields show "-"
		// instead of numbers.
		if (puzzleHighestRatingInt > 0)
		{
			binding.puzzleRatingCurrent.setText(String.format(Locale.US, "%d", puzzleRatingInt));
			binding.puzzleRatingHighest.setText(String.format(Locale.US, "%d", puzzleHighestRatingInt));
		}
		else
		{
			binding.puzzleRatingCurrent.setText("-");
			binding.puzzleRatingHighest.setText("-");
		}
	}
}
