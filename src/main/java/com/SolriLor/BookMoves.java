/*
 * Loads opening lines from the openings.tsv asset into a tree keyed by move strings, then names
 * the opening a game has reached by walking that tree with the game's moves. Each line's first tab
 * field is a list of moves separated by spaces, and its second field is the name stored on the
 * node reached by the last move. A failure while reading is ignored, which keeps whatever part of
 * the tree was built before it.
 */
package com.SolriLor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public class BookMoves {

    private BookMoveNode bookMoveRoot;

    public BookMoves() {
        LoadOpenings();
    }

    private void LoadOpenings() {
        if (this.bookMoveRoot == null) {
            this.bookMoveRoot = new BookMoveNode();
            try {
                // Reads through MainActivity.mainContext, which must be set before a BookMoves is
                // constructed.
                InputStream in = MainActivity.mainContext.getAssets().open("openings.tsv");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] fields = line.split("\t");
                    String[] moves = fields[0].split(" ");
                    String name = fields[1];
                    BookMoveNode parentNode = this.bookMoveRoot;
                    for (String m : moves) {
                        BookMoveNode currentNode = parentNode.NextMoves.get(m);
                        if (currentNode == null) {
                            currentNode = new BookMoveNode();
                            parentNode.NextMoves.put(m, currentNode);
                        }
                        parentNode = currentNode;
                    }
                    // If two lines list the same moves, the later name replaces the earlier one. A
                    // line that is a prefix of another names an inner node of the tree.
                    parentNode.OpeningName = name;
                }
                reader.close();
                in.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Follows the first totalMoves entries of allPreviousMoves, then currentMove, comparing each
     * move by its GetMoveAsPGNString(false) text against the text in the file. Returns null as
     * soon as a move leaves the book, and also when the final node exists but no line ends on it.
     */
    public String FindOpeningName(Move currentMove, ArrayList<Move> allPreviousMoves, int totalMoves) {
        BookMoveNode currentNode = this.bookMoveRoot;
        for (int i = 0; i < totalMoves; i++) {
            Move curMove = allPreviousMoves.get(i);
            String moveStr = curMove.GetMoveAsPGNString(false);
            BookMoveNode nextNode = currentNode.NextMoves.get(moveStr);
            if (nextNode == null) {
                return null;
            }
            currentNode = nextNode;
        }
        String currentMoveStr = currentMove.GetMoveAsPGNString(false);
        BookMoveNode currentMoveNode = currentNode.NextMoves.get(currentMoveStr);
        if (currentMoveNode != null) {
            return currentMoveNode.OpeningName;
        }
        return null;
    }

    private static class BookMoveNode {
        public String OpeningName;

        public HashMap<String, BookMoveNode> NextMoves = new HashMap<>();
    }
}
