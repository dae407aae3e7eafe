/*
 * Draws an evaluation graph for an analysed game and turns touches on it into selected move
 * indexes. Each GameAnalysisPositionInfo added through AddGameAnalysisPositionInfo is plotted at x
 * = index * moveSpacing, with its first variation's score mapped to y by GetYAxisPixelForScore.
 * Played moves classed as inaccuracies or blunders are marked with circles. Initialize must run
 * before any touch arrives, because the listener it installs calls back into the stored
 * GameAnalysisView. onSizeChanged derives moveSpacing from the moveCount given to Initialize.
 * maxScore is shared by the y scaling and the axis labels and only ever grows as positions are
 * added.
 */
package com.SolriLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

public class GameAnalysisGraphView
        extends View
{
    /**
     * Last size passed to onSizeChanged; both stay zero until the view is first laid out.
     */
    int width;
    int height;
    /**
     * Recorded on ACTION_DOWN and compared on later events to tell a quick tap from a drag.
     */
    long touchDownTime;
    float touchStartX;
   
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    PathEffect axisPathEffect;
    Path path = new Path();
    public float moveSpacing;
    float pixelDensity; // pixels per device independent pixel
    int moveCount;

    public boolean isAnalyzing;
    boolean playerIsWhite;
    private GameAnalysisView gameAnalysisView;

    /**
     * Half the vertical range in score units. It starts at 500 and widens to the largest non-mate
     * best score seen, capped at maxScoreLimit; for example, a best score of -800 sets it to 800,
     * and 2000 sets it to 1500.
     */
    int maxScore = 500;
    int maxScoreLimit = 1500;
    /**
     * The float overload of Color.argb is chosen here, so the alpha of 1 means fully opaque.
     */
    int whitePlayerColor = Color.argb(1, 0.8f, 0.8f, 0.8f);
    int blackPlayerColor = Color.argb(1, 0.2f, 0.2f, 0.2f);
    int axisColor = Color.argb(1, 0.5f, 0.5f, 0.5f);
    int orangeColor = Color.argb(1, 1.0f, 0.5f, 0.0f);
    int redColor = Color.argb(1, 0.9f, 0.0f, 0.0f);

    /**
     * Entry i is drawn at x = i * moveSpacing; onDraw reads variation 0 of each entry and the
     * first move of that variation, so neither may be empty.
     */
    ArrayList<GameAnalysisPositionInfo> positionInfos = new ArrayList<>();
    
    public GameAnalysisGraphView(Context context) {
        super(context);
    }

    public GameAnalysisGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAnalysisGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes the GameAnalysisGraphView.
     *
     * @param moveCount The number of moves in the game.
     * @param playerIsWhite Whether the player is the white player.
     */
    public void Initialize(final GameAnalysisView activity, int moveCount, boolean playerIsWhite)
    {
        // Kept for the OnGraphViewSelectedMoveIndex callbacks; drags pass false as the second
        // argument and taps pass true.
        this.gameAnalysisView = activity;
        this.moveCount = moveCount;
        this.playerIsWhite = playerIsWhite;

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);

        // Starts true, so the listener swallows every touch until a caller sets this field to
        // false.
        this.isAnalyzing = true;

        this.setOnTouchListener((v, event) ->
        {
            // Ignore touches while still analyzing.
            if(GameAnalysisGraphView.this.isAnalyzing)
                return true;

            int action = event.getAction();
            float x = event.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                GameAnalysisGraphView.this.touchDownTime = System.currentTimeMillis();
                GameAnalysisGraphView.this.touchStartX = x;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Don't send scroll events unless the time has elapsed.
                if (System.currentTimeMillis() - GameAnalysisGraphView.this.touchDownTime < 150)
                    return true;

                // A drag maps x to the nearest plotted index by rounding; with moveSpacing 20, x =
                // 47 gives 2.35, which rounds to 2.
                GameAnalysisGraphView.this.gameAnalysisView.OnGraphViewSelectedMoveIndex(Math.round(x / GameAnalysisGraphView.this.moveSpacing), false);
            } else if (action == MotionEvent.ACTION_UP) {

                // Don't allow tap events if the time has elapsed
                // or the finger moved far enough while touching.
                if (System.currentTimeMillis() - GameAnalysisGraphView.this.touchDownTime < 150 && Math.abs(x - GameAnalysisGraphView.this.touchStartX) < 10) {
                    // Check for a blunder or inaccuracy near the tapped point.
                    // If the tapped on location within 25 dp of the graph has a
                    // blunder/inaccuracy, select that for the move.
                    int currentIndex = Math.round(x / GameAnalysisGraphView.this.moveSpacing);
                    // Number of index steps that 25 dp spans; with density 2 and moveSpacing 20,
                    // ceil(50 / 20) = 3, so offsets 0 to 2 are tried on each side. The right side
                    // is tried before the left at each distance, so the right wins a tie.
                    int neighborIndexes = (int)Math.ceil(GameAnalysisGraphView.this.pixelDensity * 25.0 / GameAnalysisGraphView.this.moveSpacing);
                    for (int i = 0; i < neighborIndexes; i++) {
                        int rightIndex = currentIndex + i;
                        // currentIndex can fall outside the list when the tap is near an edge, so
                        // each probe is range-checked.
                        if (rightIndex >= 0 && rightIndex < GameAnalysisGraphView.this.positionInfos.size()) {
                            GameAnalysisPositionInfo positionInfo = GameAnalysisGraphView.this.positionInfos.get(rightIndex);
                            for (GameAnalysisMoveVariation variation : positionInfo.MoveVariations) {
                                // Only the variation actually played decides whether this position
                                // is snapped to.
                                if (variation.IsPlayed == false)
                                    continue;

                                if (variation.Classification == GameAnalysisMoveVariation.MoveClassification.InaccurateMove ||
                                        variation.Classification == GameAnalysisMoveVariation.MoveClassification.BlunderMove) {
                                    GameAnalysisGraphView.this.gameAnalysisView.OnGraphViewSelectedMoveIndex(rightIndex, true);
                                    return true;
                                }
                            }
                        }

                        int leftIndex = currentIndex - i;
                        if (leftIndex >= 0 && leftIndex < GameAnalysisGraphView.this.positionInfos.size()) {
                            GameAnalysisPositionInfo positionInfo = GameAnalysisGraphView.this.positionInfos.get(leftIndex);
                            for (GameAnalysisMoveVariation variation : positionInfo.MoveVariations) {
                                if (variation.IsPlayed == false)
                                    continue;

                                if (variation.Classification == GameAnalysisMoveVariation.MoveClassification.InaccurateMove ||
                                        variation.Classification == GameAnalysisMoveVariation.MoveClassification.BlunderMove) {
                                    GameAnalysisGraphView.this.gameAnalysisView.OnGraphViewSelectedMoveIndex(leftIndex, true);
                                    return true;
                                }
                            }
                        }
                    }

                    // With no marked move nearby, the tap index is clamped to [0, size - 1]; an
                    // empty list gives min(..., -1) then max(..., 0), so index 0 is reported.
                    currentIndex = Math.max(Math.min(currentIndex, GameAnalysisGraphView.this.positionInfos.size() - 1), 0);
                    GameAnalysisGraphView.this.gameAnalysisView.OnGraphViewSelectedMoveIndex(currentIndex, true);

                    // Lets accessibility services see the tap as a click.
                    performClick();
                }
            }
            return true;
        });
    }

    /**
     * Perform click on the GameAnalysisGraphView.
     *
     * @see View#performClick()
     */
    @Override
    public boolean performClick()
    {
        return super.performClick();
    }
    
    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // Scale factor used below to convert dp sizes to pixels.
        pixelDensity = getResources().getDisplayMetrics().density;

        // Spreads moveCount points from x = 0 to x = width; width 400 with 41 moves gives 10 px.
        // With 0 or 1 moves the spacing is the full width.
        moveSpacing = (moveCount > 1) ? (float)width / (moveCount - 1) : width;

        // Create a DashPathEffect that draws a 2dp line then space of 2dp.
        float[] values = new float[] { 2.0f * pixelDensity, 2.0f * pixelDensity }; // line, space, line, space, etc
        // Dash pattern used only for the zero-score line drawn at the end of onDraw.
        axisPathEffect = new DashPathEffect(values, 0.0f);
    }

    /**
     * Adds a GameAnalysisPositionInfo to the graph.
     *
     * @param positionInfo
     */
    public void AddGameAnalysisPositionInfo(GameAnalysisPositionInfo positionInfo)
    {
        positionInfos.add(positionInfo);
        
        // Variation 0 is treated as the best line; mate scores never change the scale.
        GameAnalysisMoveVariation bestMove = positionInfo.MoveVariations.get(0);
        if(bestMove.IsMateScore == false && Math.abs(bestMove.Score) > maxScore) {
            maxScore = Math.min(maxScoreLimit, Math.abs(bestMove.Score));
        }
        // Schedules onDraw so the new point appears.
        invalidate();
    }
    
    @Override
    protected void onDraw(@NonNull Canvas canvas)
    {
        super.onDraw(canvas);

        // Fill in all black.
        paint.setColor(blackPlayerColor);
        paint.setStyle(Paint.Style.FILL);
        // The black background is what remains outside the light polygon drawn next.
        canvas.drawRect(0, 0, width, height, paint);

        // Fill in white player score.
        // Fill in white area of graph. All graph points must be connected. Connect to the top/bottom.
        path.reset();
        // The polygon is anchored to the bottom edge when the player is white and to the top edge
        // otherwise, matching the direction GetYAxisPixelForScore gives positive scores.
        if(playerIsWhite)
            path.moveTo(0, height);
        else
            path.moveTo(0, 0);
        // With no positions the loop is skipped and the path collapses onto the left edge.
        float lastXaxis = GetXAxisPixelForMove(0);
        for(int positionIndex = 0; positionIndex < positionInfos.size(); positionIndex++)
        {
            GameAnalysisPositionInfo positionInfo = positionInfos.get(positionIndex);
            GameAnalysisMoveVariation bestMove = positionInfo.MoveVariations.get(0);
            Move moveInfo = bestMove.Moves.get(0);
            float xAxis = GetXAxisPixelForMove(positionIndex);
            lastXaxis = xAxis;
            float yAxis;
            // Mate scores are pinned to the edge of the scale; a positive mate score on a black
            // move maps to -maxScore and on a white move to +maxScore, and a non-positive one the
            // reverse.
            if(bestMove.IsMateScore)
            {
                if(bestMove.Score > 0)
                    yAxis = GetYAxisPixelForScore((moveInfo.IsBlack ? -maxScore : maxScore));
                else
                    yAxis = GetYAxisPixelForScore((moveInfo.IsBlack ? maxScore : -maxScore));
            }
            else
                yAxis = GetYAxisPixelForScore(bestMove.Score);
            path.lineTo(xAxis, yAxis);
        }
        // Drops back to the anchored edge at the last x so close() seals the area.
        if(playerIsWhite)
            path.lineTo(lastXaxis, height);
        else
            path.lineTo(lastXaxis, 0);
        path.close();
        paint.setColor(whitePlayerColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // Draw Inaccuracy and Blunder circles.
        for(int positionIndex = 0; positionIndex < positionInfos.size(); positionIndex++)
        {
            GameAnalysisPositionInfo positionInfo = positionInfos.get(positionIndex);
            GameAnalysisMoveVariation bestMove = positionInfo.MoveVariations.get(0);

            // The first variation flagged IsPlayed; its classification decides whether a marker is
            // drawn.
            GameAnalysisMoveVariation playedMove = null;
            for(GameAnalysisMoveVariation variation : positionInfo.MoveVariations)
            {
                if(variation.IsPlayed)
                {
                    playedMove = variation;
                    break;
                }
            }
            
            // Only display Inaccuracy or Blunder moves.
            if(playedMove.Classification != GameAnalysisMoveVariation.MoveClassification.InaccurateMove &&
                    playedMove.Classification != GameAnalysisMoveVariation.MoveClassification.BlunderMove)
                continue;

            float xAxis = GetXAxisPixelForMove(positionIndex);
            float yAxis;
            // The y position comes from the best variation, so the marker sits on the plotted
            // curve; only the mate orientation uses the played move's colour.
            if(bestMove.IsMateScore)
            {
                if(bestMove.Score > 0)
                    yAxis = GetYAxisPixelForScore((playedMove.Moves.get(0).IsBlack ? -maxScore : maxScore));
                else
                    yAxis = GetYAxisPixelForScore((playedMove.Moves.get(0).IsBlack ? maxScore : -maxScore));
            }
            else
                yAxis = GetYAxisPixelForScore(bestMove.Score);

            // Draw a circle at the inaccuracy/blunder point, larger for the player's own moves.
            float moveSize = (playedMove.Moves.get(0).IsBlack != playerIsWhite) ? 5 : 2.5f;
            // The player's own moves get a 5 dp radius and others 2.5 dp; at density 3 that is 15
            // px against 7.5 px.
            float circleSize = moveSize * pixelDensity;
            // Clears the dash effect left on the shared paint by the axis line of the previous
            // frame.
            paint.setPathEffect(null);
            paint.setStrokeWidth(((playedMove.Moves.get(0).IsBlack != playerIsWhite) ? 1.5f : 1) * pixelDensity);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((playedMove.Classification == GameAnalysisMoveVariation.MoveClassification.InaccurateMove) ?
                    orangeColor : redColor);
            // Filled in orange or red first, then outlined in the mover's colour by the second
            // draw.
            canvas.drawCircle(xAxis, yAxis, circleSize, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor((playedMove.Moves.get(0).IsBlack) ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(xAxis, yAxis, circleSize, paint);
        }
        
        // Draw the max score text and score line in the middle.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * pixelDensity);
        paint.setColor(playerIsWhite ? whitePlayerColor : Color.BLACK);
        // The label is maxScore / 100 with no decimals; 1500 gives "+15" and 750 gives "+8",
        // because Formatter rounds half up.
        String textScore = String.format(Locale.US, "+%.0f", maxScore / 100.0f);
        canvas.drawText(textScore, pixelDensity, 10 * pixelDensity, paint);
        paint.setColor(playerIsWhite ? Color.BLACK : whitePlayerColor);
        textScore = String.format(Locale.US, "-%.0f", maxScore / 100.0f);
        canvas.drawText(textScore, pixelDensity, height - 2 * pixelDensity, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisColor);
        paint.setPathEffect(axisPathEffect);
        // Mid height is where GetYAxisPixelForScore maps a score of 0.
        canvas.drawLine(0, height / 2.0f, width, height / 2.0f, paint); // line at 0 score
        
    }

    /**
     * Get the x axis pixel for the moveIndex.
     *
     * @param moveIndex
     * @return x axis pixel for moveIndex
     */
    private float GetXAxisPixelForMove(int moveIndex)
    {
        // Linear in the index; the first position sits on the left edge.
        return moveIndex * moveSpacing;
    }

    /**
     * Get the y axis pixel for the move score.
     *
     * @param score
     * @return y axis pixel for the score
     */
    private float GetYAxisPixelForScore(int score)
    {
        // Square-root scaling after clamping to ±maxScore; for the white player, positive scores
        // rise above the midline. With height 200 and maxScore 400, a score of 100 gives 100 - 100
        // * (10 / 20) = 50, and -400 gives 200, the bottom edge.
        if(playerIsWhite)
        {
            if (score > 0)
            {
                score = Math.min(maxScore, score);
                return 0.5f * height - 0.5f * height * (float) (Math.sqrt(score) / Math.sqrt(maxScore));
            } else
            {
                score = Math.max(-maxScore, score);
                return 0.5f * height - 0.5f * height * (float) (-Math.sqrt(-score) / Math.sqrt(maxScore));
            }
        }
        else
        {
            // Mirror image of the branch above: positive scores go below the midline, so 100 with
            // the same numbers gives 150.
            if (score > 0)
            {
                score = Math.min(maxScore, score);
                return 0.5f * height + 0.5f * height * (float) (Math.sqrt(score) / Math.sqrt(maxScore));
            } else
            {
                score = Math.max(-maxScore, score);
                return 0.5f * height + 0.5f * height * (float) (-Math.sqrt(-score) / Math.sqrt(maxScore));
            }
        }
    }
}
