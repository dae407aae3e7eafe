/*
 * Checks the chess model without any server. A game with a capture, a promotion and chat messages
 * must come back unchanged after saving and loading. A Board must update its pieces, its captured
 * lists and its FEN string as special moves are applied. The test builds each move by hand and
 * sets flags such as IsCapturing, EnPassant or IsPromoting itself.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChessModelTest {

    /**
     * Keeps the board and the game's move list in step, as a played move would.
     */
    private static Move Play(Board board, Move move) {
        board.ApplyMove(move);
        board.game.AllMoves.add(move);
        return move;
    }

    /**
     * Columns and rows count from zero, so white's e2 to e4 is (4, 1) to (4, 3).
     */
    private static Move Pawn(boolean black, int startCol, int startRow, int endCol, int endRow) {
        return new Move(PieceType.Pawn, black, startCol, startRow, endCol, endRow);
    }

    @Test
    public void SavedGameIsReadBackTheSame() {
        Context context = RuntimeEnvironment.getApplication();
        Game game = new Game();
        game.ID = 42;
        game.GameType = GameType.Online;
        game.WhitePlayer = "alice";
        game.BlackPlayer = "bob";
        game.PlayerIsWhite = true;
        game.IsRanked = true;
        game.FirstMoveDate = new Date(1700000000000L);
        game.LastMoveDate = new Date(1700000600000L);
        game.AllMoves.add(Pawn(false, 4, 1, 4, 3));
        game.AllMoves.add(new Move(PieceType.Knight, true, 6, 7, 5, 5));
        Move capture = new Move(PieceType.Pawn, false, 4, 3, 4, 4);
        capture.IsCapturing = true;
        capture.CapturedPiece = new Piece(PieceType.Knight, true, 4, 4);
        capture.CapturedPieceRow = 4;
        capture.CapturedPieceColumn = 4;
        capture.Check = true;
        game.AllMoves.add(capture);
        Move promotion = new Move(PieceType.Pawn, true, 0, 1, 0, 0);
        promotion.IsPromoting = true;
        promotion.PromotedType = PieceType.Queen;
        game.AllMoves.add(promotion);
        game.Messages.add(new Message("good luck", true));
        game.Messages.add(new Message("thanks", false));

        MainActivity.SaveGameToStorage(context, game);
        // The storage name is "game" followed by the ID, here game42.
        Game loaded = MainActivity.LoadGameFromStorage(context, "game42");

        // Comparing toString output checks every field that toString prints in one step, and the
        // next asserts check the nested values: the captured piece's type, the promotion type and
        // the second message's text.
        assertEquals(game.toString(), loaded.toString());
        assertEquals(PieceType.Knight, loaded.AllMoves.get(2).CapturedPiece.Type);
        assertEquals(PieceType.Queen, loaded.AllMoves.get(3).PromotedType);
        assertEquals("thanks", loaded.Messages.get(1).Text);
    }

    @Test
    public void BoardAppliesSpecialMovesAndWritesTheFEN() {
        Game game = new Game();
        Board board = new Board(game);
        board.SetPiecesInStartPosition();
        // The FEN here has four fields (board, side to move, castling rights and en passant
        // target) and no move clocks.
        assertEquals("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq", board.GetFEN());

        Play(board, Pawn(false, 4, 1, 4, 3));
        // After the white pawn's two-square advance, the en passant target is e3, the square it
        // passed over.
        assertEquals("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3", board.GetFEN());

        // en passant: e4-e5, d7-d5, exd6
        Play(board, Pawn(false, 4, 3, 4, 4));
        Play(board, Pawn(true, 3, 6, 3, 4));
        Move enPassant = Pawn(false, 4, 4, 3, 5);
        enPassant.IsCapturing = true;
        enPassant.EnPassant = true;
        // The pawn to take is black's d-pawn on d5, at column 3 row 4, beside the capturing pawn
        // and not on its target square d6.
        enPassant.CapturedPiece = board.piecePositions[3][4];
        Play(board, enPassant);
        // That square is emptied and the pawn is counted in capturedBlackPieces.
        assertNull(board.piecePositions[3][4]);
        assertEquals(1, board.capturedBlackPieces.size());
        assertEquals("rnbqkbnr/ppp1pppp/3P4/8/8/8/PPPP1PPP/RNBQKBNR b KQkq -", board.GetFEN());

        // white castles kingside after clearing f1 and g1; the rights go with the king
        Play(board, new Move(PieceType.Knight, true, 6, 7, 5, 5));
        Play(board, new Move(PieceType.Knight, false, 6, 0, 5, 2));
        Play(board, new Move(PieceType.Knight, true, 1, 7, 2, 5));
        Play(board, new Move(PieceType.Bishop, false, 5, 0, 4, 1));
        // Black's h8 rook moving to g8 removes black's kingside right, and white castling then
        // removes both of white's, so only q is left in the FEN.
        Play(board, new Move(PieceType.Rook, true, 7, 7, 6, 7));
        Move castle = new Move(PieceType.King, false, 4, 0, 6, 0);
        castle.CastleKingside = true;
        Play(board, castle);
        assertEquals("r1bqkbr1/ppp1pppp/2nP1n2/8/8/5N2/PPPPBPPP/RNBQ1RK1 b q -", board.GetFEN());

        // promotion: d6xc7, then c7xd8=Q
        Play(board, new Move(PieceType.Knight, true, 5, 5, 4, 3));
        Move takes = Pawn(false, 3, 5, 2, 6);
        takes.IsCapturing = true;
        // The pawn on d6 takes black's c7 pawn, then from c7 takes the queen on d8 while
        // promoting.
        takes.CapturedPiece = board.piecePositions[2][6];
        Play(board, takes);
        Play(board, new Move(PieceType.Knight, true, 2, 5, 1, 3));
        Move promote = Pawn(false, 2, 6, 3, 7);
        promote.IsCapturing = true;
        promote.CapturedPiece = board.piecePositions[3][7];
        promote.IsPromoting = true;
        promote.PromotedType = PieceType.Queen;
        Play(board, promote);
        // The square now holds a queen, and the FEN shows Q on d8 with the black pawns from c7 and
        // d7 gone.
        assertEquals(PieceType.Queen, board.piecePositions[3][7].Type);
        assertEquals("r1bQkbr1/pp2pppp/8/8/1n2n3/5N2/PPPPBPPP/RNBQ1RK1 b q -", board.GetFEN());
    }
}
