/*
 * Runs the game analysis on finished hand-off games with the Stockfish engine, whose path comes
 * from the stockfish.path system property. It checks the results for each position: best and
 * played lines, mate scores, move classification and the opening name. The searchdepth setting
 * must reach the engine as its go depth.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class GameAnalysisTest extends ServerTestBase {

    @Test
    public void AnalysingFoolsMateFindsTheMateAndTheOpening() throws Exception {
        LogInAs("otto", "pw");
        PutSetting("searchdepth", "4");
        // The real engine, its commands logged
        File log = File.createTempFile("uci", ".log"), engine = File.createTempFile("stockfish", ".sh");
        log.deleteOnExit();
        engine.deleteOnExit();
        String stockfish = System.getProperty("stockfish.path", "/usr/games/stockfish");
        // The wrapper script copies everything the app writes to the engine into the log file with
        // tee and pipes it on to the real engine, so the commands can be checked afterwards.
        Files.writeString(engine.toPath(), "#!/bin/sh\ntee " + log + " | " + stockfish + "\n");
        engine.setExecutable(true);
        // Pointing the property at the wrapper makes the app start the wrapper, and the property
        // is set back once the analysis is done.
        System.setProperty("stockfish.path", engine.getPath());

        GameView gv = GameViewTest.StartNewGame(R.id.createHandoffGameButton);
        GameViewTest.Play(gv, "f2f3", "e7e5", "g2g4", "d8h4");
        gv.binding.finishedGameOptionsAnalyzeButton.performClick();
        WaitFor(() -> gv.gameAnalysisView.findViewById(R.id.gameSummaryProgressBar).getVisibility() == View.GONE);
        System.setProperty("stockfish.path", stockfish);
        // There is one position info for each of the four plies played.
        assertEquals(4, gv.gameAnalysisPositionInfos.size());
        assertTrue(Files.readString(log.toPath()).contains("go depth 4"));

        // Selecting index 3 shows the position before the fourth ply, with the queen still on d8.
        // Its first line is both the best move and the move played, the mate Qh4#.
        gv.OnGameAnalysisGraphViewMoveSelected(3);
        assertEquals(PieceType.Queen, GameViewTest.At(gv, "d8").Type);
        assertNull(GameViewTest.At(gv, "h4"));
        GameAnalysisMoveVariation best = gv.gameAnalysisPositionInfos.get(3).MoveVariations.get(0);
        assertTrue(best.IsBest && best.IsPlayed && best.Moves.get(0).Checkmate);
        String row = ScreenText(gv.gameAnalysisView.findViewById(R.id.moveVariationRow0));
        assertTrue(row, row.contains("Played\nQh4#") && row.contains("Barnes Opening: Fool's Mate"));
    }

    // At move 11 Black can mate (11...e6#, 11...e5#) but plays 11...Qe6?? and is mated in two.
    @Test
    public void AMoveThatGetsMatedInsteadOfMatingIsABlunder() throws Exception {
        LogInAs("otto", "pw");
        PutSetting("searchdepth", "8");

        GameView gv = GameViewTest.StartNewGame(R.id.createHandoffGameButton);
        GameViewTest.Play(gv, "b2b3", "f7f5", "e2e3", "e8f7", "d1e2", "f7e6", "e2f3", "e6d6", "f3d5", "d6d5", "e1e2", "d8e8",
                "e2d3", "e8g6", "d3c3", "d5e4", "c1a3", "g6e6", "c3b4", "e6a6", "b4c5", "a6e6", "f1d3", "e4e5", "a3b2");
        gv.binding.finishedGameOptionsAnalyzeButton.performClick();
        WaitFor(() -> gv.gameAnalysisView.findViewById(R.id.gameSummaryProgressBar).getVisibility() == View.GONE);

        // Index 21 is the 22nd ply, a6e6, which is black's eleventh move Qe6.
        ArrayList<GameAnalysisMoveVariation> lines = gv.gameAnalysisPositionInfos.get(21).MoveVariations;
        // The first line is the best one and carries a positive mate score.
        assertTrue(lines.get(0).IsBest && lines.get(0).IsMateScore && lines.get(0).Score > 0);
        // The line for the move actually played is the last one in the list.
        GameAnalysisMoveVariation played = lines.get(lines.size() - 1);
        assertEquals("Qe6", played.Moves.get(0).GetMoveAsPGNString(false));
        assertEquals(GameAnalysisMoveVariation.MoveClassification.BlunderMove, played.Classification);
    }
}
