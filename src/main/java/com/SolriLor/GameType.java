/*
 * Enum with two game kinds, Online and Local.
 */
package com.SolriLor;

public enum GameType {
    Online,
    Local
}
