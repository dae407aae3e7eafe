package com.SolriLor.stockfish;

/**
 * Callbacks of {@link com.SolriLor.stockfish.gamelogic.StockfishChessController}.
 * The controller calls runOnUIThread from its own thread and runs the two other
 * methods inside the Runnable it passes, so they run wherever runOnUIThread puts them.
 */
public interface GUIInterface {

    /** The engine answered uciok and readyok; called once, never from inside the constructor. */
    void onEngineInitialized();

    /**
     * Result of the latest search.
     *
     * @param searchId the id setFENOrPGN returned for this search
     * @param bestMove UCI move such as e2e4, e7e8q, e1g1, or "(none)" when there is no legal move
     * @param pvs      principal variations in multipv order, joined by ','; the moves of one line joined by '_'
     * @param scores   one entry per line, "cp:&lt;n&gt;" or "mate:&lt;n&gt;", from the side to move's point of view
     */
    void onBestMoveFound(int searchId, String bestMove, String pvs, String scores);

    /** Runs the Runnable on the UI thread. */
    void runOnUIThread(Runnable r);
}
