/*
 * Plain record of one played game, filled once by the constructor and shown as a row of the stats
 * list.
 */
package com.SolriLor;

import java.util.Date;

public class StatsEntry {
	public int GameID;
	public Date Date;
	public String Opponent;
	public String Result;
	public int Rating;
	public String RatingString;

	public StatsEntry(int gameID, Date date, String opponent, String result, int rating) {
		GameID = gameID;
		Date = date;
		Opponent = opponent;
		Result = result;
		Rating = rating;
		// The text is fixed here, so a later change to Rating doesn't update RatingString.
		RatingString = String.valueOf(rating);
	}
}
