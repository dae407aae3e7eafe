/*
 * Builds and restyles one fixed-width cell of a variation row: a move in PGN text and, above it, a
 * small "Played" label that only the played first move shows. The constructor sizes the cell from
 * dip values multiplied by the given dipScalar and creates both text views. SetMoveVariationMove
 * then picks padding, background, text colours and scale for one move of a variation, and
 * ScaleTextSize later animates the move text's scale. currentTextSizeScalar is shared by these two
 * methods, so a scale already applied is not animated again.
 */
package com.SolriLor;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

public class GameAnalysisVariationMoveView extends ConstraintLayout
{
    AppCompatTextView playedText;
    AppCompatTextView textView;

    /**
     * Pixels per dip, supplied by the caller; every size in this class is a dip value multiplied
     * by it.
     */
    float dipScalar;
    /**
     * Scale last applied to textView, which ScaleTextSize reads to skip an unchanged scale.
     */
    float currentTextSizeScalar;

    public GameAnalysisVariationMoveView(Context context)
    {
        super(context);
    }

    public GameAnalysisVariationMoveView(Context context, float width, float verticalMargin, float dipScalar)
    {
        super(context);
        // Starts at the scale that SetMoveVariationMove gives any move after the first.
        currentTextSizeScalar = 0.75f;
        this.dipScalar = dipScalar;

        // The params are built for a LinearLayout parent; e.g. width 40 with dipScalar 2.5 gives
        // 100 px, and verticalMargin 4 gives 10 px above and below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * dipScalar), ViewGroup.LayoutParams.MATCH_PARENT);
        int verticalMarginInPixels = (int)(verticalMargin * dipScalar);
        layoutParams.setMargins(0, verticalMarginInPixels, 0, verticalMarginInPixels);
        this.setLayoutParams(layoutParams);

        playedText = new AppCompatTextView(getContext());
        // A 16 dip tall label with its text on the bottom edge; it starts hidden.
        playedText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(dipScalar * 16)));
        playedText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        playedText.setText("Played");
        playedText.setTextColor(0xffffffff);
        playedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        playedText.setVisibility(GONE);
        this.addView(playedText);

        textView = new AppCompatTextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffffffff);
        textView.setPadding((int)(3 * dipScalar), 0, (int)(3 * dipScalar), 0);
        // Uniform autosizing lets the move text shrink in 1 px steps from 14 dip down to 5 dip to
        // fit the cell; the bounds are already converted to pixels, hence COMPLEX_UNIT_PX.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, (int)(5 * dipScalar), (int)(14 * dipScalar), 1, TypedValue.COMPLEX_UNIT_PX);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.addView(textView);
    }

    /**
     * Styles the cell for move moveIndex of a variation with one of three looks: played first
     * move, unplayed best first move, or plain.
     */
    public void SetMoveVariationMove(GameAnalysisMoveVariation moveVariation, int moveIndex)
    {
        // Only the first move of the played variation gets the played styling; the extra 12 dip of
        // top padding pushes the move text below the Played label.
        if ((moveIndex == 0) && moveVariation.IsPlayed)
        {
            textView.setPadding((int)(3 * dipScalar), (int)(12 * dipScalar), (int)(3 * dipScalar), 0);
            playedText.setVisibility(VISIBLE);

            // A classification not listed here leaves the background as an earlier call set it.
            switch (moveVariation.Classification)
            {
                case BestMove:
                case ExcellentMove:
                    this.setBackgroundResource(R.drawable.variation_move_played_background_green);
                    break;
                case GoodMove:
                    this.setBackgroundResource(R.drawable.variation_move_played_background_yellow);
                    break;
                case InaccurateMove:
                    this.setBackgroundResource(R.drawable.variation_move_played_background_orange);
                    break;
                case BlunderMove:
                    this.setBackgroundResource(R.drawable.variation_move_played_background_red);
                    break;
            }

            // On the yellow GoodMove background both labels turn black and the shadow is removed
            // (radius 0); every other classification keeps white text with a 1 dip black shadow.
            if (moveVariation.Classification != GameAnalysisMoveVariation.MoveClassification.GoodMove)
            {
                playedText.setTextColor(0xffffffff);
                playedText.setShadowLayer(1, 1 * dipScalar, 1 * dipScalar, 0xff000000);
                textView.setShadowLayer(1, 1 * dipScalar, 1 * dipScalar, 0xff000000);
                textView.setTextColor(0xffffffff);
            }
            else
            {
                playedText.setTextColor(0xff000000);
                playedText.setShadowLayer(0, 0, 0,  0xff000000);
                textView.setShadowLayer(0, 0, 0,  0xff000000);
                textView.setTextColor(0xff000000);
            }
        }
        else if ((moveIndex == 0) && moveVariation.IsBest)
        {
            // Resets the padding and hides the label in case an earlier call gave this cell the
            // played styling.
            textView.setPadding((int)(3 * dipScalar), 0, (int)(3 * dipScalar), 0);
            textView.setTextColor(0xffffffff);
            playedText.setVisibility(GONE);

            this.setBackgroundResource(R.drawable.variation_move_unplayed_background_best);
        }
        else
        {
            textView.setPadding((int)(3 * dipScalar), 0, (int)(3 * dipScalar), 0);
            textView.setTextColor(0xffffffff);
            playedText.setVisibility(GONE);

            // Resource id 0 removes any background.
            this.setBackgroundResource(0);
        }

        // moveIndex must be a valid index into the variation's Moves list.
        textView.setText(moveVariation.Moves.get(moveIndex).GetMoveAsPGNString(false));

        // The first move is drawn at full scale and later moves at 75 percent; here the scale is
        // set at once, without animation.
        currentTextSizeScalar = ((moveIndex == 0) ? 1.0f : 0.75f);
        textView.setScaleX(currentTextSizeScalar);
        textView.setScaleY(currentTextSizeScalar);
    }

    public void ScaleTextSize(float scale)
    {
        // Only a change of scale starts the 150 ms scale animation, so repeated calls with the
        // same value do nothing.
        if (currentTextSizeScalar != scale)
        {
            currentTextSizeScalar = scale;
            textView.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        }
    }
}
