/*
 * Integration tests that run StockfishChessController against a real stockfish executable. Each
 * test gets a fresh controller, waits for the engine to initialize and sets search options. It
 * then submits a FEN and reads the result that the GUI callback queued. Each result carries the
 * search id that setFENOrPGN returned, so a test can tell which request an answer belongs to.
 * Malformed FENs must throw ChessParseError without starting a search, and positions with castling
 * or en passant fields that don't fit the board must still get an answer.
 */
package com.SolriLor.stockfish.gamelogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.SolriLor.stockfish.GUIInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Runs Debian's stockfish (system property stockfish.path, default /usr/games/stockfish). */
public class StockfishChessControllerTest {

    /** Callbacks run directly on the controller's thread; results are {id, bestMove, pvs, scores}. */
    private static class Gui implements GUIInterface {
        /**
         * Released by onEngineInitialized. startEngine waits on it for up to 30 seconds before any
         * test sends a position.
         */
        final CountDownLatch initialized = new CountDownLatch(1);
        /**
         * An unbounded queue, so a callback never blocks the controller's thread; tests read it
         * with timeouts.
         */
        final BlockingQueue<String[]> results = new LinkedBlockingQueue<String[]>();

        @Override
        public void onEngineInitialized() {
            initialized.countDown();
        }

        @Override
        public void onBestMoveFound(int searchId, String bestMove, String pvs, String scores) {
            results.add(new String[] {String.valueOf(searchId), bestMove, pvs, scores});
        }

        @Override
        public void runOnUIThread(Runnable r) {
            r.run();
        }
    }

    private Gui gui;
    private StockfishChessController controller;

    @Before
    public void startEngine() throws InterruptedException {
        gui = new Gui();
        controller = new StockfishChessController(0, gui, false, 0);
        // A failure here means the engine gave no initialization callback within 30 seconds.
        assertTrue("engine initialized", gui.initialized.await(30, TimeUnit.SECONDS));
    }

    @After
    public void stopEngine() {
        // Every test starts its own engine, so each one is shut down after the test.
        controller.shutdownEngine();
    }

    private String[] search(String fen) throws Exception {
        // The first result queued must belong to this search: setFENOrPGN returns the id that the
        // result's first field repeats.
        int id = controller.setFENOrPGN(fen, true);
        String[] result = nextResult();
        assertEquals(String.valueOf(id), result[0]);
        return result;
    }

    private String[] nextResult() throws InterruptedException {
        // A null after 30 seconds means no result arrived, which is reported as a failure.
        String[] result = gui.results.poll(30, TimeUnit.SECONDS);
        assertTrue("result delivered", result != null);
        return result;
    }

    /** Orders scores from the side to move's view: mate for it > any cp > mate against it. */
    private static double value(String score) {
        // Scores are "cp:N" or "mate:N", with a positive N for a mate by the side to move. mate:1
        // gives 999999 and mate:3 gives 999997, so a faster mate ranks higher. cp:35 gives 35.
        // mate:-2 gives -999998, above mate:-1 at -999999, so a slower loss ranks higher.
        int n = Integer.parseInt(score.split(":")[1]);
        return score.startsWith("cp:") ? n : (n > 0 ? 1e6 - n : -1e6 - n);
    }

    @Test
    public void mateInOneIsFoundWithMateScore() throws Exception {
        controller.setSearchDepth(8);
        // The black king is hemmed in by its own pawns, so Ra8 mates. The line is that single move
        // and the score is mate:1.
        String[] result = search("6k1/5ppp/8/8/8/8/8/R5K1 w -");
        assertEquals("a1a8", result[1]);
        assertEquals("a1a8", result[2]);
        assertEquals("mate:1", result[3]);
    }

    @Test
    public void multiPvReturnsLinesBestFirst() throws Exception {
        controller.setMultiPVMode(4);
        controller.setSearchDepth(8);
        // The multi-PV result comes back comma-separated: four lines and four scores for the start
        // position.
        String[] result = search("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq");
        String[] pvs = result[2].split(",");
        String[] scores = result[3].split(",");
        assertEquals(4, pvs.length);
        assertEquals(4, scores.length);
        // The first line begins with the best move, and the loop checks that the scores never rise
        // from line to line.
        assertTrue(pvs[0].startsWith(result[1]));
        for (int i = 1; i < 4; i++) {
            assertTrue(result[3], value(scores[i - 1]) >= value(scores[i]));
        }
    }

    @Test
    public void searchMoveRestrictsTheSearchToThatMove() throws Exception {
        controller.setSearchMove("a7a8N"); // upper-case promotion as Move.GetMoveAsSimpleAlgebraic writes it
        controller.setSearchDepth(6);
        String[] result = search("4k3/P7/8/8/8/8/8/4K3 w -");
        // The restricted search reports the promotion in lower case, so the controller converts
        // the case.
        assertEquals("a7a8n", result[1]);
        assertTrue(result[2].startsWith("a7a8n"));
        // A single line comes back because only that move is searched.
        assertEquals(1, result[3].split(",").length);
    }

    @Test
    public void finishSearchEndsUnlimitedSearchAndOnlyLatestIsReported() throws Exception {
        int first = controller.setFENOrPGN("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq", true);
        // The second position replaces the first at once, and its id is larger.
        int second = controller.setFENOrPGN("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3", true);
        assertTrue(second > first);
        Thread.sleep(300);
        // No depth is set, so after about 600 ms the search must still be running with nothing
        // reported.
        assertNull(gui.results.poll(300, TimeUnit.MILLISECONDS)); // still searching
        // FinishSearch stops the running search. Only the later id is reported, and the superseded
        // search gives nothing.
        controller.FinishSearch();
        String[] result = nextResult();
        assertEquals(String.valueOf(second), result[0]);
        assertTrue(result[2].startsWith(result[1]));
        assertNull(gui.results.poll(500, TimeUnit.MILLISECONDS)); // nothing for the superseded search
    }

    @Test
    public void invalidFenThrowsWithoutSearching() throws InterruptedException {
        // The cases are: an empty string, text that is not a FEN, no black king, a first rank of
        // only seven squares, a side to move that is neither w nor b, and two black kings.
        String[] invalid = {"", "not a fen", "8/8/8/8/8/8/8/4K3 w - -", "4k3/8/8/8/8/8/8/4K2 w -",
                "4k3/8/8/8/8/8/8/4K3 x -", "4kk2/8/8/8/8/8/8/4K3 w -"};
        for (final String fen : invalid) {
            assertThrows(fen, ChessParseError.class, () -> controller.setFENOrPGN(fen, true));
        }
        // None of them started a search, so nothing is queued.
        assertNull(gui.results.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void fenThatCrashesRawStockfishStillGivesResult() throws Exception {
        controller.setSearchDepth(6);
        // Castling rights are given with no rooks on the board. Only the white king can move, so
        // the best move starts at e1 and the score is not empty.
        String[] result = search("4k3/8/8/8/8/8/8/4K3 w KQkq");
        assertTrue(result[1].startsWith("e1"));
        assertNotEquals("", result[3]);
        // the engine still answers: castling rights without rooks and a stray en passant square
        assertTrue(search("4k3/8/8/8/8/8/8/3QK3 b KQkq e3")[1].startsWith("e8"));
    }
}
