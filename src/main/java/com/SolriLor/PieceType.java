/*
 * The six kinds of chess piece; Piece maps each to a one-letter code.
 */
package com.SolriLor;

public enum PieceType {
    Pawn,
    Rook,
    Knight,
    Bishop,
    Queen,
    King
}
