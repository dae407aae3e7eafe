/*
 * Holds one leaderboard row as display-ready strings: rank, username, rating and record.
 */
package com.SolriLor;

public class LeaderboardEntry {
		public String Rank;
		public String Username;
		public String Rating;
		public String Record;
	
	public LeaderboardEntry(String rank, String username, String rating, String record){
		Rank = rank;
		Username = username;
		Rating = rating;
		Record = record;
	}
}
