/*
 * Holds one chess puzzle and the result of one attempt at it, and turns that into a single
 * comma-separated line and back. SaveToFile writes eight fields in a fixed order, and the String
 * constructor reads them back in that same order. InitializeWithPuzzleData instead reads a
 * four-field line that begins with the rating.
 */
package com.SolriLor;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Puzzle
{
	public String PuzzleID;
	public int Rating;
	public String FEN;
	public String Solution;
	public ArrayList<Move> SolutionMoves;
	public boolean WasSolvedCorrectly;
	public Date SolvedDate;
	public int PlayerRating;
	public int RatingChangeAfterSolving;
	public boolean WhiteCanCastleKingSide;
	public boolean WhiteCanCastleQueenSide;
	public boolean BlackCanCastleKingSide;
	public boolean BlackCanCastleQueenSide;
	public boolean isInUnratedReviewing;

	public Puzzle()
	{
	}

	/**
	 * Needs at least eight fields; too few fields or a number that won't parse throws from here,
	 * because nothing catches it. No field may contain a comma, since split would shift every
	 * later field.
	 */
	public Puzzle(String string)
	{
		String[] elements  = string.split(",");
		PuzzleID = elements[0];
		Rating = Integer.parseInt(elements[1]);
		FEN = elements[2];
		Solution = elements[3];
		// The date is stored as epoch milliseconds, the same value that SaveToFile writes with
		// getTime().
		SolvedDate = new Date(Long.parseLong(elements[4]));
		WasSolvedCorrectly = elements[5].equals("T");
		PlayerRating = Integer.parseInt(elements[6]);
		RatingChangeAfterSolving = Integer.parseInt(elements[7]);
	}

	public void SaveToFile(Context c)
	{
		// Each puzzle gets its own app-private file named puz_ followed by its ID, and
		// MODE_PRIVATE replaces an earlier save of the same ID.
		try (FileOutputStream fileOutputStream = c.openFileOutput(String.format(Locale.US, "puz_%s", PuzzleID), Context.MODE_PRIVATE);
			 BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutputStream))
		{
			StringBuilder sb = new StringBuilder();
			sb.append(PuzzleID).append(",");
			sb.append(Rating).append(",");
			sb.append(FEN).append(",");
			sb.append(Solution).append(",");
			sb.append(SolvedDate.getTime()).append(",");
			sb.append(WasSolvedCorrectly ? "T," : "F,");
			sb.append(PlayerRating).append(",");
			sb.append(RatingChangeAfterSolving);
			bufferedOutput.write(sb.toString().getBytes());
		}
		catch(Exception e)
		{
			// A failed write, or a null SolvedDate, is only logged, so the caller can't tell that
			// the save failed.
			Log.e("SolriLor", e.toString());
		}
	}

	/**
	 * The field order here is rating first and then ID, which is the reverse of the saved format;
	 * the result and date fields are left as they were.
	 */
	public void InitializeWithPuzzleData(String data)
	{
		String[] elements  = data.split(",");
		Rating = Integer.parseInt(elements[0]);
		PuzzleID = elements[1];
		FEN = elements[2];
		Solution = elements[3];
	}
}
