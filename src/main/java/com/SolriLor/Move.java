/*
 * Holds one chess move, or a game action such as a draw offer, draw reply or resignation, as
 * public mutable fields, and turns it into a comma-separated record, start-and-end-square text or
 * PGN move text. toString writes 22 values, each followed by a comma, in the order
 * GenerateMoveFromValues reads them back, so String.split on a comma gives exactly 22 parts
 * because the trailing empty string is dropped. Rows and columns are 0-based board indices; the
 * text methods map column 0 to file 'a' and row 0 to rank 1.
 */
package com.SolriLor;

import android.util.Log;

import java.util.Locale;

public class Move
{
    public PieceType MovedPieceType;
    public boolean IsBlack;
    public int StartColumn;
    public int StartRow;
    public int EndColumn;
    public int EndRow;
    public boolean IsCapturing;
    /**
     * The captured piece; the constructors store whatever is passed, while the parser builds a new
     * Piece of the opposite colour.
     */
    public Piece CapturedPiece;
    /**
     * Square of the captured piece, which differs from the end square only for en passant; the
     * full constructor sets both to -1 when no capture happens.
     */
    public int CapturedPieceRow;
    public int CapturedPieceColumn;
    public boolean IsPromoting;
    public PieceType PromotedType;
    public boolean EnPassant;
    public boolean CastleKingside;
    public boolean CastleQueenside;
    public boolean Check;
    public boolean Checkmate;
    /**
     * Stalemate and the four game-action flags below are set only by direct assignment, the copy
     * constructor or the parser.
     */
    public boolean Stalemate;
    /**
     * When any of OfferDraw, DrawDenied, DrawAccepted or Resign is set, both text methods return
     * an empty string.
     */
    public boolean OfferDraw;
    public boolean DrawDenied;
    public boolean DrawAccepted;
    public boolean Resign;

    /**
     * Leaves every int at 0, every flag false and every reference null; GenerateMoveFromValues
     * fills the fields afterwards.
     */
    public Move ()
    {
    }

    /**
     * Copies every field; CapturedPiece is copied as a reference, so both moves share the same
     * Piece object.
     */
    public Move (Move other)
    {
        this.MovedPieceType = other.MovedPieceType;
        this.IsBlack = other.IsBlack;
        StartColumn = other.StartColumn;
        StartRow = other.StartRow;
        EndColumn = other.EndColumn;
        EndRow = other.EndRow;
        IsCapturing = other.IsCapturing;
        CapturedPiece = other.CapturedPiece;
        CapturedPieceRow = other.CapturedPieceRow;
        CapturedPieceColumn = other.CapturedPieceColumn;
        IsPromoting = other.IsPromoting;
        PromotedType = other.PromotedType;
        EnPassant = other.EnPassant;
        CastleKingside = other.CastleKingside;
        CastleQueenside = other.CastleQueenside;
        Check = other.Check;
        Checkmate = other.Checkmate;
        Stalemate = other.Stalemate;
        OfferDraw = other.OfferDraw;
        DrawDenied = other.DrawDenied;
        DrawAccepted = other.DrawAccepted;
        Resign = other.Resign;
    }

    /**
     * Plain move with no capture, promotion, en passant, castling or check; the delegated
     * constructor then sets the captured square to -1, -1.
     */
    public Move(PieceType pieceType, boolean isBlack, int startCol, int startRow, int endCol, int endRow)
    {
        this
        (
            pieceType,
            isBlack,
            startCol,
            startRow,
            endCol,
            endRow,
            false,
            null,
            false,
            null,
            false,
            false,
            false,
            false,
            false
        );
    }

    public Move(PieceType pieceType, boolean isBlack, int startCol, int startRow, int endCol, int endRow, boolean capture, Piece captured)
    {
        this
        (
            pieceType,
            isBlack,
            startCol,
            startRow,
            endCol,
            endRow,
            capture,
            captured,
            false,
            null,
            false,
            false,
            false,
            false,
            false
        );
    }

    public Move(PieceType pieceType, boolean isBlack, int startCol, int startRow, int endCol, int endRow, boolean capture, Piece captured, boolean promoting, PieceType promotedType, boolean enpassant, boolean castleKingside, boolean castleQueenside, boolean check, boolean checkmate)
    {
        this.MovedPieceType = pieceType;
        this.IsBlack = isBlack;
        this.StartColumn = startCol;
        this.StartRow = startRow;
        this.EndColumn = endCol;
        this.EndRow =endRow;
        IsCapturing = capture;
        CapturedPiece = captured;
        if (IsCapturing)
        {
            // En passant takes a pawn beside the start square: a white pawn moving from column 4,
            // row 4 to column 3, row 5 captures at row 4 (the start row), column 3 (the end
            // column).
            CapturedPieceRow = enpassant ? startRow : endRow;
            CapturedPieceColumn = endCol;
        }
        else
        {
            CapturedPieceRow = -1;
            CapturedPieceColumn = -1;
        }
        IsPromoting = promoting;
        PromotedType = promotedType;
        EnPassant = enpassant;
        CastleKingside = castleKingside;
        CastleQueenside = castleQueenside;
        Check = check;
        Checkmate = checkmate;
    }

    @Override
    public String toString()
    {
        StringBuilder moveAsString = new StringBuilder();

        // MovedPieceType must be non-null here, and PromotedType too when IsPromoting is set,
        // since toString is called on both.
        moveAsString.append(MovedPieceType.toString()).append(",");
        moveAsString.append(IsBlack).append(",");
        moveAsString.append(StartColumn).append(",");
        moveAsString.append(StartRow).append(",");
        moveAsString.append(EndColumn).append(",");
        moveAsString.append(EndRow).append(",");
        moveAsString.append(IsCapturing).append(",");
        // The branch tests CapturedPiece, not IsCapturing; without a piece the placeholder still
        // writes three values so the record keeps 22 fields, with row before column as the parser
        // reads them.
        if (CapturedPiece != null)
        {
            moveAsString.append(CapturedPiece.Type.toString()).append(",");
            moveAsString.append(CapturedPieceRow).append(",");
            moveAsString.append(CapturedPieceColumn).append(",");
        }
        else
        {
            moveAsString.append("p,-1,-1,");
        }
        moveAsString.append(IsPromoting).append(",");
        if (IsPromoting)
        {
            moveAsString.append(PromotedType.toString()).append(",");
        }
        else
        {
            // The "p" placeholder fills the promoted-type slot when not promoting, keeping every
            // later field at its fixed position.
            moveAsString.append("p,");
        }
        moveAsString.append(EnPassant).append(",");
        moveAsString.append(CastleKingside).append(",");
        moveAsString.append(CastleQueenside).append(",");
        moveAsString.append(Check).append(",");
        moveAsString.append(Checkmate).append(",");
        moveAsString.append(Stalemate).append(",");
        moveAsString.append(OfferDraw).append(",");
        moveAsString.append(DrawDenied).append(",");
        moveAsString.append(DrawAccepted).append(",");
        moveAsString.append(Resign).append(",");

        return moveAsString.toString();
    }

    /**
     * Rebuilds a Move from the 22 values toString writes. Returns null when the array is null, has
     * any other length, or a value fails to parse; parse failures are logged under the "SolriLor"
     * tag.
     */
    public static Move GenerateMoveFromValues(String[] fields)
    {
        if ((fields == null) || (fields.length != 22))
        {
            return null;
        }

        Move move = new Move();
        try
        {
            move.MovedPieceType = Piece.ConvertStringToPieceType(fields[0]);
            move.IsBlack = fields[1].compareToIgnoreCase("true") == 0;
            move.StartColumn = Integer.parseInt(fields[2]);
            move.StartRow = Integer.parseInt(fields[3]);
            move.EndColumn = Integer.parseInt(fields[4]);
            move.EndRow = Integer.parseInt(fields[5]);
            move.IsCapturing = fields[6].compareToIgnoreCase("true") == 0;
            // When not capturing, fields 7 to 9 are skipped, leaving CapturedPiece null and the
            // captured square at 0, 0 rather than the -1, -1 the constructors set.
            if (move.IsCapturing)
            {
                move.CapturedPiece = new Piece();
                // The record stores no colour for the captured piece, so it is taken as the
                // opposite of the mover's.
                move.CapturedPiece.IsBlack = !move.IsBlack;
                move.CapturedPiece.Type = Piece.ConvertStringToPieceType(fields[7]);
                move.CapturedPieceRow = Integer.parseInt(fields[8]);
                move.CapturedPieceColumn = Integer.parseInt(fields[9]);
                move.CapturedPiece.Row = move.CapturedPieceRow;
                move.CapturedPiece.Col = move.CapturedPieceColumn;
            }
            move.IsPromoting = fields[10].compareToIgnoreCase("true") == 0;
            move.PromotedType = Piece.ConvertStringToPieceType(fields[11]);
            move.EnPassant = fields[12].compareToIgnoreCase("true") == 0;
            move.CastleKingside = fields[13].compareToIgnoreCase("true") == 0;
            move.CastleQueenside = fields[14].compareToIgnoreCase("true") == 0;
            move.Check = fields[15].compareToIgnoreCase("true") == 0;
            move.Checkmate = fields[16].compareToIgnoreCase("true") == 0;
            move.Stalemate = fields[17].compareToIgnoreCase("true") == 0;
            move.OfferDraw = fields[18].compareToIgnoreCase("true") == 0;
            move.DrawDenied = fields[19].compareToIgnoreCase("true") == 0;
            move.DrawAccepted = fields[20].compareToIgnoreCase("true") == 0;
            move.Resign = fields[21].compareToIgnoreCase("true") == 0;
            return move;
        }
        catch (Exception e)
        {
            Log.e("SolriLor", e.toString());
        }

        return null;
    }

    /**
     * Writes the move as start square then end square, plus an uppercase promotion letter; game
     * actions give an empty string.
     */
    public String GetMoveAsSimpleAlgebraic ()
    {
        StringBuilder moveAsString = new StringBuilder();

        if (OfferDraw || DrawDenied || DrawAccepted || Resign)
        {
            return moveAsString.toString();
        }

        // Castling moves are written as the king's start and end squares.
        if (CastleKingside)
        {
            // Black castles on rank 8 and white on rank 1; kingside moves the king from file e to
            // g, queenside from e to c.
            if (IsBlack)
            {
                moveAsString.append ("e8g8");
            }
            else
            {
                moveAsString.append ("e1g1");
            }
        }
        else if (CastleQueenside)
        {
            if (IsBlack)
            {
                moveAsString.append ("e8c8");
            }
            else
            {
                moveAsString.append ("e1c1");
            }
        }
        else
        {
            // Print the starting colum and row of the move. Add one to the
            // StartRow as it represents a 0-based value where 0 will display
            // as a 1 which, when used in SAN, is the first row.
            moveAsString.append (String.format (Locale.US,
                                                "%c%d",
                                                'a' + this.StartColumn,
                                                this.StartRow + 1));

            // 'a' plus a column is an int character code that %c prints as a letter: a pawn from
            // column 4, row 1 to column 4, row 3 gives "e2" then "e4", so "e2e4".
            moveAsString.append (String.format (Locale.US,
                                                "%c%d",
                                                'a' + this.EndColumn,
                                                this.EndRow + 1));

            // If a promotion takes place, add the piece type that the pawn
            // was promoted into.
            if (this.IsPromoting)
            {
                // The promotion letter follows the end square with no separator, uppercased with
                // the US locale so the result does not depend on device language.
                moveAsString.append (Piece.ConvertPieceTypeToString (PromotedType).toUpperCase(Locale.US));
            }
        }

        return moveAsString.toString();
    }

    /**
     * Writes the move in PGN style: castling as O-O or O-O-O, otherwise an uppercase piece letter
     * for non-pawns, the start square when includePieceStartSquare is true, x for a capture, the
     * end square, = and a letter on promotion, then + and # as the Check and Checkmate flags say.
     */
    public String GetMoveAsPGNString (boolean includePieceStartSquare)
    {
        StringBuilder pgn = new StringBuilder();

        // Do not return any of the special moves (i.e. draw offer, draw denied,
        // draw accepted, and resign.)
        if (OfferDraw || DrawDenied || DrawAccepted || Resign)
        {
            return pgn.toString();
        }

        // Make castling moves a special case.
        if (CastleKingside)
        {
            // Castling text carries no + or #, since the check flags are read only in the other
            // branch.
            pgn.append ("O-O");
        }
        else if (CastleQueenside)
        {
            pgn.append ("O-O-O");
        }
        else
        {
            // Print the notation of the piece if it is not a pawn (i.e. no
            // piece notation when pawn.)
            if (MovedPieceType != PieceType.Pawn)
            {
                pgn.append (Piece.ConvertPieceTypeToString (MovedPieceType).toUpperCase(Locale.US));
            }

            if (includePieceStartSquare)
            {
                    // Print the starting colum and row of the move. Add one to
                    // the StartRow as it represents a 0-based value where 0
                    // will display as a 1 which, when used in PGN, is the
                    // first row.
                    pgn.append(String.format(Locale.US,
                            "%c%d",
                            'a' + this.StartColumn,
                            this.StartRow + 1));
            }

            // For a pawn on column 4, row 3 capturing on column 3, row 4, this gives "e4xd5" with
            // the start square and "xd5" without it.
            if (IsCapturing)
            {
                pgn.append ("x");
            }

            // Print the ending colum and row of the move. Add one to the
            // EndRow as it represents a 0-based value where 0 will display
            // as a 1 which, when used in PGN, is the first row.
            pgn.append (String.format (Locale.US,
                    "%c%d",
                    'a' + this.EndColumn,
                    this.EndRow + 1));

            // If a promotion takes place, add the piece type that the pawn
            // was promoted into.
            if (IsPromoting)
            {
                pgn.append ('=').append (Piece.ConvertPieceTypeToString (PromotedType).toUpperCase(Locale.US));
            }

            // If a check has taken place, append a plus symbol.
            if (Check)
            {
                pgn.append ('+');
            }

            // If a checkmate move has taken place, append a hash symbol.
            if (Checkmate)
            {
                pgn.append ('#');
            }
        }

        return pgn.toString();
    }
}
