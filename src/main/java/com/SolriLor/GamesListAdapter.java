/*
 * Builds one list row per game: getView reuses or inflates the gamerow layout, then fills a
 * headline from the game's outcome or whose turn it is, and a time line that is the finish date, a
 * red expiry warning, or how long ago the last move was. It also sets an unranked tag and a chat
 * indicator. The two expiry fields set how long an untouched game lasts. The games list is the
 * same object handed to the ArrayAdapter base, so positions here line up with the base adapter's
 * count.
 */
package com.SolriLor;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GamesListAdapter extends ArrayAdapter<Game> {

	/**
	 * Days without a move before an unranked game expires; getView adds this onto the last-move
	 * time as hours.
	 */
	public int UNRANKED_DAYS_TO_EXPIRE = 30; 
	public int RANKED_DAYS_TO_EXPIRE = 5; 
	
	/**
	 * Same list given to the base adapter, kept so getView can index it directly.
	 */
	private ArrayList<Game> games;

	public GamesListAdapter(Context context, int textViewResourceId, ArrayList<Game> games) {
		super(context, textViewResourceId, games);
		this.games = games;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the text and visibility from the game they showed last, which is why
		// the branches below set both bottom views' visibility every time.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gamerow, null);
		}
		Game o = games.get(position);
		if (o != null) {
			TextView tt = (TextView) v.findViewById(R.id.toptext);
			TextView bt = (TextView) v.findViewById(R.id.bottomtext);
			TextView btRed = (TextView) v.findViewById(R.id.bottomtextred);
			TextView rt = (TextView) v.findViewById(R.id.rankedtext);
			View chatIndicator = v.findViewById(R.id.gamerowchatindicator);
			
			if (tt != null) {
				// For ended games the last move decides the headline, checked in order: checkmate,
				// resignation, accepted draw, stalemate, then the Rejected flag.
				if(o.GameOver){
					Move lm = o.GetLastMove();
					if(lm != null && lm.Checkmate){
						// Local games name the winning colour rather than a player.
						if(o.GameType == GameType.Local){
							if(lm.IsBlack)
								tt.setText("Black won!");
							else
								tt.setText("White won!");							
						}
						else if((o.PlayerIsWhite && lm.IsBlack)
								|| (!o.PlayerIsWhite && !lm.IsBlack)){
							// The checkmating move came from the opponent's colour, so the player
							// lost.
							tt.setText("You lost to " + o.GetOpponentName());
						}
						else{
							tt.setText("You beat " + o.GetOpponentName());
						}					
					}
					else if(lm != null && lm.Resign){
						// A resignation is the loser's own move, so the result is the reverse of
						// checkmate: black resigning means white won.
						if(o.GameType == GameType.Local){
							if(lm.IsBlack)
								tt.setText("White won!");
							else
								tt.setText("Black won!");							
						}
						else if((o.PlayerIsWhite && lm.IsBlack)
								|| (!o.PlayerIsWhite && !lm.IsBlack)){
							// The opponent's colour made the resigning move, so the player won.
							tt.setText("You beat " + o.GetOpponentName());
						}
						else{
							tt.setText("You lost to " + o.GetOpponentName());
						}					
					}
					else if(lm != null && lm.DrawAccepted){
						if(o.GameType == GameType.Local){
							tt.setText("Hand-off Game Draw");
						}
						else{
							tt.setText("Draw game with " + o.GetOpponentName());
						}					
					}
					else if(lm != null && lm.Stalemate){
						if(o.GameType == GameType.Local){
							tt.setText("Hand-off Stalemate");
						}
						else{
							tt.setText("Stalemate with " + o.GetOpponentName());
						}
					}
					else if(o.Rejected){tt.setText("Rejected challenge");}
				}
				else{
					// For a running game, Local games show whose turn it is; otherwise the
					// headline depends on the player's colour.
					if(o.GameType == GameType.Local){
						if(o.IsWhiteMove())
							tt.setText("White's move...");
						else
							tt.setText("Black's move...");													
					}
					else if(o.PlayerIsWhite){
						// White with no moves yet has not started; once moves exist, a BlackPlayer
						// that is null, the text "null" or empty means no opponent has joined.
						if(o.AllMoves.size() == 0){
							tt.setText("Make your first move...");							
						}
						else if(o.BlackPlayer != null 
								&& !o.BlackPlayer.equals("null")
								&& o.BlackPlayer.length() != 0)
							tt.setText("vs. " + o.BlackPlayer);
						else
							tt.setText("Finding an opponent...");													
					}
					else{   
						tt.setText("vs. " + o.WhitePlayer);	
					}
				}
			}
			
			if (bt != null) {
				if(o.GameOver){
					bt.setVisibility(View.VISIBLE);
					btRed.setVisibility(View.INVISIBLE);
					// java.util.Date counts years from 1900 and months from 0, so both are
					// adjusted for display.
					bt.setText("on " + (o.LastMoveDate.getYear() + 1900) + "/" + (o.LastMoveDate.getMonth()+1) + "/" + o.LastMoveDate.getDate());				
				}
				else{
					Time now = new Time();
					now.setToNow();
					now.switchTimezone("GMT");
					
					//last move date
					Time lmd = new Time();
					// lmd is rebuilt from LastMoveDate's field getters, and those wall-clock
					// fields are read as GMT.
					lmd.switchTimezone("GMT");
					// Time.set takes second, minute, hour, day, zero-based month and full year, so
					// getMonth passes through unchanged and only the year needs 1900 added.
					lmd.set(o.LastMoveDate.getSeconds(), 
							o.LastMoveDate.getMinutes(), 
							o.LastMoveDate.getHours(), 
							o.LastMoveDate.getDate(), 
							o.LastMoveDate.getMonth(), 
							o.LastMoveDate.getYear() + 1900);
					// Each unit is truncated from the one before: 2 days 5 hours gives days 2, so
					// the days branch wins below.
					long seconds = ((now.toMillis(false) - lmd.toMillis(false)) / 1000);
					long minutes = seconds / 60;
					long hours = minutes / 60;
					long days = hours / 24;

					//expiration date
					Time ed = new Time();
					ed.switchTimezone("GMT");
					// Expiry starts from the last-move time and adds whole days as hours, e.g. 5
					// ranked days adds 120 hours; normalize then carries the overflowing hour
					// field into days and months.
					ed.set(lmd);
					
					if(o.IsRanked)
						ed.hour += (RANKED_DAYS_TO_EXPIRE * 24);
					else
						ed.hour += (UNRANKED_DAYS_TO_EXPIRE * 24);
					
					ed.normalize(true);
					
					// Negative once the deadline has passed, which still falls under the
					// under-24-hours case.
					long secondsTillExpire = (ed.toMillis(false) - now.toMillis(false)) / 1000;
					long minutesTillExpire = secondsTillExpire / 60;
					long hoursTillExpire = minutesTillExpire / 60;
					
					// Only online games in their final day get the red warning: a ranked game last
					// moved 4 days 20 hours ago has 120 - 116 = 4 hours left and reads "Game will
					// expire in 4 hours!".
					if(hoursTillExpire < 24 && o.GameType == GameType.Online){
						bt.setVisibility(View.INVISIBLE);
						btRed.setVisibility(View.VISIBLE);
						// Under two minutes left, including games already past due, the text gives
						// no count.
						if(minutesTillExpire < 2){
							btRed.setText("Game is about to expire!");	
						}
						else if(hoursTillExpire < 1){
							btRed.setText("Game will expire in " + minutesTillExpire + " minutes!");	
						}
						else{
							btRed.setText("Game will expire in " + hoursTillExpire + " hours!");				
						}
					}
					else{
						bt.setVisibility(View.VISIBLE);
						btRed.setVisibility(View.INVISIBLE);
						// Otherwise the largest non-zero unit is shown; a gap of 15 seconds or
						// less reads as just played.
						if(days > 0){
							if(days == 1)
								bt.setText("Last moved " + days + " day ago");
							else
								bt.setText("Last moved " + days + " days ago");
						}
						else if(hours > 0){
							if(hours == 1)
								bt.setText("Last moved " + hours + " hour ago");
							else
								bt.setText("Last moved " + hours + " hours ago");
						}
						else if(minutes > 0){
							if(minutes == 1)
								bt.setText("Last moved " + minutes + " minute ago");
							else
								bt.setText("Last moved " + minutes + " minutes ago");
						}
						else if(seconds > 15){
							if(seconds == 1)
								bt.setText("Last moved " + seconds + " second ago");
							else
								bt.setText("Last moved " + seconds + " seconds ago");
						}
						else{
							bt.setText("just played...");		
						}
					}
				}
			}
			
			if (rt != null) {
				if(!o.IsRanked)
					rt.setText("(Unranked)");
				else
					rt.setText("");
			}
			
			if(chatIndicator != null){
				// The dot shows when messages exist past the last one viewed: with 3 messages,
				// index 1 shows it and index 2 hides it; an empty list puts -1 on the right.
				if(o.LastMessageViewedIndex < (o.Messages.size() - 1))
					chatIndicator.setVisibility(View.VISIBLE);
				else
					chatIndicator.setVisibility(View.GONE);
			}
		}
		return v;
	}
}
