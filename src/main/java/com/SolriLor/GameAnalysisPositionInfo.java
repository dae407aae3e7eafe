/*
 * Groups an analysed position's move number with its candidate move variations.
 */
package com.SolriLor;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class GameAnalysisPositionInfo
{
	public int MoveNumber;
	public @NonNull ArrayList<GameAnalysisMoveVariation> MoveVariations = new ArrayList<>();
}
