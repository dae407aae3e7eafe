/*
 * A chess piece with its kind, color and board position, plus a copy constructor. It also converts
 * between PieceType and one-letter codes in both directions.
 */
package com.SolriLor;

public class Piece
{
    public PieceType Type;
    public boolean IsBlack;
    public int Row;
    public int Col;

    public Piece()
    {
    }

    /**
     * The arguments take the column before the row.
     */
    public Piece(PieceType type, boolean isBlack, int col, int row)
    {
        Type = type;
        IsBlack = isBlack;
        Col = col;
        Row = row;
    }

    public Piece(Piece other)
    {
        this(other.Type, other.IsBlack, other.Col, other.Row);
    }

    public static String ConvertPieceTypeToString(PieceType type)
    {
        // The code is the first letter in lowercase, e.g. Queen gives "q"; Knight is special-cased
        // to "n" because "k" belongs to King.
        return type == PieceType.Knight ? "n" : type.toString().substring(0, 1).toLowerCase();
    }

    public static PieceType ConvertStringToPieceType(String type)
    {
        for (PieceType pieceType : PieceType.values())
        {
            // Accepts either the full name or the letter, ignoring case, so "QUEEN", "queen" and
            // "Q" all give Queen.
            if (type.equalsIgnoreCase(pieceType.toString()) || type.equalsIgnoreCase(ConvertPieceTypeToString(pieceType)))
            {
                return pieceType;
            }
        }
        // Any other string, including an empty one, throws.
        throw new IllegalArgumentException("Unknown piece type: " + type);
    }
}
