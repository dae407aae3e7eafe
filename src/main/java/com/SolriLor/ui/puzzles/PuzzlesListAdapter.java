/*
 * Fills each solved-puzzle row with the solve date, the puzzle's rating, PlayerRating and the
 * rating change, plus an icon for a correct or incorrect result. It reads from finishedPuzzles,
 * the same list given to ArrayAdapter, so addAll and clear calls through the adapter change what
 * getView sees.
 */
package com.SolriLor.ui.puzzles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.SolriLor.Puzzle;
import com.SolriLor.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

public class PuzzlesListAdapter extends ArrayAdapter<Puzzle>
{
	ArrayList<Puzzle> finishedPuzzles;
	
	public PuzzlesListAdapter(Context context, int layoutId, ArrayList<Puzzle> finishedPuzzles)
	{
		super(context, layoutId, finishedPuzzles);
		this.finishedPuzzles = finishedPuzzles;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
			view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.puzzles_row, parent, false);
		
		Puzzle puzzle = finishedPuzzles.get(position);
		if (puzzle != null)
		{
			{
				TextView puzzleDate = view.findViewById(R.id.puzzleDateTitle);
				// The Date's year, month, day and time fields are treated as a GMT wall-clock
				// time. getYear counts from 1900 and getMonth counts from 0, which explains the
				// offsets.
				ZonedDateTime dateTime = ZonedDateTime.of(puzzle.SolvedDate.getYear() + 1900,
						puzzle.SolvedDate.getMonth() + 1,
						puzzle.SolvedDate.getDate(),
						puzzle.SolvedDate.getHours(),
						puzzle.SolvedDate.getMinutes(),
						puzzle.SolvedDate.getSeconds(),
						0,
						ZoneId.of("GMT"));
				// Converting to the device zone can change the shown day: 23:30 GMT on day 5
				// appears as day 6 in a zone at GMT+2.
				ZonedDateTime local = dateTime.withZoneSameInstant(ZoneId.systemDefault());
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
				puzzleDate.setText(local.format(formatter));
			}

			{
				TextView puzzleRating = view.findViewById(R.id.puzzleRatingTitle);
				puzzleRating.setText(String.format(Locale.US, "%d", puzzle.Rating));
			}
			
			{
				TextView puzzleYouRating = view.findViewById(R.id.puzzleYouRating);
				puzzleYouRating.setText(String.format(Locale.US, "%d", puzzle.PlayerRating));
			}
			
			// A correct result gets an explicit plus sign, so a change of 12 shows "+12".
			// Otherwise the value is printed as it is, so -8 shows "-8".
			if (puzzle.WasSolvedCorrectly)
			{
				{
					TextView puzzleRatingChange = view.findViewById(R.id.puzzleRatingChange);
					puzzleRatingChange.setText(String.format(Locale.US, "+%d", puzzle.RatingChangeAfterSolving));
				}

				{
					AppCompatImageView puzzleResultIcon = view.findViewById(R.id.puzzleResultIcon);
					puzzleResultIcon.setImageResource(R.drawable.puzzle_correct);
				}
			}
			else
			{
				{
					TextView puzzleRatingChange = view.findViewById(R.id.puzzleRatingChange);
					puzzleRatingChange.setText(String.format(Locale.US, "%d", puzzle.RatingChangeAfterSolving));
				}

				{
					AppCompatImageView puzzleResultIcon = view.findViewById(R.id.puzzleResultIcon);
					puzzleResultIcon.setImageResource(R.drawable.puzzle_incorrect);
				}
			}
		}

		return view;
	}
}
