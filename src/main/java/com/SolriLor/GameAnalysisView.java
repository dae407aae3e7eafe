/*
 * Drives the game-analysis screen: a graph of per-move analysis, a bar that marks the selected
 * move and shows its score, a summary panel with each side's accuracy and per-category move-count
 * bars, and a panel of four variation rows plus four rows used while exploring moves. Analysis
 * arrives one position at a time through OnGameAnalysisPositionReceived, which stores it in
 * gameAnalysisPositionInfos and recomputes the summary from the whole list; later calls index into
 * that list to place the bar and fill rows. Graph selection, DisplayForPosition and the exploring
 * callbacks switch between the summary and variation panels and between the two row sets, tracked
 * by isMoveVariationsViewVisible, isExploring, currentMoveIndex and currentMoveVariation. Only the
 * four-argument constructor inflates the layout that the other methods rely on.
 */
package com.SolriLor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Locale;

public class GameAnalysisView extends ConstraintLayout
{
    /**
     * Four rows from the layout that show the variations of the selected position.
     */
    ArrayList<MoveVariationRow> moveVariationRows;
    /**
     * Four rows shown in place of moveVariationRows while moves are explored.
     */
    ArrayList<MoveVariationRow> exploringVariationRows;

    /**
     * Analysed positions in the order received; a list index is the move index used by the graph
     * and the bar.
     */
    ArrayList<GameAnalysisPositionInfo> gameAnalysisPositionInfos = new ArrayList<GameAnalysisPositionInfo>();

    public GameView parent;

    GameAnalysisGraphView gameAnalysisGraphView;
    Game game;
    int moveCount;

    View currentMoveBar;
    TextView currentMoveBarTextView;

    /**
     * Pixels per dip, from the display metrics.
     */
    float pixelDensity;

    /**
     * Creates only the empty row lists; no layout is inflated here, so the view-based methods
     * below need the other constructor.
     */
    public GameAnalysisView(Context context)
    {
        super(context);
        moveVariationRows = new ArrayList<MoveVariationRow>();
        exploringVariationRows = new ArrayList<MoveVariationRow>();
    }

    public GameAnalysisView(Context context, GameView parent, int moveCount, Game game)
    {
        super(context);
        this.parent = parent;
        moveVariationRows = new ArrayList<MoveVariationRow>();
        exploringVariationRows = new ArrayList<MoveVariationRow>();
        this.game = game;
        this.moveCount = moveCount;

        // Inflating comes first because every findViewById below looks inside this layout.
        inflate(getContext(), R.layout.game_analysis_view, this);

        gameAnalysisGraphView = findViewById(R.id.gameAnalysisGraphView);
        gameAnalysisGraphView.Initialize(this, this.moveCount, this.game.PlayerIsWhite);

        pixelDensity = getResources().getDisplayMetrics().density;

        currentMoveBar = findViewById(R.id.currentMoveBar);
        currentMoveBarTextView = findViewById(R.id.currentMoveBarScoreTextView);

        ((TextView)findViewById(R.id.summaryPlayerName)).setText(this.game.GetPlayerName());
        ((TextView)findViewById(R.id.summaryOpponentName)).setText(this.game.GetOpponentName());

        ((ImageView)findViewById(R.id.gameSummaryPlayerPawnImageView)).setImageResource(this.game.PlayerIsWhite ? R.drawable.whitepawn : R.drawable.blackpawn);
        ((ImageView)findViewById(R.id.gameSummaryOpponentPawnImageView)).setImageResource(this.game.PlayerIsWhite ? R.drawable.blackpawn : R.drawable.whitepawn);

        // Each side's count bars take that side's colour: the player's bars are white when the
        // player has White and black otherwise, the opponent's the reverse.
        findViewById(R.id.movesBarPlayerExcellent).setBackgroundColor(this.game.PlayerIsWhite ? 0xffffffff : 0xff000000);
        findViewById(R.id.movesBarPlayerGood).setBackgroundColor(this.game.PlayerIsWhite ? 0xffffffff : 0xff000000);
        findViewById(R.id.movesBarPlayerInaccurate).setBackgroundColor(this.game.PlayerIsWhite ? 0xffffffff : 0xff000000);
        findViewById(R.id.movesBarPlayerMistake).setBackgroundColor(this.game.PlayerIsWhite ? 0xffffffff : 0xff000000);

        findViewById(R.id.movesBarOpponentExcellent).setBackgroundColor(this.game.PlayerIsWhite ? 0xff000000 : 0xffffffff);
        findViewById(R.id.movesBarOpponentGood).setBackgroundColor(this.game.PlayerIsWhite ? 0xff000000 : 0xffffffff);
        findViewById(R.id.movesBarOpponentInaccurate).setBackgroundColor(this.game.PlayerIsWhite ? 0xff000000 : 0xffffffff);
        findViewById(R.id.movesBarOpponentMistake).setBackgroundColor(this.game.PlayerIsWhite ? 0xff000000 : 0xffffffff);

        // These ids must be MoveVariationRow views in the layout; each row then gets a reference
        // back to this view.
        moveVariationRows.add(findViewById(R.id.moveVariationRow0));
        moveVariationRows.add(findViewById(R.id.moveVariationRow1));
        moveVariationRows.add(findViewById(R.id.moveVariationRow2));
        moveVariationRows.add(findViewById(R.id.moveVariationRow3));

        for (MoveVariationRow moveVariationRow : moveVariationRows)
        {
            moveVariationRow.gameAnalysisView = this;
        }

        exploringVariationRows.add(findViewById(R.id.exploringVariationRow0));
        exploringVariationRows.add(findViewById(R.id.exploringVariationRow1));
        exploringVariationRows.add(findViewById(R.id.exploringVariationRow2));
        exploringVariationRows.add(findViewById(R.id.exploringVariationRow3));

        for (MoveVariationRow exploringVariationRow : exploringVariationRows)
        {
            exploringVariationRow.gameAnalysisView = this;
            // Marks this second set of rows as the exploring rows.
            exploringVariationRow.isForExploring = true;
        }
    }

    /**
     * Appends one analysed position, moves the bar to it and rebuilds both sides' accuracy and
     * counts from every position received so far, so each call walks the whole list.
     */
    public void OnGameAnalysisPositionReceived(GameAnalysisPositionInfo gameAnalysisPositionInfo)
    {
        gameAnalysisGraphView.AddGameAnalysisPositionInfo(gameAnalysisPositionInfo);
        gameAnalysisPositionInfos.add(gameAnalysisPositionInfo);

        // The bar goes to the newest position: the n-th position received, at index n-1, sits
        // (n-1) times the graph's moveSpacing from the start.
        currentMoveBar.setTranslationX((gameAnalysisPositionInfos.size() - 1) * gameAnalysisGraphView.moveSpacing);

        int playerMoveCount = 0;
        int playerExcellentCount = 0;
        int playerGoodCount = 0;
        int playerInaccurateCount = 0;
        int playerMistakeCount = 0;

        int opponentMoveCount = 0;
        int opponentExcellentCount = 0;
        int opponentGoodCount = 0;
        int opponentInaccurateCount = 0;
        int opponentMistakeCount = 0;

        for (GameAnalysisPositionInfo gapi : gameAnalysisPositionInfos)
        {
            GameAnalysisMoveVariation moveVariation = null;
            // Finds the variation flagged IsPlayed; each position must contain one, because the
            // side check below reads it without a null check.
            for (GameAnalysisMoveVariation mv : gapi.MoveVariations)
            {
                if (mv.IsPlayed)
                {
                    moveVariation = mv;
                    break;
                }
            }

            // A move is the opponent's when its IsBlack equals PlayerIsWhite: with the player as
            // White a Black move gives true == true, and with the player as Black a White move
            // gives false == false.
            if (moveVariation.Moves.get(0).IsBlack == game.PlayerIsWhite)
            {
                opponentMoveCount++;

                switch (moveVariation.Classification)
                {
                    case BestMove:
                    case ExcellentMove:
                        opponentExcellentCount++;
                        break;
                    case GoodMove:
                        opponentGoodCount++;
                        break;
                    case InaccurateMove:
                        opponentInaccurateCount++;
                        break;
                    // Any classification other than the four above, BlunderMove included, counts
                    // as a mistake.
                    default:
                        opponentMistakeCount++;
                        break;
                }
            }
            else
            {
                playerMoveCount++;

                switch (moveVariation.Classification)
                {
                    case BestMove:
                    case ExcellentMove:
                        playerExcellentCount++;
                        break;
                    case GoodMove:
                        playerGoodCount++;
                        break;
                    case InaccurateMove:
                        playerInaccurateCount++;
                        break;
                    default:
                        playerMistakeCount++;
                        break;
                }
            }
        }

        // Accuracy is the share of excellent-or-better plus good moves; e.g. 7 excellent and 2
        // good out of 12 moves gives 900 / 12 = 75, shown as 75%. While a side has no moves its
        // label keeps its previous text.
        if (playerMoveCount > 0)
        {
            float playerAccuracy = ((playerExcellentCount + playerGoodCount) * 100.0f) / playerMoveCount;
            TextView playerAccuracyPercentageTextView = findViewById(R.id.playerAccuracyPercentageTextView);
            playerAccuracyPercentageTextView.setText(String.format(Locale.US, "%1.0f%%", playerAccuracy));
        }

        if (opponentMoveCount > 0)
        {
            float opponentAccuracy = ((opponentExcellentCount + opponentGoodCount) * 100.0f) / opponentMoveCount;
            TextView opponentAccuracyPercentageTextView = findViewById(R.id.opponentAccuracyPercentageTextView);
            opponentAccuracyPercentageTextView.setText(String.format(Locale.US, "%1.0f%%", opponentAccuracy));
        }

        // Each side's bars scale against its largest category count but never against less than
        // 10; e.g. counts 3, 1, 0 and 2 scale against 10, while 14 excellent moves scale against
        // 14.
        int playerMaxCount = Math.max(playerExcellentCount, 10);
        playerMaxCount = Math.max(playerGoodCount, playerMaxCount);
        playerMaxCount = Math.max(playerInaccurateCount, playerMaxCount);
        playerMaxCount = Math.max(playerMistakeCount, playerMaxCount);

        int opponentMaxCount = Math.max(opponentExcellentCount, 10);
        opponentMaxCount = Math.max(opponentGoodCount, opponentMaxCount);
        opponentMaxCount = Math.max(opponentInaccurateCount, opponentMaxCount);
        opponentMaxCount = Math.max(opponentMistakeCount, opponentMaxCount);

        // The player bar container's measured width is the full bar length for both sides.
        float maxBarWidth = findViewById(R.id.movesSummaryPlayerBarsContainer).getMeasuredWidth();

        UpdateMovesCountBar(findViewById(R.id.movesBarPlayerExcellent),
                findViewById(R.id.movesBarPlayerExcellentCountLabel),
                playerExcellentCount, playerMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarPlayerGood),
                findViewById(R.id.movesBarPlayerGoodCountLabel),
                playerGoodCount, playerMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarPlayerInaccurate),
                findViewById(R.id.movesBarPlayerInaccurateCountLabel),
                playerInaccurateCount, playerMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarPlayerMistake),
                findViewById(R.id.movesBarPlayerMistakeCountLabel),
                playerMistakeCount, playerMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarOpponentExcellent),
                findViewById(R.id.movesBarOpponentExcellentCountLabel),
                opponentExcellentCount, opponentMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarOpponentGood),
                findViewById(R.id.movesBarOpponentGoodCountLabel),
                opponentGoodCount, opponentMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarOpponentInaccurate),
                findViewById(R.id.movesBarOpponentInaccurateCountLabel),
                opponentInaccurateCount, opponentMaxCount, maxBarWidth);

        UpdateMovesCountBar(findViewById(R.id.movesBarOpponentMistake),
                findViewById(R.id.movesBarOpponentMistakeCountLabel),
                opponentMistakeCount, opponentMaxCount, maxBarWidth);
    }

    /**
     * Clamps the selected index into the received positions, e.g. 25 with 20 positions becomes 19
     * and -3 becomes 0; at least one position must exist, since the bar lookup then reads index 0.
     * A fling animates the bar, otherwise it jumps.
     */
    public void OnGraphViewSelectedMoveIndex(int index, boolean fling)
    {
        index = Math.max(0, Math.min(index, gameAnalysisPositionInfos.size() - 1));
        PositionCurrentMoveBarForMoveIndex(index, fling, true);

        // The parent receives the clamped index, not the raw one.
        parent.OnGameAnalysisGraphViewMoveSelected(index);
    }

    /**
     * Moves the bar to a position and labels it with the score of that position's first variation,
     * keeping the label inside the graph's width and shifting it up or down by a quarter of the
     * bar's height.
     */
    private void PositionCurrentMoveBarForMoveIndex(int index, boolean animate, boolean show)
    {
        GameAnalysisPositionInfo gapi = gameAnalysisPositionInfos.get(index);
        GameAnalysisMoveVariation moveVariation = gapi.MoveVariations.get(0);

        float center = index * gameAnalysisGraphView.moveSpacing;
        float yOffset = currentMoveBar.getMeasuredHeight() * 0.25f;

        float textWidthOffset = currentMoveBarTextView.getMeasuredWidth() * 0.5f;
        float graphViewWidth = gameAnalysisGraphView.getMeasuredWidth();

        // Keeps the label within the graph: e.g. centre 10 px with a 60 px label gives a left edge
        // of -20, so the label shifts right by 20; past the right edge the shift is negative.
        float textLeftEdge = center - textWidthOffset;
        float textRightEdge = center + textWidthOffset;

        float textXDelta = 0.0f;
        if (textLeftEdge < 0.0f)
        {
            textXDelta = -textLeftEdge;
        }
        else if (textRightEdge > graphViewWidth)
        {
            textXDelta = graphViewWidth - textRightEdge;
        }

        // Mate scores show the distance without sign, e.g. -3 reads mate in 3. A positive score
        // moves the label up when the first move is the opponent's and down when it is the
        // player's; a zero or negative score does the reverse.
        if (moveVariation.IsMateScore)
        {
            currentMoveBarTextView.setText(String.format(Locale.US, "mate in %d", Math.abs(moveVariation.Score)));

            if (animate)
            {
                if (moveVariation.Score > 0)
                {
                    currentMoveBarTextView.animate().translationY(moveVariation.Moves.get(0).IsBlack == game.PlayerIsWhite ? -yOffset : yOffset).setDuration(200).start();
                }
                else
                {
                    currentMoveBarTextView.animate().translationY(moveVariation.Moves.get(0).IsBlack == game.PlayerIsWhite ? yOffset : -yOffset).setDuration(200).start();
                }
            }
            else
            {
                if (moveVariation.Score > 0)
                {
                    currentMoveBarTextView.setTranslationY(moveVariation.Moves.get(0).IsBlack == game.PlayerIsWhite ? -yOffset : yOffset);
                }
                else
                {
                    currentMoveBarTextView.setTranslationY(moveVariation.Moves.get(0).IsBlack == game.PlayerIsWhite ? yOffset : -yOffset);
                }
            }
        }
        else
        {
            // Other scores are divided by 100 and shown with two decimals: 135 reads +1.35, -40
            // reads -0.40 and 0 reads 0.00 with no plus. A positive score moves the label down
            // when the player has White and up when Black; zero or negative does the reverse.
            if (moveVariation.Score > 0)
            {
                currentMoveBarTextView.setText(String.format(Locale.US, "+%.2f", moveVariation.Score / 100.0f));

                if (animate)
                {
                    currentMoveBarTextView.animate().translationY(game.PlayerIsWhite ? yOffset : -yOffset).setDuration(200).start();
                }
                else
                {
                    currentMoveBarTextView.setTranslationY(game.PlayerIsWhite ? yOffset : -yOffset);
                }
            }
            else
            {
                currentMoveBarTextView.setText(String.format(Locale.US, "%.2f", moveVariation.Score / 100.0f));

                if (animate)
                {
                    currentMoveBarTextView.animate().translationY(game.PlayerIsWhite ? -yOffset : yOffset).setDuration(200).start();
                }
                else
                {
                    currentMoveBarTextView.setTranslationY(game.PlayerIsWhite ? -yOffset : yOffset);
                }
            }
        }

        // When show is false the label fades out while the bar still moves; DisplayForPosition
        // does this when returning to the summary.
        if (animate)
        {
            currentMoveBar.animate().translationX(center).setDuration(200).start();
            currentMoveBarTextView.animate().alpha(show ? 1.0f : 0.0f).translationX(textXDelta).setDuration(200).start();
        }
        else
        {
            currentMoveBar.setTranslationX(center);
            currentMoveBarTextView.setAlpha(show ? 1.0f : 0.0f);
            currentMoveBarTextView.setTranslationX(textXDelta);
        }
    }

    /**
     * Sets a bar's count label and animates the bar's width over 200 ms from its current measured
     * width to a width proportional to newCount / maxCount.
     */
    private void UpdateMovesCountBar(View bar, TextView countTextView, int newCount, int maxCount, float maxBarWidth)
    {
        countTextView.setText(String.format(Locale.US, "%d", newCount));

        // Bars never shrink below one dip; 20 dip are left for the count label
        float minBarWidth = 1.0f * pixelDensity;

        // E.g. density 2 and maxBarWidth 300 px give a 2 px minimum and a 300 - 2 - 40 = 258 px
        // span, so 5 of 10 moves become 2 + 129 = 131 px and 0 moves stay at 2 px; maxCount is at
        // least 10, so the division is never by zero.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bar.getMeasuredWidth(), (int)(minBarWidth + (maxBarWidth - minBarWidth - pixelDensity * 20.0f) * newCount / maxCount));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the width into the bar's layout params and sets them again so
                // the new width is laid out.
                int newWidth = (Integer)valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = bar.getLayoutParams();
                params.width = newWidth;
                bar.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    /**
     * Ends the analysis state: hides the progress bar, tells the graph analysis is over and writes
     * the result taken from the last move; with no last move the result text is left unchanged.
     */
    public void OnFinishedAnalyzing()
    {
        findViewById(R.id.gameSummaryProgressBar).setVisibility(GONE);
        gameAnalysisGraphView.isAnalyzing = false;

        TextView gameSummaryResultTextView = findViewById(R.id.gameSummaryResultTextView);

        Move lastMove = game.GetLastMove();
        if (lastMove != null)
        {
            // For a resignation the result depends on IsBlack differing from PlayerIsWhite, e.g.
            // player White and a Black last move gives 1-0; any ending that is neither a draw nor
            // a stalemate tests equality instead, so the same case gives 0-1.
            if (lastMove.Resign)
            {
                gameSummaryResultTextView.setText(lastMove.IsBlack != game.PlayerIsWhite ? "0-1" : "1-0");
            }
            else if (lastMove.DrawAccepted || lastMove.Stalemate)
            {
                gameSummaryResultTextView.setText("\u00bd-\u00bd");
            }
            else
            {
                gameSummaryResultTextView.setText(lastMove.IsBlack == game.PlayerIsWhite ? "0-1" : "1-0");
            }
        }
    }

    /**
     * True while the variations panel, not the summary panel, is on screen; it stops the two slide
     * methods from replaying.
     */
    boolean isMoveVariationsViewVisible;

    /**
     * Variation of the row last activated, or null when none is active.
     */
    GameAnalysisMoveVariation currentMoveVariation;
    /**
     * Index last passed to DisplayForPosition, reused by OnFinishedExploringMoves to restore row
     * visibility.
     */
    int currentMoveIndex;

    /**
     * A non-null position slides in the variations panel, fills the rows and moves the bar with
     * its label shown; null returns to the summary and moves the bar to the newest position with
     * the label faded out, which needs at least one position received.
     */
    public void DisplayForPosition(GameAnalysisPositionInfo gapi, int index)
    {
        currentMoveIndex = index;

        if (gapi != null)
        {
            ShowMoveVariationsView();

            for (int i = 0; i < moveVariationRows.size(); ++i)
            {
                MoveVariationRow moveVariationRow = moveVariationRows.get(i);

                // Rows past the position's variation count are cleared with null.
                if (i < gapi.MoveVariations.size())
                {
                    moveVariationRow.SetVariation(gapi.MoveVariations.get(i));
                }
                else
                {
                    moveVariationRow.SetVariation(null);
                }
            }

            PositionCurrentMoveBarForMoveIndex(index, true, true);
        }
        else
        {
            ShowSummaryView();

            PositionCurrentMoveBarForMoveIndex(gameAnalysisPositionInfos.size() - 1, true, false);
        }
    }

    /**
     * Fills the exploring rows from a position; rows past its variation count are cleared and made
     * INVISIBLE, so they keep their space in the layout.
     */
    public void DisplayForExploring(GameAnalysisPositionInfo gapi)
    {
        for (int i = 0; i < exploringVariationRows.size(); ++i)
        {
            MoveVariationRow moveVariationRow = exploringVariationRows.get(i);

            if (i < gapi.MoveVariations.size())
            {
                moveVariationRow.SetVariation(gapi.MoveVariations.get(i));
            }
            else
            {
                moveVariationRow.SetVariation(null);
                moveVariationRow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slides the summary right by its own width and the variations panel in from the left over 300
     * ms; the panel is put at -width before it becomes visible, so it never shows at its final
     * spot first.
     */
    public void ShowMoveVariationsView()
    {
        if (isMoveVariationsViewVisible)
        {
            return;
        }

        isMoveVariationsViewVisible = true;

        View gameAnalysisSummaryView = findViewById(R.id.gameAnalysisSummaryView);

        float translationX = gameAnalysisSummaryView.getMeasuredWidth();
        gameAnalysisSummaryView.animate().translationX(translationX).setDuration(300).start();

        View moveVariationsView = findViewById(R.id.moveVariationsView);
        moveVariationsView.setTranslationX(-translationX);
        moveVariationsView.setVisibility(VISIBLE);
        moveVariationsView.animate().translationX(0).setDuration(300).start();
    }

    /**
     * The reverse slide; the variations panel moves off to the left but stays VISIBLE.
     */
    public void ShowSummaryView()
    {
        if (!isMoveVariationsViewVisible)
        {
            return;
        }

        isMoveVariationsViewVisible = false;

        View moveVariationsView = findViewById(R.id.moveVariationsView);

        float translationX = moveVariationsView.getMeasuredWidth();
        moveVariationsView.animate().translationX(-translationX).setDuration(300).start();

        View gameAnalysisSummaryView = findViewById(R.id.gameAnalysisSummaryView);
        gameAnalysisSummaryView.animate().translationX(0).setDuration(300).start();
    }

    /**
     * Only the regular rows take part: the chosen row is activated and shown fully, and every
     * other row is deactivated and faded. A previously active variation is cleared first, which
     * also tells the parent to deselect it. A row not in moveVariationRows leaves every row faded
     * and no variation current.
     */
    public void ActivateMoveVariation(MoveVariationRow moveVariationRow)
    {
        if (currentMoveVariation != null)
        {
            DeactivateCurrentMoveVariation();
        }

        for (MoveVariationRow mvr : moveVariationRows)
        {
            if (mvr == moveVariationRow)
            {
                currentMoveVariation = mvr.moveVariation;
                mvr.Activate();
                mvr.UnFadeOut();
            }
            else
            {
                mvr.Deactivate();
                mvr.FadeOut();
            }
        }
    }

    /**
     * The parent is told only when a variation was active; all rows are reset to inactive and
     * unfaded either way.
     */
    public void DeactivateCurrentMoveVariation()
    {
        if (currentMoveVariation != null)
        {
            parent.DeselectCurrentMoveVariation();

            currentMoveVariation = null;
        }

        for (MoveVariationRow mvr : moveVariationRows)
        {
            mvr.Deactivate();
            mvr.UnFadeOut();
        }
    }

    /**
     * True between OnExploringMoves and OnFinishedExploringMoves; repeated calls of either method
     * are ignored.
     */
    boolean isExploring;

    /**
     * Swaps the row sets: the variations panel slides in, the regular rows are removed from
     * layout, and the exploring rows are cleared and shown.
     */
    public void OnExploringMoves()
    {
        if (!isExploring)
        {
            isExploring = true;

            ShowMoveVariationsView();

            for (MoveVariationRow moveVariationRow : moveVariationRows)
            {
                moveVariationRow.setVisibility(GONE);
            }

            for (MoveVariationRow moveVariationRow : exploringVariationRows)
            {
                moveVariationRow.SetVariation(null);
                moveVariationRow.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears the exploring rows and removes them from layout.
     */
    public void OnPlanningGameOverReached()
    {
        for (MoveVariationRow moveVariationRow : exploringVariationRows)
        {
            moveVariationRow.SetVariation(null);
            moveVariationRow.setVisibility(GONE);
        }
    }

    /**
     * Clears the exploring rows without changing their visibility.
     */
    public void OnStartingSearchForMoveVariations()
    {
        for (MoveVariationRow moveVariationRow : exploringVariationRows)
        {
            moveVariationRow.SetVariation(null);
        }
    }

    public void OnFinishedExploringMoves()
    {
        if (isExploring)
        {
            isExploring = false;

            // Regular rows come back only up to the variation count of the position at
            // currentMoveIndex, e.g. with 2 variations rows 0 and 1 are shown and rows 2 and 3
            // removed; if that index is past the received positions all four rows are shown.
            for (int i = 0; i < moveVariationRows.size(); ++i)
            {
                MoveVariationRow moveVariationRow = moveVariationRows.get(i);

                if ((gameAnalysisPositionInfos != null) && (currentMoveIndex < gameAnalysisPositionInfos.size()))
                {
                    if (i < gameAnalysisPositionInfos.get(currentMoveIndex).MoveVariations.size())
                    {
                        moveVariationRow.setVisibility(VISIBLE);
                    }
                    else
                    {
                        moveVariationRow.setVisibility(GONE);
                    }
                }
                else
                {
                    moveVariationRow.setVisibility(VISIBLE);
                }
            }

            // The exploring rows are removed from layout again.
            for (MoveVariationRow moveVariationRow : exploringVariationRows)
            {
                moveVariationRow.setVisibility(GONE);
            }
        }
    }
}
