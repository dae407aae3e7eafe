/*
 * Orders games newest first by comparing LastMoveDate in reverse order.
 */
package com.SolriLor;

import java.util.Comparator;

public class GameOverComparer implements Comparator<Game> 
{
	@Override
	public int compare(Game game, Game otherGame) {
		return otherGame.LastMoveDate.compareTo(game.LastMoveDate);
	}
}
