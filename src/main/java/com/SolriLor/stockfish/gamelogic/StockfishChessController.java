package com.SolriLor.stockfish.gamelogic;

import com.SolriLor.stockfish.GUIInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Drives a UCI Stockfish process (system property {@code stockfish.path}, default
 * /usr/games/stockfish). One controller thread owns the process: the public methods only
 * queue requests, the reader thread queues the engine's lines, and the controller thread
 * handles both in order and posts every callback through {@link GUIInterface#runOnUIThread}.
 */
public class StockfishChessController {

    private static final Logger LOG = Logger.getLogger("SolriLor.Stockfish");
    private static final Pattern UCI_MOVE = Pattern.compile("[a-h][1-8][a-h][1-8][qrbn]?");
    /**
     * STOP and QUIT are sentinels that the loop compares by identity, never by equals.
     */
    private static final Object STOP = new Object();
    private static final Object QUIT = new Object();

    private final GUIInterface gui;
    private final int elo;
    /**
     * Holds Search, STOP, QUIT and Line events; only the controller thread takes from it.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

    // Sticky settings and the latest search id, guarded by lock.
    private final Object lock = new Object();
    private String searchMove;
    private int multiPV = 1;
    /**
     * Stays 0 only until setSearchDepth is first called; after that it is always at least 1.
     */
    private int searchDepth; // 0 = go infinite
    /**
     * Ids start at 1 and only rise; a result whose id is not the latest is dropped.
     */
    private int latestId;
    private boolean shutdown;

    // Owned by the controller thread.
    private Process process;
    private OutputStream toEngine;
    /**
     * The MultiPV last sent to the current process. It is reset to 1 on start, the engine's
     * default.
     */
    private int engineMultiPV;
    private boolean sawUciOk;
    private boolean initialized;
    /**
     * FIFO: each bestmove answers the oldest go still outstanding.
     */
    private final ArrayDeque<Integer> pendingIds = new ArrayDeque<Integer>(); // one per "go" sent
    /**
     * A TreeMap, so lines are joined in multipv order. It is cleared at every bestmove.
     */
    private final TreeMap<Integer, String[]> lines = new TreeMap<Integer, String[]>(); // multipv -> {pv, score}

    private static final class Search {
        final int id;
        final String fen;
        final String move;
        final int multiPV;
        final int depth;

        Search(int id, String fen, String move, int multiPV, int depth) {
            this.id = id;
            this.fen = fen;
            this.move = move;
            this.multiPV = multiPV;
            this.depth = depth;
        }
    }

    private static final class Line {
        final Process from;
        /**
         * from lets the loop ignore lines from a process that has since been replaced.
         */
        final String text; // null: the engine's output ended

        Line(Process from, String text) {
            this.from = from;
            this.text = text;
        }
    }

    /**
     * @param strength  playing strength as UCI_Elo, clamped to 1350..2850; 0 = full strength
     * @param gui       callback target
     * @param ponder    unused (no pondering)
     * @param timeLimit unused (searches are limited by depth or FinishSearch)
     */
    public StockfishChessController(int strength, GUIInterface gui, boolean ponder, int timeLimit) {
        this.gui = gui;
        // Examples: 1000 becomes 1350, 3000 becomes 2850, and 0 or any negative value means no
        // strength limit.
        this.elo = strength > 0 ? Math.max(1350, Math.min(2850, strength)) : 0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                controllerLoop();
            }
        }, "stockfish-controller");
        // Daemon, because the loop blocks on take forever and must not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Checks the FEN and, if startSearch, starts a search of it with the current settings,
     * superseding any running search (its result is dropped).
     *
     * @return the id the result will carry, or -1 when no search was started
     */
    public int setFENOrPGN(String fen, boolean startSearch) throws ChessParseError {
        // Runs outside the lock and before the startSearch check, so a bad FEN throws even when no
        // search is wanted.
        String engineFen = sanitizeFen(fen);
        synchronized (lock) {
            if (shutdown || !startSearch) {
                return -1;
            }
            // The increment and the add share the lock, so queue order matches id order, and every
            // earlier search is stale at once.
            latestId++;
            events.add(new Search(latestId, engineFen, searchMove, multiPV, searchDepth));
            return latestId;
        }
    }

    /** Restricts later searches to this root move (UCI, e.g. e7e8q); null or "" lifts the restriction. */
    public void setSearchMove(String uciOrNull) {
        String move = null;
        if (uciOrNull != null && uciOrNull.trim().length() > 0) {
            move = uciOrNull.trim().toLowerCase();
            if (!UCI_MOVE.matcher(move).matches()) {
                // The null move: a search restricted to it has no legal root move.
                move = "0000"; // matches no legal move: the search reports (none)
            }
        }
        synchronized (lock) {
            searchMove = move;
        }
    }

    /** Number of principal variations reported by later searches (1..500). */
    public void setMultiPVMode(int n) {
        synchronized (lock) {
            // Examples: 0 becomes 1, and 1000 becomes 500.
            multiPV = Math.max(1, Math.min(500, n));
        }
    }

    /** Depth of later searches, at least 1. Without it searches run until FinishSearch. */
    public void setSearchDepth(int d) {
        synchronized (lock) {
            // 0 or a negative depth becomes 1; there is no way back to go infinite.
            searchDepth = Math.max(1, d);
        }
    }

    /** Ends the running search; its result is still delivered. No-op when idle. */
    public void FinishSearch() {
        synchronized (lock) {
            if (!shutdown) {
                // Only queued here; the loop sends stop only while a go is outstanding.
                events.add(STOP);
            }
        }
    }

    /** Stops the engine for good; no callback follows. Idempotent. */
    public void shutdownEngine() {
        synchronized (lock) {
            if (shutdown) {
                return;
            }
            // Set before QUIT is queued, so later requests queue nothing and isLatest turns false,
            // dropping queued results.
            shutdown = true;
            events.add(QUIT);
        }
    }

    private boolean isLatest(int id) {
        synchronized (lock) {
            // False after shutdown, so no result is delivered once shutdownEngine has run.
            return !shutdown && id == latestId;
        }
    }

    private boolean isShutdown() {
        synchronized (lock) {
            return shutdown;
        }
    }

    // ---- controller thread ----

    private void controllerLoop() {
        startEngine();
        try {
            while (true) {
                Object event = events.take();
                if (event == QUIT) {
                    break;
                } else if (event == STOP) {
                    if (!pendingIds.isEmpty()) {
                        send("stop");
                    }
                } else if (event instanceof Search) {
                    search((Search) event);
                } else {
                    Line line = (Line) event;
                    // Compared by identity, so output from a process already given up or replaced
                    // is ignored.
                    if (line.from != process) {
                        continue; // output of an engine already given up
                    }
                    if (line.text == null) {
                        engineDied();
                    } else {
                        handleLine(line.text);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status; the engine is still stopped below.
            Thread.currentThread().interrupt();
        }
        stopEngine();
    }

    private boolean startEngine() {
        String path = System.getProperty("stockfish.path", "/usr/games/stockfish");
        final Process p;
        try {
            ProcessBuilder builder = new ProcessBuilder(path);
            // Merged stderr comes through the same reader as ordinary lines. Unknown first tokens
            // are ignored.
            builder.redirectErrorStream(true);
            p = builder.start();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "cannot start the chess engine " + path, e);
            return false;
        }
        // Set before the reader starts and before any send, so send has a stream to write to.
        process = p;
        toEngine = p.getOutputStream();
        engineMultiPV = 1;
        sawUciOk = false;
        pendingIds.clear();
        lines.clear();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readEngine(p);
            }
        }, "stockfish-reader");
        reader.setDaemon(true);
        reader.start();
        // Options go before isready, so they are applied when readyok comes back.
        send("uci");
        send("setoption name Threads value 1");
        send("setoption name Hash value 16");
        if (elo > 0) {
            send("setoption name UCI_LimitStrength value true");
            send("setoption name UCI_Elo value " + elo);
        }
        send("ucinewgame");
        send("isready");
        // False if a send above failed, because engineDied sets process to null.
        return process != null;
    }

    private void readEngine(Process p) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.US_ASCII));
            String text;
            while ((text = in.readLine()) != null) {
                events.add(new Line(p, text));
            }
        } catch (IOException e) {
            // treated as the end of the output
        }
        // Always queued, even after an IOException, so the loop learns that this process's output
        // ended.
        events.add(new Line(p, null));
    }

    private boolean send(String command) {
        // Null after engineDied or stopEngine; the command is then dropped.
        if (toEngine == null) {
            return false;
        }
        try {
            toEngine.write((command + "\n").getBytes(StandardCharsets.US_ASCII));
            toEngine.flush();
            return true;
        } catch (IOException e) {
            // A failed write gives up the process; the next search restarts it.
            engineDied();
            return false;
        }
    }

    /** Gives up the process; the results of its searches are dropped, the next search restarts it. */
    private void engineDied() {
        // May be reached twice, from a failed send and from the end-of-output line, so the second
        // call returns here.
        if (process == null) {
            return;
        }
        LOG.warning("the chess engine stopped; " + pendingIds.size() + " search result(s) dropped");
        // Lines this process's reader still queues no longer match process, so the loop ignores
        // them.
        process.destroy();
        process = null;
        toEngine = null;
        pendingIds.clear();
        lines.clear();
    }

    private void stopEngine() {
        Process p = process;
        if (p == null) {
            return;
        }
        // The engine gets one second to quit before it is destroyed.
        send("stop");
        send("quit");
        try {
            if (toEngine != null) {
                toEngine.close();
            }
            if (!p.waitFor(1, TimeUnit.SECONDS)) {
                p.destroy();
            }
        } catch (IOException | InterruptedException e) {
            p.destroy();
        }
        process = null;
        toEngine = null;
    }

    private void search(Search s) {
        // Checked at send time, so searches queued before a newer one are never sent.
        if (!isLatest(s.id)) {
            return; // superseded before it was sent
        }
        // A second try covers an engine that died since the last search.
        for (int attempt = 0; attempt < 2; attempt++) {
            // process is null after engineDied; a failed start ends the attempt without a result.
            if (process == null && !startEngine()) {
                return;
            }
            if (!pendingIds.isEmpty()) {
                // The stopped search's bestmove arrives first. It polls the old id and is dropped.
                send("stop");
            }
            if (s.multiPV != engineMultiPV) {
                // MultiPV is resent only when it changes.
                send("setoption name MultiPV value " + s.multiPV);
                engineMultiPV = s.multiPV;
            }
            send("position fen " + s.fen);
            String go = s.depth > 0 ? "go depth " + s.depth : "go infinite";
            if (s.move != null) {
                go += " searchmoves " + s.move;
            }
            // The id is queued only once go was written. A failed send clears the pending ids, and
            // the loop tries again.
            if (send(go)) {
                pendingIds.add(s.id);
                return;
            }
        }
    }

    private void handleLine(String text) {
        // An empty line gives the single token "", which matches no branch.
        String[] tokens = text.trim().split("\\s+");
        if (tokens[0].equals("uciok")) {
            sawUciOk = true;
        } else if (tokens[0].equals("readyok")) {
            // initialized is never reset, so a restarted engine does not signal again.
            if (sawUciOk && !initialized) {
                initialized = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because shutdown may come between post
                        // and run.
                        if (!isShutdown()) {
                            gui.onEngineInitialized();
                        }
                    }
                });
            }
        } else if (tokens[0].equals("info")) {
            keepPvLine(tokens);
        } else if (tokens[0].equals("bestmove") && tokens.length > 1) {
            bestMove(tokens[1]);
        }
    }

    private void keepPvLine(String[] tokens) {
        int k = 1;
        String score = null;
        StringBuilder pv = new StringBuilder();
        for (int i = 1; i < tokens.length; i++) {
            String t = tokens[i];
            if (t.equals("lowerbound") || t.equals("upperbound")) {
                // Bound scores are skipped, so the kept line stays the last exact one.
                return; // cut-short PV
            } else if (t.equals("multipv") && i + 1 < tokens.length) {
                try {
                    k = Integer.parseInt(tokens[++i]);
                } catch (NumberFormatException e) {
                    return;
                }
            } else if (t.equals("score") && i + 2 < tokens.length) {
                // Examples: "score cp 35" gives "cp:35", and "score mate -3" gives "mate:-3".
                score = tokens[i + 1] + ":" + tokens[i + 2];
                i += 2;
            } else if (t.equals("pv")) {
                for (int j = i + 1; j < tokens.length; j++) {
                    if (pv.length() > 0) {
                        pv.append('_');
                    }
                    pv.append(tokens[j]);
                }
                break;
            }
        }
        // A later info line for the same multipv overwrites the earlier one, so the last one
        // reported wins.
        if (score != null && (score.startsWith("cp:") || score.startsWith("mate:")) && pv.length() > 0) {
            lines.put(k, new String[] {pv.toString(), score});
        }
    }

    private void bestMove(final String move) {
        // Null when bestmove arrives with no go outstanding; that result is dropped.
        Integer id = pendingIds.poll();
        StringBuilder pvs = new StringBuilder();
        StringBuilder scores = new StringBuilder();
        // Example: {1: e2e4_e7e5, cp:30} and {2: d2d4, cp:20} give "e2e4_e7e5,d2d4" and
        // "cp:30,cp:20".
        for (Map.Entry<Integer, String[]> entry : lines.entrySet()) {
            if (pvs.length() > 0) {
                pvs.append(',');
                scores.append(',');
            }
            pvs.append(entry.getValue()[0]);
            scores.append(entry.getValue()[1]);
        }
        // Cleared even when the result is dropped, so old lines never reach the next result.
        lines.clear();
        if (id == null || !isLatest(id)) {
            return;
        }
        final int searchId = id;
        final String pvsText = pvs.toString();
        final String scoresText = scores.toString();
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since a newer search or shutdown may have come
                // meanwhile.
                if (isLatest(searchId)) {
                    gui.onBestMoveFound(searchId, move, pvsText, scoresText);
                }
            }
        });
    }

    private void post(Runnable r) {
        try {
            // An exception from the GUI is logged so it cannot end the controller thread.
            gui.runOnUIThread(r);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "engine callback failed", e);
        }
    }

    // ---- FEN ----

    /**
     * Checks a FEN (placement, side to move, castling, en passant; the other fields are optional
     * and counters are ignored) and returns the form sent to the engine: castling letters only
     * with king and rook at home, en passant only where a pawn has just moved two squares.
     * Stockfish 15.1 crashes on some positions this rules out.
     */
    static String sanitizeFen(String fen) throws ChessParseError {
        if (fen == null || fen.trim().length() == 0) {
            throw new ChessParseError("empty FEN");
        }
        String[] fields = fen.trim().split("\\s+");
        // With -1, trailing empty strings are kept, so a trailing '/' gives 9 ranks and is
        // rejected.
        String[] ranks = fields[0].split("/", -1);
        if (ranks.length != 8) {
            throw new ChessParseError("FEN needs 8 ranks: " + fen);
        }
        // An empty square stays char 0, which the en passant checks rely on.
        char[][] board = new char[8][8]; // [0] = rank 8
        int whiteKings = 0;
        int blackKings = 0;
        for (int r = 0; r < 8; r++) {
            int file = 0;
            for (char c : ranks[r].toCharArray()) {
                if (c >= '1' && c <= '8') {
                    // A digit skips empty squares; a total past 8 fails the file checks.
                    file += c - '0';
                } else if ("pnbrqkPNBRQK".indexOf(c) >= 0 && file < 8) {
                    if ((c == 'p' || c == 'P') && (r == 0 || r == 7)) {
                        throw new ChessParseError("pawn on the first or last rank: " + fen);
                    }
                    whiteKings += c == 'K' ? 1 : 0;
                    blackKings += c == 'k' ? 1 : 0;
                    board[r][file++] = c;
                } else {
                    throw new ChessParseError("bad rank '" + ranks[r] + "': " + fen);
                }
            }
            if (file != 8) {
                throw new ChessParseError("bad rank '" + ranks[r] + "': " + fen);
            }
        }
        if (whiteKings != 1 || blackKings != 1) {
            throw new ChessParseError("each side needs exactly one king: " + fen);
        }
        // Missing fields default to w, - and -.
        String side = fields.length > 1 ? fields[1] : "w";
        if (!side.equals("w") && !side.equals("b")) {
            throw new ChessParseError("bad side to move: " + fen);
        }
        String castling = fields.length > 2 ? fields[2] : "-";
        if (!castling.matches("-|[KQkq]+")) {
            throw new ChessParseError("bad castling field: " + fen);
        }
        StringBuilder rights = new StringBuilder();
        // board[7] is rank 1, column 4 is the e-file and column 7 the h-file. Example: KQkq with
        // the white king off e1 gives kq.
        if (castling.indexOf('K') >= 0 && board[7][4] == 'K' && board[7][7] == 'R') {
            rights.append('K');
        }
        if (castling.indexOf('Q') >= 0 && board[7][4] == 'K' && board[7][0] == 'R') {
            rights.append('Q');
        }
        if (castling.indexOf('k') >= 0 && board[0][4] == 'k' && board[0][7] == 'r') {
            rights.append('k');
        }
        if (castling.indexOf('q') >= 0 && board[0][4] == 'k' && board[0][0] == 'r') {
            rights.append('q');
        }
        String ep = fields.length > 3 ? fields[3] : "-";
        if (!ep.matches("-|[a-h][1-8]")) {
            throw new ChessParseError("bad en passant field: " + fen);
        }
        if (!ep.equals("-")) {
            int f = ep.charAt(0) - 'a';
            boolean white = side.equals("w");
            // white to move: target on rank 6, black pawn on rank 5, ranks 6 and 7 empty (mirrored for black)
            boolean ok = white
                    ? ep.charAt(1) == '6' && board[3][f] == 'p' && board[2][f] == 0 && board[1][f] == 0
                    : ep.charAt(1) == '3' && board[4][f] == 'P' && board[5][f] == 0 && board[6][f] == 0;
            // An impossible target is dropped rather than rejected.
            if (!ok) {
                ep = "-";
            }
        }
        // Exactly four fields come out; the move counters are never sent.
        return fields[0] + " " + side + " " + (rights.length() > 0 ? rights.toString() : "-") + " " + ep;
    }
}
