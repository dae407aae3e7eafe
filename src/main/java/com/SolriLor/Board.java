/*
 * Holds an 8x8 grid of pieces indexed [column][row], with white (IsBlack false) starting on rows 0
 * and 1 and black on rows 6 and 7. ApplyMove changes the grid in place and files each captured
 * piece into the list for that piece's color. The grid can be written out as a plain layout
 * string, as a full FEN string, or as only the FEN placement field. In the full FEN, side to move,
 * castling rights and the en passant square are worked out from a move list rather than stored on
 * the board, with puzzle supplying the starting castling rights when set.
 */
package com.SolriLor;

import java.util.ArrayList;

public class Board {
    public ArrayList<Piece> capturedWhitePieces = new ArrayList<>();
    public ArrayList<Piece> capturedBlackPieces = new ArrayList<>();
    public Game game;
    public Piece[][] piecePositions;
    public Puzzle puzzle;

    /**
     * Leaves game null, so GetFEN cannot be used until a game is assigned.
     */
    public Board() {
        this.piecePositions = new Piece[8][];
        for (int i = 0; i < 8; i++) {
            this.piecePositions[i] = new Piece[8];
        }
    }

    /**
     * Builds a new Game from the source's game and a new Piece for each occupied square. The
     * captured piece lists start empty and puzzle stays null in the copy.
     */
    public Board(Board board) {
        this.piecePositions = new Piece[8][];
        for (int i = 0; i < 8; i++) {
            this.piecePositions[i] = new Piece[8];
        }
        this.game = new Game(board.game);
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                if (board.piecePositions[c][r] != null) {
                    this.piecePositions[c][r] = new Piece(board.piecePositions[c][r]);
                }
            }
        }
    }

    public Board(Game game) {
        this.game = game;
        this.piecePositions = new Piece[8][];
        for (int i = 0; i < 8; i++) {
            this.piecePositions[i] = new Piece[8];
        }
    }

    /**
     * Empties the grid and both captured lists before placing pieces, so it can reset a board
     * already in use. Queens go on column 3 and kings on column 4 for both colors.
     */
    public void SetPiecesInStartPosition() {
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                this.piecePositions[c][r] = null;
            }
        }
        this.capturedBlackPieces.clear();
        this.capturedWhitePieces.clear();
        AddPieceToBoardPosition(PieceType.Pawn, false, 0, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 1, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 2, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 3, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 4, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 5, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 6, 1);
        AddPieceToBoardPosition(PieceType.Pawn, false, 7, 1);
        AddPieceToBoardPosition(PieceType.Rook, false, 0, 0);
        AddPieceToBoardPosition(PieceType.Knight, false, 1, 0);
        AddPieceToBoardPosition(PieceType.Bishop, false, 2, 0);
        AddPieceToBoardPosition(PieceType.King, false, 4, 0);
        AddPieceToBoardPosition(PieceType.Queen, false, 3, 0);
        AddPieceToBoardPosition(PieceType.Bishop, false, 5, 0);
        AddPieceToBoardPosition(PieceType.Knight, false, 6, 0);
        AddPieceToBoardPosition(PieceType.Rook, false, 7, 0);
        AddPieceToBoardPosition(PieceType.Pawn, true, 0, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 1, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 2, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 3, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 4, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 5, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 6, 6);
        AddPieceToBoardPosition(PieceType.Pawn, true, 7, 6);
        AddPieceToBoardPosition(PieceType.Rook, true, 0, 7);
        AddPieceToBoardPosition(PieceType.Knight, true, 1, 7);
        AddPieceToBoardPosition(PieceType.Bishop, true, 2, 7);
        AddPieceToBoardPosition(PieceType.King, true, 4, 7);
        AddPieceToBoardPosition(PieceType.Queen, true, 3, 7);
        AddPieceToBoardPosition(PieceType.Bishop, true, 5, 7);
        AddPieceToBoardPosition(PieceType.Knight, true, 6, 7);
        AddPieceToBoardPosition(PieceType.Rook, true, 7, 7);
    }

    /**
     * x is the column and y the row, matching the [column][row] indexing of piecePositions.
     */
    private void AddPieceToBoardPosition(PieceType type, boolean isBlack, int x, int y) {
        Piece piece = new Piece(type, isBlack, x, y);
        this.piecePositions[x][y] = piece;
    }

    /**
     * Draw offers, draw answers and resignations change nothing on the board, so the method
     * returns before reading a start square that may hold no piece.
     */
    public void ApplyMove(Move move) {
        if (move.DrawDenied || move.DrawAccepted || move.OfferDraw || move.Resign) {
            return;
        }
        // The start square is cleared before the piece's Row and Col are updated; the piece is
        // written to its end square only at the end of the method.
        Piece piece = this.piecePositions[move.StartColumn][move.StartRow];
        this.piecePositions[move.StartColumn][move.StartRow] = null;
        piece.Row = move.EndRow;
        piece.Col = move.EndColumn;
        // A castling move carries only the king's own step. The rook is moved separately on the
        // king's end row, from corner column 7 to column 5 kingside, or from column 0 to column 3
        // queenside.
        if (move.CastleKingside) {
            Piece rook = this.piecePositions[7][piece.Row];
            this.piecePositions[7][piece.Row] = null;
            this.piecePositions[5][piece.Row] = rook;
            rook.Row = piece.Row;
            rook.Col = 5;
        } else if (move.CastleQueenside) {
            Piece rook = this.piecePositions[0][piece.Row];
            this.piecePositions[0][piece.Row] = null;
            this.piecePositions[3][piece.Row] = rook;
            rook.Row = piece.Row;
            rook.Col = 3;
        }
        // Promotion changes the type of the same Piece object, so it stays the same piece in the
        // grid.
        if (move.IsPromoting) {
            piece.Type = move.PromotedType;
        }
        // Captured pieces are filed by their own color, so capturedBlackPieces holds black pieces
        // that white has taken.
        if (move.IsCapturing) {
            if (move.CapturedPiece.IsBlack) {
                this.capturedBlackPieces.add(move.CapturedPiece);
            } else {
                this.capturedWhitePieces.add(move.CapturedPiece);
            }
            // In an ordinary capture the taken piece sits on the end square and is overwritten
            // below. En passant leaves it on a different square, so that square is cleared using
            // the captured piece's own Col and Row.
            if (move.EnPassant) {
                this.piecePositions[move.CapturedPiece.Col][move.CapturedPiece.Row] = null;
            }
        }
        // Written last so that it replaces any piece captured on the end square.
        this.piecePositions[move.EndColumn][move.EndRow] = piece;
    }

    /**
     * Visits every column from 0 to 7, and within each column every row from 0 to 7. Each empty
     * square adds ".", each piece adds its type string, and a black piece adds a following "*"
     * when includeColor is true.
     */
    public String GetBoardLayoutAsString(boolean includeColor) {
        StringBuilder sb = new StringBuilder(100);
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                Piece piece = this.piecePositions[c][r];
                if (piece == null) {
                    sb.append(".");
                } else {
                    sb.append(Piece.ConvertPieceTypeToString(piece.Type));
                    if (includeColor && piece.IsBlack) {
                        sb.append("*");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the move list of the attached game, so game must be set.
     */
    public String GetFEN() {
        return GetFENWithMoves(this.game.AllMoves);
    }

    /**
     * Writes the placement, side to move, castling and en passant fields, but no move counters.
     * With an empty allMoves the en passant field is left out, so the string ends after the
     * castling field.
     */
    public String GetFENWithMoves(ArrayList<Move> allMoves) {
        int emptyCount = 0;
        StringBuilder sb = new StringBuilder();
        int c = 0;
        int r = 7;
        // Ranks are written from the top (row 7) down, files left to right
        while (true) {
            // Scans row 7 first, from column 0 to column 7, then moves down one row at a time to
            // row 0.
            Piece piece = this.piecePositions[c][r];
            if (piece == null) {
                emptyCount++;
            } else {
                // A run of empty squares is written as a single digit just before the next piece.
                if (emptyCount > 0) {
                    sb.append(emptyCount);
                    emptyCount = 0;
                }
                switch (piece.Type) {
                    case Pawn:
                        sb.append(piece.IsBlack ? "p" : "P");
                        break;
                    case Rook:
                        sb.append(piece.IsBlack ? "r" : "R");
                        break;
                    case Knight:
                        sb.append(piece.IsBlack ? "n" : "N");
                        break;
                    case Bishop:
                        sb.append(piece.IsBlack ? "b" : "B");
                        break;
                    case King:
                        sb.append(piece.IsBlack ? "k" : "K");
                        break;
                    case Queen:
                        sb.append(piece.IsBlack ? "q" : "Q");
                        break;
                    default:
                        break;
                }
            }
            c++;
            // At the end of each row, any trailing empty run is written out. For example, a row
            // holding only a king in column 4 becomes "4K3".
            if (c == 8) {
                if (emptyCount > 0) {
                    sb.append(emptyCount);
                    emptyCount = 0;
                }
                // While rows remain, a "/" is written and the scan moves down one row; after row 0
                // the remaining fields are added.
                if (r - 1 >= 0) {
                    sb.append("/");
                    c = 0;
                    r--;
                    continue;
                }
                // White moves next when no move has been played or when black made the last move.
                if (allMoves.size() == 0) {
                    sb.append(" w");
                } else if (allMoves.get(allMoves.size() - 1).IsBlack) {
                    sb.append(" w");
                } else {
                    sb.append(" b");
                }
                // Each right starts as true, or takes its value from the puzzle. Any rook move
                // starting in column 0 then clears the queenside right for that color, column 7
                // clears the kingside right, and any king move clears both. For example, after a
                // white king move the field would read "kq".
                boolean whiteCanCastleKing = true;
                boolean whiteCanCastleQueen = true;
                boolean blackCanCastleKing = true;
                boolean blackCanCastleQueen = true;
                if (this.puzzle != null) {
                    whiteCanCastleKing = this.puzzle.WhiteCanCastleKingSide;
                    whiteCanCastleQueen = this.puzzle.WhiteCanCastleQueenSide;
                    blackCanCastleKing = this.puzzle.BlackCanCastleKingSide;
                    blackCanCastleQueen = this.puzzle.BlackCanCastleQueenSide;
                }
                for (Move move : allMoves) {
                    if (move.MovedPieceType == PieceType.Rook && move.StartColumn == 0) {
                        if (!move.IsBlack) {
                            whiteCanCastleQueen = false;
                        } else {
                            blackCanCastleQueen = false;
                        }
                    } else if (move.MovedPieceType == PieceType.Rook && move.StartColumn == 7) {
                        if (!move.IsBlack) {
                            whiteCanCastleKing = false;
                        } else {
                            blackCanCastleKing = false;
                        }
                    } else if (move.MovedPieceType == PieceType.King) {
                        if (!move.IsBlack) {
                            whiteCanCastleKing = false;
                            whiteCanCastleQueen = false;
                        } else {
                            blackCanCastleKing = false;
                            blackCanCastleQueen = false;
                        }
                    }
                }
                if (!whiteCanCastleQueen && !whiteCanCastleKing && !blackCanCastleQueen && !blackCanCastleKing) {
                    sb.append(" -");
                } else {
                    sb.append(" ");
                    if (whiteCanCastleKing) {
                        sb.append("K");
                    }
                    if (whiteCanCastleQueen) {
                        sb.append("Q");
                    }
                    if (blackCanCastleKing) {
                        sb.append("k");
                    }
                    if (blackCanCastleQueen) {
                        sb.append("q");
                    }
                }
                if (allMoves.size() > 0) {
                    Move prevMove = allMoves.get(allMoves.size() - 1);
                    // Only a two-row pawn advance in the last move creates a target square,
                    // halfway between its start and end rows and shifted from 0-based rows to
                    // 1-based ranks. A white pawn moving from row 1 to row 3 in column 4 gives
                    // (1+3)/2+1 = 3, that is "e3". A black pawn moving from row 6 to row 4 gives
                    // "e6".
                    if (prevMove.MovedPieceType == PieceType.Pawn && Math.abs(prevMove.StartRow - prevMove.EndRow) == 2) {
                        int enpassantSquareRow = ((prevMove.StartRow + prevMove.EndRow) / 2) + 1;
                        char enpassantSquareColumn = (char) (prevMove.StartColumn + 'a');
                        sb.append(" ");
                        sb.append(enpassantSquareColumn);
                        sb.append(enpassantSquareRow);
                    } else {
                        sb.append(" -");
                    }
                }
                return sb.toString();
            }
        }
    }

    /**
     * Uses the same top-down scan as GetFENWithMoves but returns only the placement field, with no
     * side to move, castling or en passant fields.
     */
    public String GetFENForMoveHistory() {
        int emptyCount = 0;
        StringBuilder sb = new StringBuilder();
        int c = 0;
        int r = 7;
        while (true) {
            Piece piece = this.piecePositions[c][r];
            if (piece == null) {
                emptyCount++;
            } else {
                if (emptyCount > 0) {
                    sb.append(emptyCount);
                    emptyCount = 0;
                }
                switch (piece.Type) {
                    case Pawn:
                        sb.append(piece.IsBlack ? "p" : "P");
                        break;
                    case Rook:
                        sb.append(piece.IsBlack ? "r" : "R");
                        break;
                    case Knight:
                        sb.append(piece.IsBlack ? "n" : "N");
                        break;
                    case Bishop:
                        sb.append(piece.IsBlack ? "b" : "B");
                        break;
                    case King:
                        sb.append(piece.IsBlack ? "k" : "K");
                        break;
                    case Queen:
                        sb.append(piece.IsBlack ? "q" : "Q");
                        break;
                    default:
                        break;
                }
            }
            c++;
            if (c == 8) {
                if (emptyCount > 0) {
                    sb.append(emptyCount);
                    emptyCount = 0;
                }
                if (r - 1 >= 0) {
                    sb.append("/");
                    c = 0;
                    r--;
                } else {
                    return sb.toString();
                }
            }
        }
    }
}
