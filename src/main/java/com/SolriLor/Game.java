package com.SolriLor;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One game's state. toString() writes the save form: one line of 16 comma-separated values, then
 * the move and message blocks. GenerateGameFromValues reads the 16 values back.
 */
public class Game
{	
	/**
	 * This pattern has no zone field, so save dates are written and read in the device's default
	 * time zone.
	 */
	private static final @NonNull SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
	/**
	 * This must be the first saved value. On load, any other number throws.
	 */
	private static final int SaveGameFormatVersion = 1;

	public int ID;
	public GameType GameType;
	public boolean PlayerIsWhite;
	public @NonNull String WhitePlayer;
	public @NonNull String BlackPlayer;
	public boolean IsRanked;
	private @NonNull String OpponentName;
	public int OpponentRank;
	public int PlayerRank;
	public boolean GameOver;
	public boolean Rejected;
	public @NonNull Date LastMoveDate;
	public @NonNull Date FirstMoveDate;
	public boolean GameWasAccepted;
	public @NonNull ArrayList<Move> AllMoves = new ArrayList<>();
	public @NonNull ArrayList<Message> Messages = new ArrayList<>();
	public int LastMessageViewedIndex = -1;

	public Game() { }

	/**
	 * The move and message lists get new elements, so editing the copy's lists leaves the original
	 * alone. The Date and String fields are shared references.
	 */
	public Game(@NonNull Game other)
	{
		ID = other.ID;
		GameType = other.GameType;
		PlayerIsWhite = other.PlayerIsWhite;
		WhitePlayer = other.WhitePlayer;
		BlackPlayer = other.BlackPlayer;
		IsRanked = other.IsRanked;
		OpponentName = other.OpponentName;
		OpponentRank = other.OpponentRank;
		PlayerRank = other.PlayerRank;
		GameOver = other.GameOver;
		Rejected = other.Rejected;
		LastMoveDate = other.LastMoveDate;
		FirstMoveDate = other.FirstMoveDate;
		GameWasAccepted = other.GameWasAccepted;
		AllMoves = new ArrayList<>();
		for (@NonNull Move otherMove : other.AllMoves) {
			AllMoves.add(new Move(otherMove));
		}
		Messages = new ArrayList<>();
		for (@NonNull Message otherMessage : other.Messages) {
			// Only the text and the sender flag are carried into the copy.
			Messages.add(new Message(otherMessage.Text, otherMessage.IsSentByOpponent));
		}
		LastMessageViewedIndex = other.LastMessageViewedIndex;
	}

	/**
	 * Returns a human readable name for the opponent player.
	 *
	 * @return
	 */
	public @NonNull String GetOpponentName()
	{
		if(PlayerIsWhite)
			return BlackPlayer;
		else
			return WhitePlayer;
	}
	
	/**
	 * Returns a human readable name for the current player.
	 *
	 * @return
	 */
	public @NonNull String GetPlayerName()
	{
		if(PlayerIsWhite)
			return WhitePlayer;
		else
			return BlackPlayer;
	}
	
	/**
	 * Returns the last move or null if no move has been made in this game.
	 *
	 * @return
	 */
	public @Nullable Move GetLastMove()
	{
		if(AllMoves.size() == 0)
			return null;
		return AllMoves.get(AllMoves.size() - 1);
	}

	/**
	 * Returns the last move or null if only moves were draw offers, draw
	 * accepts, or draw denied offers (which do not alter the board state).
	 *
	 * @return
	 */
	public @Nullable Move GetLastMoveNotIncludingDraws()
	{
		for(int i = AllMoves.size() - 1; i >= 0; i--)
		{
			@NonNull Move moveInArray = AllMoves.get(i);
			// Draw offers, acceptances and denials are stored as moves, but they do not change the
			// board.
			if(moveInArray.DrawAccepted == false && moveInArray.OfferDraw == false && moveInArray.DrawDenied == false)
				return moveInArray;
		}

		return null;
	}
	
	/**
	 * Returns true if it is whites move. Returns true if no moves have been made.
	 *
	 * @return
	 */
	public boolean IsWhiteMove()
	{
		// Parity counts every entry, draw entries included. For example, 3 entries means black to
		// move.
		return (AllMoves.size() % 2 == 0);
	}

	/**
	 * Returns true if it is the players move.
	 * @return true if it is the players move.
	 */
	public boolean IsPlayersMove()
	{
		return ((IsWhiteMove() && PlayerIsWhite) ||
				(!IsWhiteMove() && !PlayerIsWhite));
	}
	
	/**
	 * Returns true if this is a game against the built in computer.
	 *
	 * @return
	 */
	public boolean IsVsComputer()
	{
		if(GameType != GameType.Local)
			return false;
		
		// Computer opponents are recognized only by the "ELO_" name prefix, and only in local
		// games.
		return (WhitePlayer.startsWith("ELO_") || BlackPlayer.startsWith("ELO_"));
	}
	
	/**
	 * Returns the computer skill level if playing against the computer.
	 *
	 * @return
	 */
	public int GetComputerSkill()
	{
		// This expects an opponent name like "ELO_1200", which gives 1200. A name with no "_"
		// throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		return Integer.parseInt(GetOpponentName().split("_")[1]);
	}

	/**
	 * Returns this game in PGN (portable game notation) format.
	 *
	 * @return
	 */
	public @NonNull String GetGameAsPGN()
	{
		@NonNull StringBuilder pgn = new StringBuilder();

		pgn.append("[Site \"Chess By Post\"]\r\n");
		@NonNull SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
		// GMT keeps the PGN date from shifting with the device's time zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		pgn.append("[Date \"").append(dateFormat.format(FirstMoveDate)).append("\"]\r\n");
		pgn.append("[White \"").append(WhitePlayer).append("\"]\r\n");
		pgn.append("[Black \"").append(BlackPlayer).append("\"]\r\n");

		//
		// [Result "1-0"] or [Result "0-1"] or [Result "1/2-1/2"] or [Result "*"]
		//
		final Move lastMove = GetLastMove();
		if(GameOver && lastMove != null) {
			pgn.append("[FinishedDate \"").append(dateFormat.format(LastMoveDate)).append("\"]\r\n");

			// On checkmate the side that moved wins. On resign the side that moved loses, so the
			// colors are swapped.
			if(lastMove.Checkmate)
			{
				if(lastMove.IsBlack)
					pgn.append("[Result \"0-1\"]\r\n");
				else
					pgn.append("[Result \"1-0\"]\r\n");
			}
			else if(lastMove.Resign)
			{
				if(lastMove.IsBlack)
					pgn.append("[Result \"1-0\"]\r\n");
				else
					pgn.append("[Result \"0-1\"]\r\n");
			}
			else if(lastMove.DrawAccepted || lastMove.Stalemate)
			{
				pgn.append("[Result \"1/2-1/2\"]\r\n");
			}
			else
			{
				pgn.append("[Result \"*\"]\r\n");
			}
		}
		else
		{
			pgn.append("[Result \"*\"]\r\n");
		}
		
		pgn.append("\r\n");
		
		//
		// Castling: O-O or O-O-O
		// Other moves: piece letter (none for pawns), start square, x for a capture,
		// end square, then the promoted piece letter when promoting.
		// Each white move has a number prefix: 1., 2., 3.,
		// Each move has + or # suffix for check or checkmate
		//
		
		int moveNumber = 1;
		for(int moveIndex = 0; moveIndex < AllMoves.size(); moveIndex++)
		{
			@NonNull Move moveInArray = AllMoves.get(moveIndex);
			
			// Offers and denials produce nothing. An acceptance or resignation still gets its move
			// number, but no move text.
			if(moveInArray.OfferDraw || moveInArray.DrawDenied)
				continue;
			
			// Write out the move number.
			if(moveInArray.IsBlack == false)
			{
				pgn.append(moveNumber).append(". ");
			}
			else
			{
				// The number goes up after black's move. So white, black, white gives "1. ... 2.
				// ...".
				moveNumber++;
			}
			
			// Write out the move.
			if(moveInArray.DrawAccepted || moveInArray.Resign)
				;
			else if(moveInArray.CastleKingside)
			{
				pgn.append("O-O");
			}
			else if(moveInArray.CastleQueenside)
			{
				pgn.append("O-O-O");
			}
			else
			{
				if(moveInArray.MovedPieceType != PieceType.Pawn)
					pgn.append(Piece.ConvertPieceTypeToString(moveInArray.MovedPieceType).toUpperCase());

				// Columns and rows are 0-based. For example, column 4, row 1 gives "e2", and a
				// knight from 6,0 to 5,2 gives "Ng1f3".
				pgn.append((char)('a' + moveInArray.StartColumn)).append(moveInArray.StartRow + 1);
				
				if(moveInArray.IsCapturing)
					pgn.append("x");
				
				pgn.append((char)('a' + moveInArray.EndColumn)).append(moveInArray.EndRow + 1);
				
				if(moveInArray.IsPromoting)
					pgn.append("=").append(Piece.ConvertPieceTypeToString(moveInArray.PromotedType).toUpperCase());
			}

			// Write out check or checkmate results.
			if(moveInArray.Check)
				pgn.append("+");
			if(moveInArray.Checkmate)
				pgn.append("#");
			
			pgn.append(" ");
		}
		
		// Write out the final result.
		if(lastMove != null)
		{
			// The closing result token is taken from the last move alone, without checking
			// GameOver.
			if(lastMove.Checkmate)
			{
				if(lastMove.IsBlack)
					pgn.append("0-1\r\n");
				else
					pgn.append("1-0\r\n");
			}
			else if(lastMove.Resign)
			{
				if(lastMove.IsBlack)
					pgn.append("1-0\r\n");
				else
					pgn.append("0-1\r\n");
			}
			else if(lastMove.DrawAccepted || lastMove.Stalemate)
			{
				pgn.append("1/2-1/2\r\n");
			}
		}

		return pgn.toString();
	}
	
	/**
	 * The header line is written unescaped. Player names must hold no comma or newline, or the
	 * line will not split back into the 16 values the loader requires.
	 */
	@Override
	public @NonNull String toString()
	{
		@NonNull StringBuilder saveData = new StringBuilder();
		
		saveData.append(SaveGameFormatVersion).append(",");
		saveData.append(ID).append(",");
		saveData.append(GameType.toString()).append(",");
		saveData.append(PlayerIsWhite).append(",");
		saveData.append(WhitePlayer).append(",");
		saveData.append(BlackPlayer).append(",");
		saveData.append(OpponentName).append(",");
		saveData.append(OpponentRank).append(",");
		saveData.append(PlayerRank).append(",");
		saveData.append(GameOver).append(",");
		saveData.append(Rejected).append(",");
		saveData.append(IsRanked).append(",");
		saveData.append(df.format(FirstMoveDate)).append(",");
		saveData.append(df.format(LastMoveDate)).append(",");
		saveData.append(GameWasAccepted).append(",");
		// The last value has no trailing comma. The newline before "MOVES:" ends the header line.
		saveData.append(LastMessageViewedIndex);

		saveData.append("\nMOVES:\n");
		for(@NonNull Move move : AllMoves)
		{
			saveData.append(move.toString()).append("\n");
		}
		saveData.append("ENDMOVES\n");
		
		saveData.append("MESSAGES:\n");
		for(@NonNull Message message : Messages)
		{
			saveData.append(message.toString()).append("\n");
		}
		saveData.append("ENDMESSAGES\n");
		
		return saveData.toString();
	}
	
	/**
	 * Builds the Game object from comma separated strings.
	 *
	 * @param gameValues
	 * @return
	 */
	public static @NonNull Game GenerateGameFromValues(@Nullable String[] gameValues)
	{
		if(gameValues == null)
			throw new Error("gameValues was null.");

		// 16 is the number of values toString() writes before "MOVES:".
		if(gameValues.length != 16)
			throw new Error("gameValues length (" + gameValues.length + ") was not correct.");
		
		@NonNull Game loadedGame = new Game();
		
		try
		{
			// Error is not an Exception, so a version mismatch skips the catch below and its log
			// line.
			if(Integer.parseInt(gameValues[0]) != SaveGameFormatVersion)
				throw new Error("SaveGameFormat was not correct.");
			
			loadedGame.ID = Integer.parseInt(gameValues[1]);
			
			// Any value other than "Local" (in any case) loads as Online.
			if(gameValues[2].compareToIgnoreCase("Local") == 0)
				loadedGame.GameType = com.SolriLor.GameType.Local;
			else
				loadedGame.GameType = com.SolriLor.GameType.Online;

			// Only "true", ignoring case, reads as true. Anything else is false.
			loadedGame.PlayerIsWhite = (gameValues[3].compareToIgnoreCase("true") == 0);
			loadedGame.WhitePlayer = gameValues[4];
			loadedGame.BlackPlayer = gameValues[5];
			loadedGame.OpponentName = gameValues[6];
			loadedGame.OpponentRank = Integer.parseInt(gameValues[7]);
			loadedGame.PlayerRank = Integer.parseInt(gameValues[8]);
			loadedGame.GameOver = (gameValues[9].compareToIgnoreCase("true") == 0);
			loadedGame.Rejected = (gameValues[10].compareToIgnoreCase("true") == 0);
			loadedGame.IsRanked = (gameValues[11].compareToIgnoreCase("true") == 0);
			// Dates are tried in this order: the save pattern, the same pattern with a zone name,
			// then Date(String). The last resort is the current time, so a bad date never fails
			// the load. Each step re-parses both dates.
			try {
				loadedGame.FirstMoveDate = df.parse(gameValues[12]);
				loadedGame.LastMoveDate = df.parse(gameValues[13]);
			} catch(Exception ignored) {
				@NonNull SimpleDateFormat df2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
				try {
					loadedGame.FirstMoveDate = df2.parse(gameValues[12]);
					loadedGame.LastMoveDate = df2.parse(gameValues[13]);
				} catch(Exception ignored2) {
					try {
						loadedGame.FirstMoveDate = new Date(gameValues[12]);
						loadedGame.LastMoveDate = new Date(gameValues[13]);
					} catch(Exception ignored3) {
						loadedGame.FirstMoveDate = new Date();
						loadedGame.LastMoveDate = new Date();
					}
				}
			}
			loadedGame.GameWasAccepted = (gameValues[14].compareToIgnoreCase("true") == 0);
			loadedGame.LastMessageViewedIndex = Integer.parseInt(gameValues[15]);
		}
		catch(Exception ex)
		{
			Log.e("SolriLor", "Failure to load game from values.");
			throw new Error("Error reading a gameValue: " + ex);
		}
		
		return loadedGame;
	}
	
	/**
	 * Returns 1 for a win, -1 for a loss, or 0 for a draw or no result.
	 *
	 * @return
	 */
	public int GetGameOverResult()
	{
		if(GameOver == false)
			return 0;
		
		// If the game is game over and rejected, return 0.
		if(Rejected)
			return 0;
		
		// If there was a Game Over (not rejected) there should be at least one move.
		final Move lastMove = GetLastMove();
		if(lastMove == null)
		{
			Log.e("SolriLor", "Error: a game is game over and not rejected but it has no moves");
			return 0;
		}
		
		if(lastMove.Resign)
		{
			// IsBlack == PlayerIsWhite holds exactly when the opponent made the last move. Here
			// that means the opponent resigned.
			if(lastMove.IsBlack == PlayerIsWhite)
				return 1;
			else
				return -1;
		}
		else if(lastMove.DrawAccepted || lastMove.Stalemate)
		{
			return 0;
		}
		else
		{
			// Otherwise the player who made the last move won.
			if(lastMove.IsBlack == PlayerIsWhite)
				return -1;
			else
				return 1;
		}
	}

	/**
	 * Returns Win, Loss, Draw, Stalemate, Rejected and empty string ("") for still playing.
	 * @return
	 */
	public @NonNull String GetGameOverResultString()
	{
		// Unlike GetGameOverResult, which returns 0 for both, this separates "Draw" from
		// "Stalemate".
		if(GameOver == false)
			return "";
		
		// If the game is game over and rejected, return "Rejected".
		if(Rejected)
			return "Rejected";
		
		// If there was a Game Over (not rejected) there should be at least one move.
		final Move lastMove = GetLastMove();
		if(lastMove == null)
		{
			Log.e("SolriLor", "Error: a game is game over and not rejected but it has no moves");
			return "";
		}
		
		if(lastMove.Resign)
		{
			if(lastMove.IsBlack == PlayerIsWhite)
				return "Win";
			else
				return "Loss";
		}
		else if(lastMove.DrawAccepted)
		{
			return "Draw";
		}
		else if(lastMove.Stalemate)
		{
			return "Stalemate";
		}
		else
		{
			// Otherwise the player who made the last move won.
			if(lastMove.IsBlack == PlayerIsWhite)
				return "Loss";
			else
				return "Win";
		}
	}
}
