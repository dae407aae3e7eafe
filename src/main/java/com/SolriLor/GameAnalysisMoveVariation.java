package com.SolriLor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * One analyzed line from a position. The graph reads Moves.get(0) as the line's first move.
 */
public class GameAnalysisMoveVariation 
{
	/**
	 * The Move Classification enumeration.
	 * <dl>
	 * <dt>BestMove</dt>
	 * <dd>Best move.</dd>
	 * <dt>ExcellentMove</dt>
	 * <dd>Excellent move.</dd>
	 * <dt>GoodMove</dt>
	 * <dd>Good move.</dd>
	 * <dt>InaccurateMove</dt>
	 * <dd>Inaccurate move.</dd>
	 * <dt>BlunderMove</dt>
	 * <dd>Blunder.</dd>
	 * </dl>
	 */
	public enum MoveClassification
	{
		BestMove,
		ExcellentMove,
		GoodMove,
		InaccurateMove,
		BlunderMove,
	}
	
	public @NonNull ArrayList<Move> Moves = new ArrayList<>();
	public boolean IsMateScore;
	/**
	 * When IsMateScore is set, the graph uses only the sign of Score.
	 */
	public int Score;
	public int HalfMovesCount;
	public @Nullable MoveClassification Classification;
	public boolean IsPlayed; // if the move was played or was one not played on the board
	public @Nullable String OpeningName;
	public float Accuracy;
	public boolean IsBest;
}
