/*
 * Builds rows for the finished-games list from the gamerowfinished layout. Each row gets an
 * outcome headline plus a win or lose icon and a row gravity chosen with it: wins sit right,
 * losses left. Draws, stalemates, rejected challenges and Local checkmates are centred with no
 * icon. The time line shows the last-move date for games marked over, or how long ago the last
 * move was otherwise. The unranked tag and chat indicator follow the same rules as the other game
 * lists.
 */
package com.SolriLor;

import android.content.Context;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GamesListAdapterFinished extends ArrayAdapter<Game> {

	private ArrayList<Game> games;

	public GamesListAdapterFinished(Context context, int textViewResourceId, ArrayList<Game> games) {
		super(context, textViewResourceId, games);
		this.games = games;
	}

	/**
	 * Rows are recycled, so each outcome branch sets both icons and the gravity together; leaving
	 * one out would carry over the previous game's icon or alignment.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gamerowfinished, null);
		}
		Game o = games.get(position);
		if (o != null) 
		{
			// Once toptext exists, these outcome views are used without null checks, so the layout
			// must contain winicon, loseicon and finishedgamerowlayout.
			ImageView winIcon = (ImageView) v.findViewById(R.id.winicon);
			ImageView loseIcon = (ImageView) v.findViewById(R.id.loseicon);
			TextView tt = (TextView) v.findViewById(R.id.toptext);
			TextView bt = (TextView) v.findViewById(R.id.bottomtext);
			TextView rt = (TextView) v.findViewById(R.id.rankedtext);
			RelativeLayout finishedGameRowLayout = (RelativeLayout) v.findViewById(R.id.finishedgamerowlayout);
			View chatIndicator = v.findViewById(R.id.gamerowchatindicator);
			
			if (tt != null) {
				// Unlike the open-game lists, the outcome is read whether or not GameOver is set,
				// so any game whose last move carries one of these flags is labelled.
				Move lm = o.GetLastMove();
				if(lm != null && lm.Checkmate)
				{
					// Local checkmates name the winning colour, centred with both icons hidden.
					if(o.GameType == GameType.Local)
					{
						if(lm.IsBlack)
						{
							tt.setText("Black won!");
			                winIcon.setVisibility(View.GONE);
			                loseIcon.setVisibility(View.GONE);
			                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						}
						else
						{
							tt.setText("White won!");
			                winIcon.setVisibility(View.GONE);
			                loseIcon.setVisibility(View.GONE);
			                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						}
					}
					else if((o.PlayerIsWhite && lm.IsBlack)
							|| (!o.PlayerIsWhite && !lm.IsBlack))
					{
						// The checkmating move came from the opponent's colour: for a white
						// player, a black checkmate lands here as a loss, shown on the left with
						// the lose icon.
						tt.setText("You lost to " + o.GetOpponentName());
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.VISIBLE);
		                finishedGameRowLayout.setGravity(Gravity.LEFT);
					}
					else
					{
						tt.setText("You beat " + o.GetOpponentName());
		                winIcon.setVisibility(View.VISIBLE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.RIGHT);
					}					
				}
				else if(lm != null && lm.Resign)
				{
					if(o.GameType == GameType.Local)
					{
						// A Local resignation by black credits white, shown with the win icon on
						// the right; a white resignation shows the lose icon on the left.
						if(lm.IsBlack)
						{
							tt.setText("White won!");
			                winIcon.setVisibility(View.VISIBLE);
			                loseIcon.setVisibility(View.GONE);
			                finishedGameRowLayout.setGravity(Gravity.RIGHT);
						}
						else
						{
							tt.setText("Black won!");
			                winIcon.setVisibility(View.GONE);
			                loseIcon.setVisibility(View.VISIBLE);
			                finishedGameRowLayout.setGravity(Gravity.LEFT);
						}
					}
					else if((o.PlayerIsWhite && lm.IsBlack)
							|| (!o.PlayerIsWhite && !lm.IsBlack))
					{
						// The resigning move was the opponent's, so the player won.
						tt.setText("You beat " + o.GetOpponentName());
		                winIcon.setVisibility(View.VISIBLE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.RIGHT);
					}
					else
					{
						tt.setText("You lost to " + o.GetOpponentName());
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.VISIBLE);
		                finishedGameRowLayout.setGravity(Gravity.LEFT);
					}					
				}
				else if(lm != null && lm.DrawAccepted)
				{
					if(o.GameType == GameType.Local)
					{
						tt.setText("Hand-off Game Draw");
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}
					else
					{
						tt.setText("Draw game with " + o.GetOpponentName());
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}					
				}
				else if(lm != null && lm.Stalemate)
				{
					if(o.GameType == GameType.Local)
					{
						tt.setText("Hand-off Stalemate");
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}
					else
					{
						tt.setText("Stalemate with " + o.GetOpponentName());
		                winIcon.setVisibility(View.GONE);
		                loseIcon.setVisibility(View.GONE);
		                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}					
				}
				else if(o.Rejected)
				{
					// Rejected is checked only after the last-move flags, so a last move that is a
					// checkmate, resignation, draw or stalemate takes precedence.
					tt.setText("Rejected challenge");
	                winIcon.setVisibility(View.GONE);
	                loseIcon.setVisibility(View.GONE);
	                finishedGameRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				}
			}
			
			if (bt != null) 
			{
				Time now = new Time();
				now.setToNow();
				now.switchTimezone("GMT");
					
				//last move date
				Time lmd = new Time();
				// lmd rebuilds LastMoveDate from its field getters read as GMT; Time.set takes a
				// zero-based month and full year, hence only the year gets 1900 added.
				lmd.switchTimezone("GMT");
				lmd.set(o.LastMoveDate.getSeconds(), 
						o.LastMoveDate.getMinutes(), 
						o.LastMoveDate.getHours(), 
						o.LastMoveDate.getDate(), 
						o.LastMoveDate.getMonth(), 
						o.LastMoveDate.getYear() + 1900);
				// Each unit is truncated from the one before: 90 minutes gives hours 1 and days 0,
				// so the row reads "Last moved 1 hour ago".
				long seconds = ((now.toMillis(false) - lmd.toMillis(false)) / 1000);
				long minutes = seconds / 60;
				long hours = minutes / 60;
				long days = hours / 24;
					
				// Games marked over show the finish date instead, with java.util.Date's 1900-based
				// year and zero-based month adjusted for display.
				if(o.GameOver){
					bt.setText("on " + (o.LastMoveDate.getYear() + 1900) + "/" + (o.LastMoveDate.getMonth()+1) + "/" + o.LastMoveDate.getDate());				
				}
				else if(days > 0){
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
					// Fifteen seconds or less, or a last move stamped later than now, reads as
					// just played.
					bt.setText("just played...");		
				}
			}
			
			// Ranked games clear the tag text rather than hiding the view, which also wipes text
			// left in a recycled row.
			if (rt != null) {
				if(!o.IsRanked)
					rt.setText("(Unranked)");
				else
					rt.setText("");
			}
			
			if(chatIndicator != null){
				// Visible while LastMessageViewedIndex is below the last message index: an index
				// of -1 with one message shows it.
				if(o.LastMessageViewedIndex < (o.Messages.size() - 1))
					chatIndicator.setVisibility(View.VISIBLE);
				else
					chatIndicator.setVisibility(View.GONE);
			}
		}
		
		return v;
	}
}
