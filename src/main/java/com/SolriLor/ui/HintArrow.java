/*
 * Builds an arrow-shaped view that points at the end square of a suggested move, drawn as a filled
 * path with an optional outline. The static factory sizes, places and turns the arrow. Knight
 * moves get an L-shaped arrow that is mirrored or rotated into one of eight orientations. Every
 * other move gets a straight arrow whose length follows the move's distance and whose rotation
 * comes from its row and column change. In both shapes the tip sits on the view's pivot, so
 * turning the arrow keeps the tip on the end square's centre.
 */
package com.SolriLor.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.SolriLor.Move;
import com.SolriLor.PieceType;
import com.SolriLor.R;

public class HintArrow extends View {
    public HintArrow(Context context) {
        super(context);
    }

    /**
     * Traces the outline in the view's own pixels and installs it as the background. The factory
     * sets the same width and height as layout params, so the shape is drawn at that size.
     */
    public HintArrow(
            Context context,
            float width,
            float height,
            int fillColor,
            int strokeColor,
            float strokeWidth,
            boolean flipped
    ) {
        super(context);
        Path path = new Path();
        if(flipped) {
            // Here tile is width / 2, and the factory passes a 2 x 3 tile box. The L runs from
            // (0.375, 2.1) tiles up the first column to row 0, then right to the tip at (1.5,
            // 0.5), the centre of the top-right square. The shaft is 0.25 tile wide and the head
            // 0.4 tile long.
            float tile = width * 0.5f, tailInset = tile * 0.9f, headInsetFraction = 0.2f;
            float shaftWidth = tile * 0.25f;
            float shaftInset = (tile - shaftWidth) * 0.5f;
            float shaftRight = shaftInset + tile * 0.25f;
            float headLength = tile * 0.4f;
            path.moveTo(shaftInset, height - tailInset);
            path.lineTo(shaftInset, shaftInset);
            path.lineTo(width - headLength - tile * 0.5f, shaftInset);
            path.lineTo(width - headLength - tile * 0.5f, tile * headInsetFraction);
            path.lineTo(width - tile * 0.5f, tile * 0.5f);
            path.lineTo(width - headLength - tile * 0.5f, tile - tile * headInsetFraction);
            path.lineTo(width - headLength - tile * 0.5f, shaftInset + shaftWidth);
            path.lineTo(shaftRight, shaftInset + shaftWidth);
            path.lineTo(shaftRight, height - tailInset);
            path.close();
        } else {
            // The straight arrow points up. Its tip is at (0.5, 0.5) widths, the head base spans
            // 0.2 to 0.8 widths at 0.9 widths down, and a quarter-width shaft runs from there to
            // the bottom edge.
            float headInset = 0.2f * width, shaftWidth = 0.25f * width, halfWidth = 0.5f * width;
            float headLength = 0.4f * width;
            float shaftLeft = (width - shaftWidth) * 0.5f, shaftRight = shaftLeft + shaftWidth;
            path.moveTo(halfWidth, halfWidth);
            path.lineTo(width - headInset, halfWidth + headLength);
            path.lineTo(shaftRight, halfWidth + headLength);
            path.lineTo(shaftRight, height);
            path.lineTo(shaftLeft, height);
            path.lineTo(shaftLeft, halfWidth + headLength);
            path.lineTo(headInset, halfWidth + headLength);
            path.close();
        }
        PathShape shape = new PathShape(path, width, height);
        ShapeDrawable fillShapeDrawable = new ShapeDrawable();
        fillShapeDrawable.setShape(shape);
        fillShapeDrawable.getPaint().setColor(fillColor);
        fillShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The outline is a second layer drawn over the fill. A zero or negative stroke width
        // leaves only the fill.
        if(strokeWidth > 0) {
            ShapeDrawable strokeShapeDrawable = new ShapeDrawable();
            strokeShapeDrawable.setShape(shape);
            strokeShapeDrawable.getPaint().setColor(strokeColor);
            strokeShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
            strokeShapeDrawable.getPaint().setStrokeWidth(strokeWidth);
            Drawable[] layers = {fillShapeDrawable, strokeShapeDrawable};
            this.setBackground(new LayerDrawable(layers));
        }
        else {
            this.setBackground(fillShapeDrawable);
        }
    }

    // The arrow from a move's start square to its end square on a board of tileWidth squares;
    // left and top place the end square
    public static HintArrow ForMove(Context context, Move nextMove, float tileWidth, float pixelDensity, boolean isBlackOnBottom, float left, float top) {
        HintArrow hintArrow;
        int hintArrowFillColor = ResourcesCompat.getColor(context.getResources(),R.color.MoveColorBestMoveNotPlayedFill, null);
        int hintArrowOutlineColor = ResourcesCompat.getColor(context.getResources(),R.color.MoveColorOutlineGreenTransparent, null);

        if (nextMove.MovedPieceType == PieceType.Knight) {
            float size = (tileWidth * 2);
            float maxHeight = (tileWidth * 3);
            float outlineWidth = 2;
            hintArrow = new HintArrow(context, size, maxHeight, hintArrowFillColor, hintArrowOutlineColor, outlineWidth * pixelDensity, true);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int)size;
            params.height = (int)maxHeight;
            hintArrow.setLayoutParams(params);

            // Shifting left by one tile puts the tip, at 1.5 tiles across and 0.5 down, on the
            // centre of the end square. The pivot is that same tip, so the mirrors and rotations
            // below keep it in place.
            hintArrow.setTranslationX(left - tileWidth);
            hintArrow.setTranslationY(top);
            hintArrow.setPivotX(tileWidth*1.5f);
            hintArrow.setPivotY(tileWidth*0.5f);

            int rowDiff = nextMove.EndRow - nextMove.StartRow;
            int colDiff = nextMove.EndColumn - nextMove.StartColumn;
            // Negating both differences lets the same orientation table serve a board seen from
            // Black's side.
            if (isBlackOnBottom) {
                rowDiff *= -1;
                colDiff *= -1;
            }
            // The drawn shape has the start two squares below and one left of the tip, so rowDiff
            // 2 with colDiff 1 needs no change. Other cases mirror it with scale -1 and/or turn it
            // 90 degrees. The final branch takes every remaining pair, including rowDiff -1 with
            // colDiff -2.
            if (rowDiff == 2 && colDiff == 1) {
                // do nothing, it is default orientation
            } else if (rowDiff == 2 && colDiff == -1) {
                hintArrow.setScaleX(-1);
            } else if (rowDiff == -2 && colDiff == 1) {
                hintArrow.setScaleY(-1);
            } else if (rowDiff == -2 && colDiff == -1) {
                hintArrow.setScaleY(-1);
                hintArrow.setScaleX(-1);
            } else if (rowDiff == 1 && colDiff == 2) {
                hintArrow.setScaleY(-1);
                hintArrow.setRotation(-90);
            } else if (rowDiff == 1 && colDiff == -2) {
                hintArrow.setRotation(-90);
            } else if (rowDiff == -1 && colDiff == 2) {
                hintArrow.setRotation(90);
            } else {
                hintArrow.setScaleX(-1);
                hintArrow.setRotation(-90);
            }
        } else {
            // Euclidean distance in squares: a diagonal move of 3 gives sqrt(18), about 4.24, so
            // the arrow is about 4.49 tiles tall.
            float distance = (float) Math.sqrt(Math.pow(nextMove.StartColumn - nextMove.EndColumn, 2) + Math.pow(nextMove.StartRow - nextMove.EndRow, 2));
            float outlineWidth = 2;
            float size = tileWidth;
            float height = (distance * tileWidth) + (0.25f * tileWidth);

            hintArrow = new HintArrow(context, size, height, hintArrowFillColor, hintArrowOutlineColor, outlineWidth * pixelDensity, false);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = (int)size;
            params.height = (int)height;
            hintArrow.setLayoutParams(params);

            // The view sits on the end square with the pivot on the tip at (0.5, 0.5) tiles, so
            // rotation swings the shaft around the end square's centre.
            hintArrow.setTranslationX(left);
            hintArrow.setTranslationY(top);
            hintArrow.setPivotX(tileWidth*0.5f);
            hintArrow.setPivotY(tileWidth*0.5f);

            // Takes atan2 of the start-minus-end column and row differences. Example: start row 0
            // and end row 1 in the same column give atan2(0, -1) = 180 degrees. With White at the
            // bottom, 180 more makes 360, an upright arrow with its tail below the tip.
            float degrees = (float) Math.toDegrees(Math.atan2(nextMove.StartColumn - nextMove.EndColumn, nextMove.StartRow - nextMove.EndRow));
            if (!isBlackOnBottom) {
                degrees += 180;
            }

            hintArrow.setRotation(degrees);
        }
        return hintArrow;
    }
}
