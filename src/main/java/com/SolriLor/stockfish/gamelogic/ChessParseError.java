package com.SolriLor.stockfish.gamelogic;

/** Thrown by StockfishChessController.setFENOrPGN for a FEN it cannot use. */
public class ChessParseError extends Exception {

    /**
     * Fixed serialization id for this Exception subclass.
     */
    private static final long serialVersionUID = 1L;

    public ChessParseError(String msg) {
        super(msg);
    }
}
