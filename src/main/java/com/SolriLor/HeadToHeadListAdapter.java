/*
 * Shows a list of games as rows of date and result, highlighting the one game marked selected.
 * Each row converts the game's last-move time from GMT into the device zone and shows Win, Loss,
 * Draw or a question mark for unfinished games.
 */
package com.SolriLor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public class HeadToHeadListAdapter extends ArrayAdapter<Game> 
{
	private ArrayList<Game> Games;
	/**
	 * Compared by reference in getView, so only the same Game instance is highlighted, not an
	 * equal copy.
	 */
	private Game SelectedGame;

	public HeadToHeadListAdapter(Context context, int textViewResourceId, ArrayList<Game> games) 
	{
		super(context, textViewResourceId, games);
		this.Games = games;
    }
	
	public void SetSelectedGame(Game selectedGame)
	{
		SelectedGame = selectedGame;
		// Redraws the rows so the old highlight is cleared and the new one is shown.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Reuses the recycled row view when one is supplied, and inflates the layout only when it
		// is null.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(com.SolriLor.R.layout.headtoheadrow, parent, false);
		}
		Game game = Games.get(position);
		if (game != null) 
		{
			TextView headtoheadrowDate = (TextView) v.findViewById(R.id.headtoheadrowDate);
			TextView headtoheadrowResult = (TextView) v.findViewById(R.id.headtoheadrowResult);
			
			// Rebuilds the Date's local fields and treats them as GMT. For example, a stored 23:30
			// shown on a device at UTC+2 becomes 01:30 on the next day, so the shown date moves
			// forward one day.
			ZonedDateTime localDateTime = ZonedDateTime.of(game.LastMoveDate.getYear() + 1900, game.LastMoveDate.getMonth() + 1, game.LastMoveDate.getDate(), game.LastMoveDate.getHours(), game.LastMoveDate.getMinutes(), game.LastMoveDate.getSeconds(), 0, ZoneId.of("GMT"));
			ZonedDateTime myDateTime = localDateTime.withZoneSameInstant(ZoneId.systemDefault());
			String timeString = myDateTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
			headtoheadrowDate.setText(timeString);
			
        	if (game.GameOver)
			{
        		
				// Results map as 0 to Draw, 1 to Win, and any other value, including a negative
				// one, to Loss.
				int gameOverResult = game.GetGameOverResult();
	        	switch (gameOverResult)
	        	{
	        		case 0: // draw
	        			headtoheadrowResult.setText("Draw");
	        			break;
	        		case 1: // player won
	        			headtoheadrowResult.setText("Win");
	        			break;
	        		default: // player lost
	        			headtoheadrowResult.setText("Loss");
	        			break;
	        	}
			}
        	else
        	{
        		// Games that are not over show a question mark instead of a result.
        		headtoheadrowResult.setText("?");
        	}
			// The background is set on both branches because a recycled view may still carry the
			// highlight from another game.
			if (game == this.SelectedGame)
				v.setBackgroundResource(R.color.RedSelectedItem); 
			else
				v.setBackgroundColor(Color.TRANSPARENT);
		}
		return v;
	}
	
    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, so an id changes if the list is reordered.
        return position;
    }
}
