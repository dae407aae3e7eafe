/*
 * Robolectric tests of the puzzle screen and the Puzzles tab. A test logs in, often stores an
 * unsolved puzzle line so that this puzzle is the one that comes back, opens the tab and starts
 * the puzzle. The main looper's clock is then advanced by hand so that the opponent's move, the
 * answer checks and the rating updates get handled. Moves are made by turning squares into touch
 * points on the board image. The rating, the unsolved-puzzle setting and the solved list are
 * checked afterwards.
 */
package com.SolriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.time.Duration;
import java.util.Date;

// A phone-sized screen: on Robolectric's default 320x470dp the solved-puzzles list gets no height.
@Config(qualifiers = "w411dp-h891dp")
public class PuzzleTest extends ServerTestBase {
    // Black plays d8d2; white mates with e1e8.
    static final String PUZZLE = "930,SLP002,3r2k1pp3ppp8888PP3PPP4R1K1b-,d8d2e1e8";

    // The logged-in player's app, on the Puzzles tab.
    private static MainActivity PuzzlesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navView.setSelectedItemId(R.id.navigation_puzzles);
        // Running the looper for 100 ms lets the selected tab's content appear before tests read
        // it.
        Run(100);
        return main;
    }

    private static PuzzleView StartPuzzle(MainActivity main) {
        main.findViewById(R.id.start_puzzles_button).performClick();
        PuzzleView pv = NextStartedActivity(main, PuzzleView.class);
        Run(2000); // the opponent's first move is played on the board
        return pv;
    }

    // Lets the app's clock run on, as it would while the player watches.
    private static void Run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // A move as taps on the board ("e2e4"), a promotion as the queen in the picker.
    private static void Play(PuzzleView pv, String move) {
        // Each square becomes the centre of its tile in board units: "e2" gives 4.5 and 1.5.
        Tap(pv, move.charAt(0) - 'a' + 0.5f, move.charAt(1) - '1' + 0.5f);
        Tap(pv, move.charAt(2) - 'a' + 0.5f, move.charAt(3) - '1' + 0.5f);
        // Any fifth character counts as a promotion, and the queen button is pressed whatever the
        // letter is.
        if (move.length() > 4) {
            pv.findViewById(R.id.pawnPromotionPickerQueenButton).performClick();
        }
        Run(2000);
    }

    // A tap at board coordinates (file, rank from 0 at a1's corner).
    private static void Tap(PuzzleView pv, float col, float row) {
        float x = (pv.isBlackOnBottom ? 8 - col : col) * pv.tileWidth;
        // Screen y grows downward, so with white at the bottom e2's (4.5, 1.5) lands at 4.5 tiles
        // across and 8 - 1.5 = 6.5 tiles down; with black at the bottom both axes flip.
        float y = (pv.isBlackOnBottom ? row : 8 - row) * pv.tileWidth;
        pv.findViewById(R.id.boardImageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static String Title(PuzzleView pv, int id) {
        View title = pv.findViewById(id);
        // A hidden title reads as "", so tests can compare text without first checking visibility.
        return title.getVisibility() == View.VISIBLE ? ScreenText(title) : "";
    }

    private static void SetPuzzleUnsolved(String line) {
        SettingsDatabase db = new SettingsDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The line goes straight into the settings database, which is opened and closed around the
        // write.
        db.putSetting("puzzleunsolved", line);
        db.close();
    }

    private static String Assets() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("")) {
            // Every asset whose name starts with lichess_processed_ is read as UTF-8 and joined,
            // so a puzzle line can be looked up in all of them at once.
            if (name.startsWith("lichess_processed_")) {
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
                    sb.append(new String(in.readAllBytes(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void SolvingTheNextPuzzleRaisesTheRatingAndListsIt() throws Exception {
        LogInAs("pia", "pw");
        PuzzleView pv = StartPuzzle(PuzzlesTab());
        Puzzle puzzle = pv.currentPuzzle;
        String line = puzzle.Rating + "," + puzzle.PuzzleID + "," + puzzle.FEN + "," + puzzle.Solution;
        // The fields are joined as rating, ID, position and solution, and the trailing newline
        // makes the match cover a whole line.
        assertTrue(line, Assets().contains(line + "\n"));
        assertEquals(line, Setting("puzzleunsolved"));

        // Index 0 is the opponent's move, already played during StartPuzzle, so the player's moves
        // sit at the odd indices.
        for (int i = 1; i < puzzle.SolutionMoves.size(); i += 2) {
            Move m = puzzle.SolutionMoves.get(i);
            // Columns and rows count from 0, so StartColumn 4 with StartRow 0 reads as "e1".
            Play(pv, "" + (char) ('a' + m.StartColumn) + (char) ('1' + m.StartRow) + (char) ('a' + m.EndColumn) + (char) ('1' + m.EndRow) + (m.IsPromoting ? "q" : ""));
        }
        assertEquals("Correct!\n", Title(pv, R.id.solvedCorrectTitleTextView));
        assertEquals("", Setting("puzzleunsolved"));
        int rating = Integer.parseInt(Setting("puzzlerating"));
        assertTrue("" + rating, rating > 1000);

        // After a restart the Puzzles tab shows the new rating and lists the puzzle
        String tab = ScreenText(PuzzlesTab().binding.getRoot());
        // The tab shows one attempt, with the current and highest rating both equal to the new
        // one, and a row with the puzzle's rating, the old 1000 and the gain.
        assertTrue(tab, tab.contains("Attempts\n1\nRating\n" + rating + "\nHighest\n" + rating + "\n"));
        assertTrue(tab, tab.contains("\n" + puzzle.Rating + "\n1000\n+" + (rating - 1000) + "\n"));
    }

    @Test
    public void AWrongMoveFailsThePuzzleAndLowersTheRating() throws Exception {
        LogInAs("pia", "pw");
        SetPuzzleUnsolved(PUZZLE); // the puzzle the player left unsolved comes back
        PuzzleView pv = StartPuzzle(PuzzlesTab());
        assertEquals("SLP002", pv.currentPuzzle.PuzzleID);
        assertEquals("White to move\n", Title(pv, R.id.titleTextView));

        Play(pv, "a2a3");
        assertEquals(View.VISIBLE, pv.findViewById(R.id.solvedIncorrectTitleTextView).getVisibility());
        assertEquals(View.VISIBLE, pv.findViewById(R.id.retryPuzzleButton).getVisibility());
        // The failed 930-rated puzzle costs 17 points at 1000, leaving 983; the listed row shows
        // 930, 1000 and -17.
        assertEquals("983", Setting("puzzlerating"));
        assertEquals("", Setting("puzzleunsolved"));
        assertTrue(ScreenText(PuzzlesTab().binding.getRoot()).contains("\n930\n1000\n-17\n"));
    }

    @Test
    public void ASolvedPuzzleReopensForReviewAndExploringShowsTheEnginesBestMove() throws Exception {
        LogInAs("pia", "pw");
        Puzzle solved = new Puzzle();
        solved.InitializeWithPuzzleData(PUZZLE);
        solved.SolvedDate = new Date();
        solved.PlayerRating = 1000;
        solved.RatingChangeAfterSolving = -17;
        // Saved as already solved, the puzzle appears in the solved list without being played.
        solved.SaveToFile(RuntimeEnvironment.getApplication());

        MainActivity main = PuzzlesTab();
        ListView list = main.findViewById(R.id.solved_puzzles_list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        PuzzleView pv = NextStartedActivity(main, PuzzleView.class);
        Run(2000);
        assertEquals(View.INVISIBLE, pv.findViewById(R.id.puzzle_rating_graph).getVisibility());

        pv.findViewById(R.id.exploreMovesButton).performClick();
        // At most 500 rounds; each advances the looper by 100 ms and sleeps 10 ms of real time. If
        // no arrow comes, the getParent call below fails.
        for (int i = 0; i < 500 && pv.hintArrow == null; i++) {
            Run(100); // the engine thinks for a second of the app's time
            Thread.sleep(10);
        }
        // The engine's mate, e1e8: an arrow on the board ending on e8
        assertEquals(pv.piecesLayout, pv.hintArrow.getParent());
        // With white at the bottom, e8's corner is 4 tiles across and 0 down, which is where the
        // arrow is expected.
        assertEquals(4 * pv.tileWidth, pv.hintArrow.getTranslationX(), 0.01);
        assertEquals(0, pv.hintArrow.getTranslationY(), 0.01);
    }

    @Test
    public void TappingJustBesideAPiecePicksItUp() throws Exception {
        LogInAs("pia", "pw");
        SetPuzzleUnsolved(PUZZLE);
        PuzzleView pv = StartPuzzle(PuzzlesTab());
        // Row 1.2 lies inside e2 but only 0.2 of a tile above e1, and the rook is still picked up;
        // the second tap plays it to e8.
        Tap(pv, 4.5f, 1.2f); // the empty e2, just above the rook on e1
        Tap(pv, 4.5f, 7.5f);
        Run(2000);
        assertEquals("Correct!\n", Title(pv, R.id.solvedCorrectTitleTextView));
    }

    @Test
    public void CancellingThePromotionTakesThePawnBack() throws Exception {
        LogInAs("pia", "pw");
        SetPuzzleUnsolved("1010,SLP005,7k5Ppp88P71K65r28b-,f2e2f7f8q");
        PuzzleView pv = StartPuzzle(PuzzlesTab());
        Tap(pv, 5.5f, 6.5f);
        Tap(pv, 5.5f, 7.5f);
        // Cancelling the picker leaves f8 empty and the pawn on f7, with piecePositions indexed by
        // [column][row] from a1.
        pv.findViewById(R.id.pawnPromotionPickerCancelButton).performClick();
        Run(2000);
        assertNull(pv.mainBoard.piecePositions[5][7]);
        assertEquals(PieceType.Pawn, pv.mainBoard.piecePositions[5][6].Type);

        // The promotion can still be played afterwards and solves the puzzle.
        Play(pv, "f7f8q");
        assertEquals("Correct!\n", Title(pv, R.id.solvedCorrectTitleTextView));
    }

    // After Black's Bb4 White's king shows no castling move to g1: on e1 it is in check, on d1 it is off its square.
    @Test
    public void CastlingIsOfferedNeitherOutOfCheckNorOffTheKingsSquare() throws Exception {
        LogInAs("pia", "pw");
        // The last argument is the king's file: 4 for e1, 3 for d1.
        AssertNoCastlingMove("950,SLPT1,4k3ppppbppp88Q78PPP2PPP4K2RbK,e7b4a4b4", 4);
        AssertNoCastlingMove("950,SLPT2,4k3ppppbppp88Q78PPP2PPP3K3Rb-,e7b4a4b4", 3);
    }

    private static void AssertNoCastlingMove(String puzzle, int kingFile) {
        SetPuzzleUnsolved(puzzle);
        PuzzleView pv = StartPuzzle(PuzzlesTab());
        Tap(pv, kingFile + 0.5f, 0.5f);
        // After the king is tapped its move to e2 ([4][1]) is offered, while the castling target
        // g1 ([6][0]) is not.
        assertEquals(View.VISIBLE, pv.availableMoveTiles[4][1].getVisibility()); // Ke2
        assertEquals(View.GONE, pv.availableMoveTiles[6][0].getVisibility());
    }
}
