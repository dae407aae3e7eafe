/*
 * Robolectric tests of GameView's two scratch modes: planning, offered while an online game is
 * running, and exploring, offered once a game has ended. Planned moves are played for both sides,
 * but they are undone when planning stops and never reach storage or the server. Exploring runs
 * the engine and draws its best move as an arrow when the showbestmovewhenexploring setting allows
 * it. ResignedGame builds the finished game the exploring tests need, and WaitForEngine waits for
 * one engine result when no arrow is expected.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlanAndExploreTest extends ServerTestBase {

    // A hand-off game that ends when white resigns after the given moves.
    private static GameView ResignedGame(String player, String... moves) throws Exception {
        LogInAs(player, "pw");
        PutSetting("searchdepth", "4");
        GameView gv = GameViewTest.StartNewGame(R.id.createHandoffGameButton);
        GameViewTest.Play(gv, moves);
        // Resigning takes three clicks in this order: end the game, confirm the resignation, then
        // close the finished-game options.
        gv.binding.endGameButton.performClick();
        gv.binding.endGameConfirmationResignButton.performClick();
        gv.binding.finishedGameOptionsCloseButton.performClick();
        // A finished game offers exploring and hides planning; the online test below checks the
        // opposite.
        assertEquals(View.VISIBLE, gv.binding.exploreMovesButton.getVisibility());
        assertEquals(View.GONE, gv.binding.planMovesButton.getVisibility());
        return gv;
    }

    private static void WaitForEngine(GameView gv) throws Exception {
        // With the arrow turned off there is nothing on screen to wait for, so the explorer's
        // first analysed position serves as the sign that the engine has answered.
        WaitFor(() -> gv.explorer.gameAnalysisPositionInfos.size() == 1);
    }

    @Test
    public void PlannedMovesAreTakenBackAndNeverSent() throws Exception {
        GameView gv = GameViewTest.OpenOnlineGame("pia", "quinn", false);
        assertEquals(View.GONE, gv.binding.exploreMovesButton.getVisibility());
        gv.binding.planMovesButton.performClick();
        assertEquals(gv.getString(R.string.PlanningMovesEllipsis), gv.binding.titleTextView.getText().toString());
        assertEquals(gv.getString(R.string.StopPlanningButtonText), gv.binding.stopPlanMoveButton.getText().toString());
        assertEquals(View.VISIBLE, gv.binding.planMovesLayout.getVisibility());

        GameViewTest.Play(gv, "e2e4", "e7e5"); // both sides move
        // No submit layout appears for planned moves, even after a move on each side.
        assertEquals(View.GONE, gv.binding.submitMoveLayout.getVisibility());
        assertTrue(GameViewTest.At(gv, "e5").IsBlack);
        // Stepping back undoes only the last planned move, e7e5, and leaves e4 in place.
        gv.binding.stepBackPlanMoveButton.performClick();
        assertNull(GameViewTest.At(gv, "e5"));
        assertEquals(PieceType.Pawn, GameViewTest.At(gv, "e4").Type);
        // Stopping restores the real game: the board, the title and no explorer, with zero moves
        // in memory, in storage and in the server's listing for quinn.
        gv.binding.stopPlanMoveButton.performClick();

        assertEquals(PieceType.Pawn, GameViewTest.At(gv, "e2").Type);
        assertNull(GameViewTest.At(gv, "e4"));
        assertEquals(gv.getString(R.string.MakeYourFirstMoveEllipsis), gv.binding.titleTextView.getText().toString());
        assertEquals(View.GONE, gv.binding.planMovesLayout.getVisibility());
        assertNull(gv.explorer);
        assertEquals(0, gv.masterGame.AllMoves.size());
        assertEquals(0, MainActivity.LoadGameFromStorage(gv, "game" + gv.masterGame.ID).AllMoves.size());
        assertFalse(Get("getusergames", "user=quinn&pass=x").contains("<e "));
        // The same move made for real now brings up the submit layout.
        GameViewTest.Play(gv, "e2e4"); // the real game goes on from its own position
        assertEquals(View.VISIBLE, gv.binding.submitMoveLayout.getVisibility());
    }

    @Test
    public void ExploringShowsTheEnginesBestMoveOnlyWhenTheSettingIsOn() throws Exception {
        // Only e2e4 is played, so black moves first in the explored position and the engine's
        // first suggested move is black's.
        GameView gv = ResignedGame("rita", "e2e4");
        gv.binding.exploreMovesButton.performClick();
        assertEquals(gv.getString(R.string.ExploringMovesEllipsis), gv.binding.titleTextView.getText().toString());
        assertEquals(gv.getString(R.string.StopExploringButtonText), gv.binding.stopPlanMoveButton.getText().toString());
        WaitFor(() -> gv.hintArrow != null);
        assertTrue(gv.explorer.gameAnalysisPositionInfos.get(0).MoveVariations.get(0).Moves.get(0).IsBlack);
        GameViewTest.Play(gv, "e7e5");
        // After e7e5 the test waits for an arrow whose suggested move is white's, so the arrow
        // from the earlier position does not count.
        WaitFor(() -> gv.hintArrow != null && !gv.explorer.gameAnalysisPositionInfos.get(0).MoveVariations.get(0).Moves.get(0).IsBlack);
        assertEquals(gv.piecesLayout, gv.hintArrow.getParent());
        gv.binding.stopPlanMoveButton.performClick();
        // Stopping exploration removes the arrow from the pieces layout.
        assertNull(gv.hintArrow);

        PutSetting("showbestmovewhenexploring", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameView.class).putExtra("com.SolriLor.Game", gv.masterGame.ID);
        GameView again = Robolectric.buildActivity(GameView.class, intent).setup().get();
        again.binding.exploreMovesButton.performClick();
        // Waiting for the engine's first result before the check means the arrow would have had
        // time to appear if it were shown.
        WaitForEngine(again);
        assertNull(again.hintArrow);
    }

    @Test
    public void ExploringBesideTheAnalysisFillsTheExploringRowsUntilMate() throws Exception {
        GameView gv = ResignedGame("sven", "e2e4", "e7e5");
        gv.binding.analyzeGameButton.performClick();
        // The progress bar going away marks the analysis as done; after that Analyze is hidden
        // while Explore stays.
        WaitFor(() -> gv.gameAnalysisView.findViewById(R.id.gameSummaryProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, gv.binding.exploreMovesButton.getVisibility());
        assertEquals(View.GONE, gv.binding.analyzeGameButton.getVisibility());
        MoveVariationRow analysisRow = gv.gameAnalysisView.findViewById(R.id.moveVariationRow0);
        MoveVariationRow exploringRow = gv.gameAnalysisView.findViewById(R.id.exploringVariationRow0);

        gv.binding.exploreMovesButton.performClick();
        assertEquals(View.GONE, gv.binding.closeGameAnalysisButton.getVisibility());
        WaitForEngine(gv);
        // While exploring, the analysis row is hidden and the exploring row shows the engine's
        // line, which starts with white's move.
        assertEquals(View.GONE, analysisRow.getVisibility());
        assertEquals(View.VISIBLE, exploringRow.getVisibility());
        assertFalse(exploringRow.moveVariation.Moves.get(0).IsBlack); // white to move after 1. e4 e5

        GameViewTest.Play(gv, "d1h5", "b8c6", "f1c4", "g8f6", "h5f7"); // Scholar's mate: no search, the rows go
        // Index 4 is the fifth explored move, h5f7, and it is marked as checkmate.
        assertTrue(gv.exploredMoves.get(4).Checkmate);
        assertEquals(View.GONE, exploringRow.getVisibility());

        gv.binding.stopPlanMoveButton.performClick();
        // Stopping puts the analysis back: analysis row shown, exploring row hidden, the f7 pawn
        // back on its square and the close button visible again.
        assertEquals(View.VISIBLE, analysisRow.getVisibility());
        assertEquals(View.GONE, exploringRow.getVisibility());
        assertEquals(PieceType.Pawn, GameViewTest.At(gv, "f7").Type);
        assertEquals(View.VISIBLE, gv.binding.closeGameAnalysisButton.getVisibility());
    }
}
