/*
 * Shows the pieces each side has lost in two rows of fixed image slots, along with the material
 * lead as "+n". The constructor finds every slot in the activity's layout by id, gives each slot
 * its piece image once, and then hides them all. After that, a caller passes a board to
 * UpdatedCapturedPiecesForBoard. That method counts each captured list by piece type, shows that
 * many slots of each kind, and compares the two point totals to set the lead text. The activity
 * must have its content view set before construction, because every slot is looked up by id.
 */
package com.SolriLor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class CapturedPiecesView {
    /**
     * Eight pawn slots per side. Every other piece kind below has as many slots as a side starts
     * the game with: two knights, two bishops, two rooks and one queen.
     */
    private final ImageView[] whitePawnViews;
    private final ImageView[] whiteKnightViews;
    private final ImageView[] whiteBishopViews;
    private final ImageView[] whiteRookViews;
    private final ImageView[] whiteQueenViews;
    /**
     * Stays empty unless the captured white pieces are worth more points than the captured black
     * pieces. In that case it holds the difference, as in "+2".
     */
    private final TextView whiteScoreTextView;

    private final ImageView[] blackPawnViews;
    private final ImageView[] blackKnightViews;
    private final ImageView[] blackBishopViews;
    private final ImageView[] blackRookViews;
    private final ImageView[] blackQueenViews;
    /**
     * Mirror of the white score text. It holds "+n" only when the captured black pieces outscore
     * the captured white ones.
     */
    private final TextView blackScoreTextView;

    public CapturedPiecesView(Activity activity) {
        whitePawnViews = new ImageView[] {
                activity.findViewById(R.id.capturedpieceswhitepawn),
                activity.findViewById(R.id.capturedpieceswhitepawn2),
                activity.findViewById(R.id.capturedpieceswhitepawn3),
                activity.findViewById(R.id.capturedpieceswhitepawn4),
                activity.findViewById(R.id.capturedpieceswhitepawn5),
                activity.findViewById(R.id.capturedpieceswhitepawn6),
                activity.findViewById(R.id.capturedpieceswhitepawn7),
                activity.findViewById(R.id.capturedpieceswhitepawn8)
        };
        whiteKnightViews = new ImageView[] {
                activity.findViewById(R.id.capturedpieceswhiteknight1),
                activity.findViewById(R.id.capturedpieceswhiteknight2)
        };
        whiteBishopViews = new ImageView[] {
                activity.findViewById(R.id.capturedpieceswhitebishop1),
                activity.findViewById(R.id.capturedpieceswhitebishop2)
        };
        whiteRookViews = new ImageView[] {
                activity.findViewById(R.id.capturedpieceswhiterook1),
                activity.findViewById(R.id.capturedpieceswhiterook2)
        };
        whiteQueenViews = new ImageView[] {
                activity.findViewById(R.id.capturedpieceswhitequeen)
        };
        whiteScoreTextView = activity.findViewById(R.id.capturedpieceswhitepiecescoretextview);

        blackPawnViews = new ImageView[] {
                activity.findViewById(R.id.capturedpiecesblackpawn),
                activity.findViewById(R.id.capturedpiecesblackpawn2),
                activity.findViewById(R.id.capturedpiecesblackpawn3),
                activity.findViewById(R.id.capturedpiecesblackpawn4),
                activity.findViewById(R.id.capturedpiecesblackpawn5),
                activity.findViewById(R.id.capturedpiecesblackpawn6),
                activity.findViewById(R.id.capturedpiecesblackpawn7),
                activity.findViewById(R.id.capturedpiecesblackpawn8)
        };
        blackKnightViews = new ImageView[] {
                activity.findViewById(R.id.capturedpiecesblackknight1),
                activity.findViewById(R.id.capturedpiecesblackknight2)
        };
        blackBishopViews = new ImageView[] {
                activity.findViewById(R.id.capturedpiecesblackbishop1),
                activity.findViewById(R.id.capturedpiecesblackbishop2)
        };
        blackRookViews = new ImageView[] {
                activity.findViewById(R.id.capturedpiecesblackrook1),
                activity.findViewById(R.id.capturedpiecesblackrook2)
        };
        blackQueenViews = new ImageView[] {
                activity.findViewById(R.id.capturedpiecesblackqueen)
        };
        blackScoreTextView = activity.findViewById(R.id.capturedpiecesblackpiecescoretextview);

        // Images are assigned once here. Later updates only change visibility, so a slot's
        // drawable never changes after construction.
        SetImages(whitePawnViews, R.drawable.whitepawn);
        SetImages(whiteKnightViews, R.drawable.whiteknight);
        SetImages(whiteBishopViews, R.drawable.whitebishop);
        SetImages(whiteRookViews, R.drawable.whiterook);
        SetImages(whiteQueenViews, R.drawable.whitequeen);
        SetImages(blackPawnViews, R.drawable.blackpawn);
        SetImages(blackKnightViews, R.drawable.blackknight);
        SetImages(blackBishopViews, R.drawable.blackbishop);
        SetImages(blackRookViews, R.drawable.blackrook);
        SetImages(blackQueenViews, R.drawable.blackqueen);

        // Starts from the state of a board with no captures: every slot hidden and both score
        // texts empty.
        ClearCapturedPieces();
    }

    private static void SetImages(ImageView[] views, int resId) {
        for (ImageView v : views) {
            v.setImageResource(resId);
        }
    }

    /**
     * Hides every slot and blanks both scores. The game screen calls it when it rebuilds the
     * board, before the stored moves are replayed.
     */
    public void ClearCapturedPieces() {
        ShowCount(whitePawnViews, 0);
        ShowCount(whiteKnightViews, 0);
        ShowCount(whiteBishopViews, 0);
        ShowCount(whiteRookViews, 0);
        ShowCount(whiteQueenViews, 0);
        ShowCount(blackPawnViews, 0);
        ShowCount(blackKnightViews, 0);
        ShowCount(blackBishopViews, 0);
        ShowCount(blackRookViews, 0);
        ShowCount(blackQueenViews, 0);
        whiteScoreTextView.setText("");
        blackScoreTextView.setText("");
    }

    // The white row shows the white pieces that black has captured, the black row the black pieces
    // that white has captured. The side ahead in material gets "+n" next to its captures.
    public void UpdatedCapturedPiecesForBoard(Board b) {
        // Each call returns the point total of one captured list, so the two totals can be
        // compared below. For example, if white has lost a rook (5) and black a knight and a pawn
        // (3 + 1), whiteLost is 5 and blackLost is 4, so the white row shows "+1".
        int whiteLost = ShowPieces(b.capturedWhitePieces, whitePawnViews, whiteKnightViews, whiteBishopViews, whiteRookViews, whiteQueenViews);
        int blackLost = ShowPieces(b.capturedBlackPieces, blackPawnViews, blackKnightViews, blackBishopViews, blackRookViews, blackQueenViews);

        // Equal totals, including zero captures on both sides, clear both texts, so at most one
        // row ever shows a lead.
        if (whiteLost > blackLost) {
            // Locale.US keeps the number in ASCII digits whatever the device locale is.
            whiteScoreTextView.setText(String.format(Locale.US, "+%d", whiteLost - blackLost));
            blackScoreTextView.setText("");
        } else if (blackLost > whiteLost) {
            blackScoreTextView.setText(String.format(Locale.US, "+%d", blackLost - whiteLost));
            whiteScoreTextView.setText("");
        } else {
            whiteScoreTextView.setText("");
            blackScoreTextView.setText("");
        }
    }

    /**
     * Scores pawns as 1, knights and bishops as 3, rooks as 5 and queens as 9. Any other type,
     * such as a king, is neither counted nor scored. The per-type counts drive the slot rows and
     * the total is returned.
     */
    private static int ShowPieces(ArrayList<Piece> captured, ImageView[] pawns, ImageView[] knights, ImageView[] bishops, ImageView[] rooks, ImageView[] queens) {
        int pawnCount = 0;
        int knightCount = 0;
        int bishopCount = 0;
        int rookCount = 0;
        int queenCount = 0;
        int score = 0;

        for (Piece p : captured) {
            switch (p.Type) {
                case Pawn:
                    pawnCount++;
                    score += 1;
                    break;
                case Knight:
                    knightCount++;
                    score += 3;
                    break;
                case Bishop:
                    bishopCount++;
                    score += 3;
                    break;
                case Rook:
                    rookCount++;
                    score += 5;
                    break;
                case Queen:
                    queenCount++;
                    score += 9;
                    break;
                default:
                    break;
            }
        }

        // Captured promoted pieces can exceed the slots; the extra ones are not shown.
        ShowCount(pawns, pawnCount);
        ShowCount(knights, knightCount);
        ShowCount(bishops, bishopCount);
        ShowCount(rooks, rookCount);
        ShowCount(queens, queenCount);

        return score;
    }

    /**
     * Shows the first count slots and sets the rest to GONE, so hidden slots take no layout space.
     * A count of 0 hides the whole row, and a count above the array length shows every slot.
     */
    private static void ShowCount(ImageView[] views, int count) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }
}
