/*
 * A row view that shows one engine move variation: its moves as a horizontal strip of move views,
 * an accuracy figure with a colored fill bar, and an opening name. SetVariation fills or resets
 * the row, and a null variation shows a progress bar instead. Activate and Deactivate toggle the
 * selection decorations and the isActive flag, and FadeOut and UnFadeOut animate an overlay. Taps
 * reach OnRowTapped, which calls back into gameAnalysisView, so that field must be assigned before
 * an analysis row with a variation can be tapped.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class MoveVariationRow extends ConstraintLayout
{
    // Size in dp of each move shown in the row
    static final float MoveWidth = 48.0f;
    /**
     * Vertical margin in dp, passed with MoveWidth and the density to each move view.
     */
    static final float MoveVerticalMargin = 2.0f;

    /**
     * Not assigned in this class; OnRowTapped dereferences it only for analysis rows that hold a
     * variation.
     */
    GameAnalysisView gameAnalysisView;
    /**
     * Exploring rows ignore taps entirely.
     */
    boolean isForExploring;
    /**
     * Kept after SetVariation so a tap can report the shown variation; null while the engine is
     * still searching.
     */
    GameAnalysisMoveVariation moveVariation;

    /**
     * Read by OnRowTapped to decide whether a tap selects or deselects this row.
     */
    boolean isActive;

    LinearLayout moveListContainer;
    View progressBar;
    TextView accuracyTextView;
    View accuracyBackgroundView;
    View accuracyFillView;
    TextView openingNameTextView;
    View selectedBorder;
    View selectedTopArrow;
    View selectedBottomArrow;
    View selectedMoveBlackBackground;
    View fadedOutView;

    /**
     * Pixels per dp, handed to each move view so it can size itself from the dp constants.
     */
    float pixelDensity;

    public MoveVariationRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Attaches the layout to this view, so every findViewById below must come after it.
        inflate(getContext(), R.layout.move_variations_row, this);

        pixelDensity = getResources().getDisplayMetrics().density;

        moveListContainer = findViewById(R.id.moveListContainer);
        progressBar = findViewById(R.id.moveVariationProgressBar);
        accuracyTextView = findViewById(R.id.moveVariationRowAccuracyTextView);
        accuracyBackgroundView = findViewById(R.id.moveVariationRowAccuracyBackgroundView);
        accuracyFillView = findViewById(R.id.moveVariationRowAccuracyFillView);
        openingNameTextView = findViewById(R.id.movesListOpeningNameTextView);
        selectedBorder = findViewById(R.id.variationSelectedBorder);
        selectedTopArrow = findViewById(R.id.variationSelectedTopArrow);
        selectedBottomArrow = findViewById(R.id.variationSelectedBottomArrow);
        selectedMoveBlackBackground = findViewById(R.id.variationSelectedMoveBlackBackground);
        fadedOutView = findViewById(R.id.variationFadedOut);

        // Only the selector view inside the row takes taps, not the whole row.
        findViewById(R.id.moveVariationSelectorView).setOnClickListener(v -> OnRowTapped());
    }

    // A null variation means the engine is still searching: show the progress bar and no moves
    public void SetVariation(GameAnalysisMoveVariation variation)
    {
        moveVariation = variation;

        // Rows are reused, so the previous variation's moves are cleared first; both the null and
        // non-null paths start from an empty strip.
        moveListContainer.removeAllViews();

        if (variation == null)
        {
            progressBar.setVisibility(VISIBLE);
            accuracyTextView.setText("");
            // An empty fill bar, so a row still searching shows no accuracy.
            accuracyFillView.setScaleX(0.0f);
            openingNameTextView.setText("");
            return;
        }

        // The row is made visible only once a variation arrives.
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        for (int i = 0; i < variation.Moves.size(); ++i)
        {
            // One move view per move; the index passed below tells it which move of the variation
            // to draw.
            GameAnalysisVariationMoveView moveView = new GameAnalysisVariationMoveView(getContext(), MoveWidth, MoveVerticalMargin, pixelDensity);
            moveView.SetMoveVariationMove(variation, i);
            moveListContainer.addView(moveView);
        }

        // Accuracy is the centipawns lost against the best move (0 for the best, negative otherwise)
        accuracyTextView.setText(String.format(Locale.US, "%.2f", variation.Accuracy / 100.0f));

        // The played move arrives with a classification; any other variation is graded here from
        // its accuracy.
        GameAnalysisMoveVariation.MoveClassification classification = variation.Classification;
        if (classification == null)
        {
            // Only the played move is classified by GameAnalyzer; grade the others by the same thresholds
            if (variation.Accuracy > -50)
            {
                // A loss under half a pawn: Accuracy -49 lands here, while -50 drops to GoodMove.
                classification = GameAnalysisMoveVariation.MoveClassification.ExcellentMove;
            }
            else if (variation.Accuracy > -100)
            {
                // Losses from 50 to 99 centipawns.
                classification = GameAnalysisMoveVariation.MoveClassification.GoodMove;
            }
            else if (variation.Accuracy > -300)
            {
                // Losses from 100 to 299 centipawns.
                classification = GameAnalysisMoveVariation.MoveClassification.InaccurateMove;
            }
            else
            {
                // A loss of 300 or more, e.g. Accuracy -300.
                classification = GameAnalysisMoveVariation.MoveClassification.BlunderMove;
            }
        }

        int fillColor;
        int backgroundColor;
        // BestMove and ExcellentMove share green; the default branch gives red to BlunderMove and
        // to any other classification.
        switch (classification)
        {
            case BestMove:
            case ExcellentMove:
                fillColor = R.color.MoveColorGreen;
                backgroundColor = R.color.MoveColorGreenTransparent;
                break;
            case GoodMove:
                fillColor = R.color.MoveColorYellow;
                backgroundColor = R.color.MoveColorYellowTransparent;
                break;
            case InaccurateMove:
                fillColor = R.color.MoveColorOrange;
                backgroundColor = R.color.MoveColorOrangeTransparent;
                break;
            default:
                fillColor = R.color.MoveColorRed;
                backgroundColor = R.color.MoveColorRedTransparent;
                break;
        }

        // The two values are color resource IDs, resolved to color ints here. The fill scale set
        // below follows 1 + Accuracy / 300: Accuracy -150 gives 0.5, and -450 gives -0.5, which is
        // clamped to 0.
        accuracyFillView.setBackgroundColor(ContextCompat.getColor(getContext(), fillColor));
        accuracyBackgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));

        // Full bar for the best move, empty at a loss of three pawns or more
        accuracyFillView.setScaleX(Math.max(0.0f, 1.0f + variation.Accuracy / 300.0f));

        // A null opening name is shown as empty, which also clears the name left from an earlier
        // variation.
        openingNameTextView.setText(variation.OpeningName != null ? variation.OpeningName : "");
    }

    /**
     * Shows the border, both arrows and the black background behind the selected move, and sets
     * isActive so the next tap deselects.
     */
    public void Activate()
    {
        isActive = true;

        selectedBorder.setVisibility(VISIBLE);
        selectedTopArrow.setVisibility(VISIBLE);
        selectedBottomArrow.setVisibility(VISIBLE);
        selectedMoveBlackBackground.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the decorations' space in the layout, so rows don't shift
     * when the selection changes.
     */
    public void Deactivate()
    {
        isActive = false;

        selectedBorder.setVisibility(INVISIBLE);
        selectedTopArrow.setVisibility(INVISIBLE);
        selectedBottomArrow.setVisibility(INVISIBLE);
        selectedMoveBlackBackground.setVisibility(INVISIBLE);
    }

    public void FadeOut()
    {
        // The overlay turns opaque over 150 ms; the animation starts from the current alpha, so
        // calling it mid-fade carries on smoothly from there.
        fadedOutView.animate().alpha(1.0f).setDuration(150).start();
    }

    public void UnFadeOut()
    {
        fadedOutView.animate().alpha(0.0f).setDuration(150).start();
    }

    private void OnRowTapped()
    {
        // Only the analysis rows can be selected (GameAnalysisView activates those alone);
        // a row still searching has no variation to show
        if (isForExploring || (moveVariation == null))
        {
            return;
        }

        // A tap on the active row deselects it through the analysis view; otherwise the row is
        // activated first and the parent is told of the variation afterwards.
        if (isActive)
        {
            gameAnalysisView.DeactivateCurrentMoveVariation();
        }
        else
        {
            gameAnalysisView.ActivateMoveVariation(this);
            gameAnalysisView.parent.OnMoveVariationSelected(moveVariation);
        }
    }
}
