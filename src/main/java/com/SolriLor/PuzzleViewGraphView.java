/*
 * Draws a line chart of the player's rating across solved puzzles. It shows a starting dot, one
 * coloured dot per puzzle at its post-solve rating, a translucent fill under the line, guide lines
 * for the range top, bottom, midpoint and highest rating, and a "Your Rating" label to the right
 * of the last point. Callers set the range with InitializeWithRatings, then report results through
 * AddSolvedPuzzle and IndicateNewHighestRating, which only record start times and flags. onDraw
 * interpolates every animation from the clock and keeps invalidating until all flags clear. Pixel
 * sizes come from onSizeChanged, and the vertical range is kept mirrored around startingRating.
 */
package com.SolriLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class PuzzleViewGraphView extends View {

    /**
     * Margins are in dp and are multiplied by pixelDensity wherever they are used.
     */
    float leftMargin = 30, rightMargin = 30;
    float topMargin = 30, bottomMargin = 20;
    int width, height;

    ArrayList<Puzzle> puzzles = new ArrayList<Puzzle>();

    /**
     * A highestRating of -1 means no highest has been recorded; it suppresses the highest line and
     * is excluded from the range calculation.
     */
    int startingRating, highestRating, maxRating, minRating;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();

    float pixelDensity;
    /**
     * dotSpacing starts at 50dp on each size change, and onDraw only ever shrinks it to fit more
     * puzzles.
     */
    float dotSpacing, dotRadius;

    long animatingLastDotStartTime;
    /**
     * New-point animations start this far in the future, so their progress clamps to 0 during the
     * delay; the duration below is shared by the axis and highest-line animations too.
     */
    long animatingLastDotStartDelay = 500;// milliseconds
    long animatingLastDotDuration = 1000;
    boolean isAnimatingLastDotAppear;

    /**
     * The label phase is started by onDraw when the highest-line slide finishes, not by a caller.
     */
    long animatingNewHighestStartTime, animatingNewHighestLabelStartTime;
    long animatingNewHighestLabelDuration = 3500;
    float animatingNewHighestPrevious;
    boolean isAnimatingNewHighest, isAnimatingNewHighestLabel;

    long animatingMinMaxAxisStartTime, animatingMinMaxPreviousMax, animatingMinMaxTargetMax;
    boolean isAnimatingMinMaxAxis;

    public PuzzleViewGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PuzzleViewGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleViewGraphView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        pixelDensity = getResources().getDisplayMetrics().density;
        dotSpacing = 50 * pixelDensity;
        dotRadius = 4 * pixelDensity;
    }

    private float PuzzleIndexToX(int index)
    {
        // Index 0 is the starting-rating dot, so puzzle i is drawn at index i + 1.
        return leftMargin * pixelDensity + index * dotSpacing;
    }

    private float RatingToY(float rating)
    {
        // Fraction is 0 at minRating and 1 at maxRating; with min 1450 and max 1550, a rating of
        // 1500 gives 0.5, halfway between the bottom and top margin lines.
        float fractionHighest = (rating - minRating) / (maxRating - minRating);
        // The result is subtracted from height because canvas y grows downward, so higher ratings
        // sit nearer the top.
        return height - (bottomMargin * pixelDensity + (height - topMargin * pixelDensity - bottomMargin * pixelDensity) * fractionHighest);
    }

    public void InitializeWithRatings(int startingRating, int highestRating)
    {
        this.startingRating = startingRating;
        this.highestRating = highestRating;

        // The range always reaches at least 50 above the start; starting 1500 with highest 1520
        // gives max 1550 and min 1450, while highest 1600 gives max 1600 and min 1400.
        if(this.highestRating != -1)
            this.maxRating = Math.max(this.highestRating, this.startingRating + 50);
        else
            this.maxRating = (this.startingRating + 50);
        this.minRating = this.startingRating - (this.maxRating - this.startingRating);

        invalidate();
    }

    public void AddSolvedPuzzle(Puzzle puzzle)
    {
        puzzles.add(puzzle);

        // The dot animation and any axis rescale begin after the fixed delay rather than
        // immediately.
        animatingLastDotStartTime = System.currentTimeMillis() + animatingLastDotStartDelay;
        isAnimatingLastDotAppear = true;

        int puzzleRatingAfterSolving = puzzle.PlayerRating + puzzle.RatingChangeAfterSolving;
        // A result outside the visible range starts an animated rescale; only the max is animated,
        // because the min is recomputed as its mirror.
        if(puzzleRatingAfterSolving < minRating || puzzleRatingAfterSolving > maxRating)
        {
            animatingMinMaxPreviousMax = maxRating;
            if(puzzleRatingAfterSolving > maxRating)
            {
                animatingMinMaxTargetMax = puzzleRatingAfterSolving;
            }
            else
            {
                // Below the range, the max is mirrored from the new low; starting 1500 and a
                // result of 1420 give a target max of 1580, so the min becomes 1420.
                animatingMinMaxTargetMax = startingRating + ((startingRating - puzzleRatingAfterSolving));
            }

            animatingMinMaxAxisStartTime = animatingLastDotStartTime;
            isAnimatingMinMaxAxis = true;
        }

        invalidate();
    }

    public void IndicateNewHighestRating(int newHighest)
    {
        // The old value is kept so onDraw can slide the highest line from it to the new one.
        animatingNewHighestPrevious = highestRating;
        highestRating = newHighest;

        animatingNewHighestStartTime = System.currentTimeMillis() + animatingLastDotStartDelay;
        isAnimatingNewHighest = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isAnimatingMinMaxAxis)
        {
            // Progress is the fraction of the shared duration since the start time; it clears the
            // flag only once it passes 1.
            float animatedPercentile = (float)(System.currentTimeMillis() - animatingMinMaxAxisStartTime) / animatingLastDotDuration;
            if(animatedPercentile < 0)
                animatedPercentile = 0;
            if(animatedPercentile > 1)
            {
                animatedPercentile = 1;
                isAnimatingMinMaxAxis = false;
            }
            // The range is truncated to int; going from 1550 to 1600 at halfway gives max 1575 and
            // min 1425.
            maxRating = (int)(animatingMinMaxPreviousMax + (animatingMinMaxTargetMax - animatingMinMaxPreviousMax) * animatedPercentile);
            minRating = startingRating - (maxRating - startingRating);
        }

        float leftX = leftMargin * pixelDensity;
        float rightX = width - rightMargin * pixelDensity;

        // upper horizontal line
        {
            float y = RatingToY(maxRating);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(leftX, y, rightX, y, paint);

            paint.setTextSize(11 * pixelDensity);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.format(Locale.US, "%d", maxRating), leftX, y - 3 * pixelDensity, paint);
        }

        // lower horizontal line
        {
            float y = RatingToY(minRating);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(leftX, y, rightX, y, paint);

            paint.setTextSize(11 * pixelDensity);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.format(Locale.US, "%d", minRating), leftX, y - 3 * pixelDensity, paint);
        }

        // middle horizontal line
        {
            double midValue = (maxRating + minRating) / 2.0;
            // The midpoint is truncated to an int before it is mapped, so an odd range sum places
            // the line half a rating low.
            float y = RatingToY((int)midValue);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(leftX, y, rightX, y, paint);
        }

        // highest-attained horizontal line
        if(highestRating != -1)
        {
            float y;
            float displayedHighest = highestRating;
            if(isAnimatingNewHighest)
            {
                float animatedPercentile = (float)(System.currentTimeMillis() - animatingNewHighestStartTime) / animatingLastDotDuration;
                if(animatedPercentile < 0)
                    animatedPercentile = 0;
                if(animatedPercentile >= 1)
                {
                    isAnimatingNewHighest = false;
                    animatedPercentile = 1;
                    animatingNewHighestLabelStartTime = System.currentTimeMillis();
                    isAnimatingNewHighestLabel = true;
                }
                displayedHighest = (int)(animatingNewHighestPrevious + (highestRating - animatingNewHighestPrevious) * animatedPercentile);
            }
            // A highest value above the current range is pinned to the top line so it stays on
            // screen.
            if(displayedHighest > maxRating)
                y = RatingToY(maxRating);
            else
                y = RatingToY(displayedHighest);
            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(leftX, y, rightX, y, paint);

            paint.setTextSize(11 * pixelDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            // The caption is centred horizontally and drawn just below its line.
            canvas.drawText(String.format(Locale.US, "Highest: %d", (int)displayedHighest), (leftX + rightX) * 0.5f, y + 12 * pixelDensity, paint);
        }

        float lastDotAppearPercentile = 1;
        if(isAnimatingLastDotAppear)
        {
            lastDotAppearPercentile = (float)(System.currentTimeMillis() - animatingLastDotStartTime) / animatingLastDotDuration;
            if(lastDotAppearPercentile < 0)
                lastDotAppearPercentile = 0;
            if(lastDotAppearPercentile >= 1)
            {
                lastDotAppearPercentile = 1;
                isAnimatingLastDotAppear = false;
            }
        }

        if(puzzles.size() > 0)
        {
            // Counting the appearing point as a fractional slot makes the spacing tighten smoothly
            // while it animates in.
            float spots = puzzles.size();
            if(isAnimatingLastDotAppear)
            {
                spots = spots - 1 + lastDotAppearPercentile;
            }
            // Available width is the width between the margins minus 90dp reserved for the rating
            // label; width 1080 at density 3 leaves 630px, so 10 puzzles get 63px spacing instead
            // of 150px.
            if(dotSpacing > (width - leftMargin * pixelDensity - rightMargin * pixelDensity - 90 * pixelDensity) / spots)
                dotSpacing = (width - leftMargin * pixelDensity - rightMargin * pixelDensity - 90 * pixelDensity) / spots;
            // The radius shrinks so dots do not overlap, but never below 2dp.
            if(dotRadius * 2 > dotSpacing)
                dotRadius = Math.max(2 * pixelDensity, dotSpacing * 0.5f);
        }

        // The path runs from the start through each puzzle point, drops vertically to the
        // starting-rating level, and closes back to the start, so the fill covers the area between
        // the line and that level.
        path.reset();
        float x = PuzzleIndexToX(0);
        float y = RatingToY(startingRating);
        path.moveTo(x, y);
        for (int i = 0; i < puzzles.size(); i++)
        {
            Puzzle puzzle = puzzles.get(i);
            float targetX = PuzzleIndexToX(i + 1);
            float targetY = RatingToY(puzzle.PlayerRating + puzzle.RatingChangeAfterSolving);
            // Only the newest point is interpolated, moving from the previous point toward its
            // target as the animation progresses.
            if(i != puzzles.size() - 1 || lastDotAppearPercentile == 1)
            {
                x = targetX;
                y = targetY;
            }
            else
            {
                x = x + (targetX - x) * lastDotAppearPercentile;
                y = y + (targetY - y) * lastDotAppearPercentile;
            }
            path.lineTo(x, y);
            if(i == puzzles.size() - 1)
                path.lineTo(x, RatingToY(startingRating));
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x22ffffff);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(PuzzleIndexToX(0), RatingToY(startingRating), dotRadius, paint);

        if(puzzles.size() != 0)
        {
            for (int i = 0; i < puzzles.size(); i++)
            {
                Puzzle puzzle = puzzles.get(i);

                // The newest dot is skipped until its line segment has fully arrived.
                if(i == puzzles.size() - 1 && lastDotAppearPercentile != 1)
                    break;

                // Green marks a correct solve and red an incorrect one.
                paint.setColor(puzzle.WasSolvedCorrectly ? 0xff00cc00 : 0xffcc0000);

                canvas.drawCircle(PuzzleIndexToX(i + 1), RatingToY(puzzle.PlayerRating + puzzle.RatingChangeAfterSolving), dotRadius, paint);
            }
        }

        // With no puzzles both values stay at startingRating, and with one puzzle the previous
        // value is the start.
        int previousRatingBeforeLast = startingRating;
        int lastRating = startingRating;
        if(puzzles.size() > 0)
        {
            Puzzle lastPuzzle = puzzles.get(puzzles.size() - 1);
            lastRating = lastPuzzle.PlayerRating + lastPuzzle.RatingChangeAfterSolving;

            if(puzzles.size() > 1)
            {
                Puzzle secondLast = puzzles.get(puzzles.size() - 2);
                previousRatingBeforeLast = secondLast.PlayerRating + secondLast.RatingChangeAfterSolving;
            }
        }
        float dotOffsetX = 90 * pixelDensity;
        // The label sits half of the 90dp reserve to the right of the last point.
        float dotX = PuzzleIndexToX(puzzles.size()) + dotOffsetX / 2;
        float dotY = RatingToY(lastRating);
        int displayedYourRating = lastRating;
        // While the newest point appears, the label slides from one slot back and its number
        // counts from the previous rating to the new one.
        if(lastDotAppearPercentile != 1)
        {
            float x1 = PuzzleIndexToX(puzzles.size() - 1) + dotOffsetX / 2;
            float y1 = RatingToY(previousRatingBeforeLast);
            dotX = x1 + (dotX - x1) * lastDotAppearPercentile;
            dotY = y1 + (dotY - y1) * lastDotAppearPercentile;
            displayedYourRating = (int)(previousRatingBeforeLast + (lastRating - previousRatingBeforeLast) * lastDotAppearPercentile);
        }

        paint.setTextSize(12 * pixelDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        canvas.drawText("Your Rating", dotX, dotY - 10 * pixelDensity, paint);

        // Over 3.5 seconds, the first 15% grows the number from 20dp to 30dp while moving it 10dp
        // down, the middle holds it with a caption, and the last 10% shrinks it back; at 95%, the
        // sub-progress is 0.5, giving 25dp text and a 5dp offset.
        if(isAnimatingNewHighestLabel)
        {
            float animatedPercentile = (float)(System.currentTimeMillis() - animatingNewHighestLabelStartTime) / animatingNewHighestLabelDuration;
            if(animatedPercentile > 1)
            {
                animatedPercentile = 1;
                isAnimatingNewHighestLabel = false;
            }

            float yOffset, textSize;
            if(animatedPercentile < 0.15)
            {
                // rating grows and moves down
                float percentile = animatedPercentile / 0.15f;
                yOffset = percentile * 10 * pixelDensity;
                textSize = 20 * pixelDensity + 10 * pixelDensity * percentile;
            }
            else if(animatedPercentile >= 0.9)
            {
                // rating shrinks back to its normal size and position
                float percentile = (animatedPercentile - 0.9f) / 0.1f;
                yOffset = pixelDensity * 10 * (1 - percentile);
                textSize = 30 * pixelDensity - 10 * pixelDensity * percentile;
            }
            else
            {
                // hold, showing the "New Highest!" caption
                paint.setTextSize(pixelDensity * 12);
                canvas.drawText("New Highest!", dotX, dotY + 40 * pixelDensity, paint);
                yOffset = pixelDensity * 10;
                textSize = 30 * pixelDensity;
            }
            paint.setTextSize(textSize);
            canvas.drawText(String.format(Locale.US, "%d", displayedYourRating), dotX, dotY + 13 * pixelDensity + yOffset, paint);
        }
        else
        {
            paint.setTextSize(20 * pixelDensity);
            canvas.drawText(String.format(Locale.US, "%d", displayedYourRating), dotX, dotY + 13 * pixelDensity, paint);
        }

        // Redrawing continues each frame while any animation is still running, which is what
        // advances them.
        if(isAnimatingLastDotAppear || isAnimatingNewHighest || isAnimatingNewHighestLabel || isAnimatingMinMaxAxis)
        {
            invalidate();
        }
    }

}
