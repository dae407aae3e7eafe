/*
 * Plays games on the GameView board with simulated taps and checks the screen, the local game and
 * the server. The static helpers are also used by other test classes. They either start a new
 * local game through the create-game screen, or create an online game on the server and open it
 * from the synced games list. Play makes each move as two taps, a from-square and a to-square,
 * turned into pixel positions that follow the board's current orientation, and At reads a piece
 * straight from the board array.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameViewTest extends ServerTestBase {

    // A new game from the games list's start-game row (R.id.createHandoffGameButton or createComputerGameButton).
    static GameView StartNewGame(int button) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.gamesListView);
        WaitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.game_row_start_game_button).performClick();
        CreateNewGameView create = NextStartedActivity(main, CreateNewGameView.class);
        create.findViewById(button).performClick();
        return NextStartedActivity(create, GameView.class);
    }

    // A new online game of the logged-in player (white) against opponent (password x), opened from the synced games list.
    static GameView OpenOnlineGame(String player, String opponent, boolean ranked) throws Exception {
        Get("createaccount", "user=" + opponent + "&pass=x");
        LogInAs(player, "pw");
        Get("creategame", "player=" + player + "&opponent=" + opponent + "&playerIsWhite=true&isRanked=" + ranked);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RunStartedServices();
        ListView list = main.findViewById(R.id.gamesListView);
        // Waits until the list's third row holds a Game object before clicking it, because the
        // sync runs in the background.
        WaitFor(() -> list.getChildCount() > 2 && list.getItemAtPosition(2) instanceof Game);
        list.performItemClick(list.getChildAt(2), 2, 0);
        return NextStartedActivity(main, GameView.class);
    }

    // Each move as two taps on the board, e.g. "e2e4".
    static void Play(GameView gv, String... moves) {
        for (String move : moves) {
            Tap(gv, move.substring(0, 2));
            Tap(gv, move.substring(2));
        }
    }

    private static void Tap(GameView gv, String square) {
        // Aims at the centre of the square: for e2, col is 4.5 and row is 1.5 in tile units.
        float col = square.charAt(0) - 'a' + 0.5f, row = square.charAt(1) - '1' + 0.5f;
        // With white at the bottom, e2 lands at x = 4.5 and y = 8 - 1.5 = 6.5 tiles. With black at
        // the bottom both axes are mirrored, giving x = 3.5 and y = 1.5.
        float x = (gv.isBlackOnBottom ? 8 - col : col) * gv.tileWidth;
        float y = (gv.isBlackOnBottom ? row : 8 - row) * gv.tileWidth;
        // A single ACTION_DOWN event makes one tap here, and no up event is sent.
        gv.binding.boardImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static Piece At(GameView gv, String square) {
        // The file letter gives the first index and the rank digit the second, so d8 reads
        // piecePositions[3][7], and an empty square gives null.
        return gv.mainBoard.piecePositions[square.charAt(0) - 'a'][square.charAt(1) - '1'];
    }

    private static String Title(GameView gv) {
        return gv.binding.titleTextView.getText().toString();
    }

    @Test
    public void SubmittedMoveReachesTheOpponent() throws Exception {
        GameView gv = OpenOnlineGame("alice", "bob", false);
        assertEquals(gv.getString(R.string.MakeYourFirstMoveEllipsis), Title(gv));

        Play(gv, "e2e4");
        assertEquals(View.VISIBLE, gv.binding.submitMoveLayout.getVisibility());
        // The move is only staged so far, and the opponent's feed has no move element yet.
        assertFalse(Get("getusergames", "user=bob&pass=x").contains("<e "));
        gv.binding.submitMoveButton.performClick();

        WaitFor(() -> gv.masterGame.AllMoves.size() == 1);
        assertEquals(gv.getString(R.string.TheirMoveEllipsis), Title(gv));
        // After submitting, bob's feed holds the move encoded as p,1,4,3,4, with the row before
        // the column, for e2 to e4.
        assertTrue(Get("getusergames", "user=bob&pass=x").contains("<Moves><e m='p,1,4,3,4'/></Moves>"));
        // Tapping the opponent's pieces while waiting leaves the submit bar hidden.
        Play(gv, "e7e5"); // the opponent's move is theirs to make
        assertEquals(View.GONE, gv.binding.submitMoveLayout.getVisibility());
    }

    @Test
    public void MoveTheServerRefusesStaysUnsent() throws Exception {
        GameView gv = OpenOnlineGame("hal", "ida", false);
        // Changing the password directly on the server makes the credentials the app holds wrong,
        // so the submit is refused.
        Get("changepassword", "user=hal&pass=" + MD5.hash("pw") + "&newpass=" + MD5.hash("new")); // on another phone
        Play(gv, "e2e4");
        gv.binding.submitMoveButton.performClick();

        WaitFor(() -> gv.binding.submittingErrorView.getVisibility() == View.VISIBLE);
        assertEquals("Oops, there was an error submitting this move.", gv.binding.submittingErrorFeedbackTextView.getText().toString());
        gv.binding.submittingErrorAcceptButton.performClick();
        // Accepting the error and then cancelling undoes the staged move, both on the board and in
        // the game.
        gv.binding.cancelMoveButton.performClick();
        assertEquals(0, gv.masterGame.AllMoves.size());
        assertEquals(PieceType.Pawn, At(gv, "e2").Type);
        assertNull(At(gv, "e4"));
    }

    @Test
    public void ResigningLosesTheGameOnTheServerAndInTheApp() throws Exception {
        GameView gv = OpenOnlineGame("carl", "dora", true);
        gv.binding.endGameButton.performClick();
        gv.binding.endGameConfirmationResignButton.performClick();

        WaitFor(() -> gv.masterGame.GameOver);
        assertEquals(gv.getString(R.string.YouResigned), gv.binding.gameOverTextView.getText().toString());
        String feed = Get("getusergames", "user=dora&pass=x");
        // The opponent wins the ranked game and ends on a 1216 rating with one win.
        assertTrue(feed, feed.contains("<user r='1216' w='1' l='0'") && feed.contains("gameover='1'") && feed.contains("resign='1'"));
    }

    @Test
    public void ComputerAnswersAMove() throws Exception {
        LogInAs("emil", "pw");
        GameView gv = StartNewGame(R.id.createComputerGameButton);
        Play(gv, "e2e4");
        // The title shows the computer thinking right after the player's move, before its reply
        // arrives.
        assertEquals(gv.getString(R.string.ComputerIsThinkingEllipsis), Title(gv));

        WaitFor(() -> gv.masterGame.AllMoves.size() == 2);
        Move answer = gv.masterGame.AllMoves.get(1);
        // The reply is black's move, and a black piece stands on its target square.
        assertTrue(answer.IsBlack && gv.mainBoard.piecePositions[answer.EndColumn][answer.EndRow].IsBlack);
        assertEquals(gv.getString(R.string.YourMoveEllipsis), Title(gv));
    }

    @Test
    public void HandOffGameAlternatesSidesUntilCheckmate() throws Exception {
        LogInAs("fay", "pw");
        GameView gv = StartNewGame(R.id.createHandoffGameButton);
        Play(gv, "f2f3");
        // In a hand-off game the board flips after every move, so the side to move is at the
        // bottom.
        assertTrue(gv.isBlackOnBottom);
        assertEquals(gv.getString(R.string.BlacksMoveEllipsis), Title(gv));
        Play(gv, "e7e5");
        assertFalse(gv.isBlackOnBottom);
        assertEquals(gv.getString(R.string.WhitesMoveEllipsis), Title(gv));

        Play(gv, "g2g4", "d8h4");
        // Fool's mate ends the game, and the fourth ply is marked as checkmate.
        assertTrue(gv.masterGame.GameOver && gv.masterGame.AllMoves.get(3).Checkmate);
        assertEquals(View.VISIBLE, gv.binding.checkindicatorTextView.getVisibility());
        assertEquals(gv.getString(R.string.CheckmateExclamation), gv.binding.checkindicatorTextView.getText().toString());
        assertEquals(gv.getString(R.string.BlackWon), gv.binding.gameOverTextView.getText().toString());
    }

    @Test
    public void IllegalMovesAreRefused() throws Exception {
        LogInAs("gus", "pw");
        GameView gv = StartNewGame(R.id.createHandoffGameButton);
        Play(gv, "e2e5", "e7e6"); // three squares; black on white's turn
        // Both moves are refused and nothing is recorded.
        assertEquals(0, gv.masterGame.AllMoves.size());

        Play(gv, "e2e4", "e7e5", "d1h5", "f7f6"); // the f7 pawn is pinned to its king
        // e2e4, e7e5 and Qh5 are accepted, but f7f6 would expose the king to the queen on h5, so
        // it is refused.
        assertEquals(3, gv.masterGame.AllMoves.size());
        assertEquals(PieceType.Pawn, At(gv, "f7").Type);
        assertNull(At(gv, "f6"));
    }
}
