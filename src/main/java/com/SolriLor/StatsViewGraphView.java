/*
 * Plots the rating history of a list of games as a line chart, with rating on the vertical axis
 * and each game's last-move date on the horizontal. SetGamesHistory fills the list, and
 * onSizeChanged records the view size and screen density. Each onDraw pass recomputes the date and
 * rating bounds before DateToX and RatingToY map values into the padded plot area.
 * IsForComputerGames chooses whether the plotted rating is the computer skill or the player's
 * rank.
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
import java.util.Date;
import java.util.Locale;

public class StatsViewGraphView extends View {

    int width, height;

    Date maxDate = new Date(), minDate = new Date();
    ArrayList<Game> games = new ArrayList<Game>();
    long minRating, maxRating;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    public boolean IsForComputerGames;

    float pixelDensity;

    /**
     * Replaces the stored list's contents rather than keeping the caller's list, so later changes
     * to argGames do not alter what is drawn.
     */
    public void SetGamesHistory(ArrayList<Game> argGames)
    {
        games.clear();
        games.addAll(argGames);
    }

    public StatsViewGraphView(Context context) {
        super(context);
    }

    public StatsViewGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StatsViewGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // DateToX and RatingToY read these cached values, so drawing relies on this having run
        // first.
        width = w; height = h;

        pixelDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * Maps a date linearly between minDate and maxDate onto the width, less a 70dp left margin and
     * a 50dp right margin. Example: density 2, width 1000 and a date halfway through the range
     * give 760 * 0.5 + 140 = 520.
     */
    private float DateToX(Date d)
    {
        double fraction = d.getTime();
        fraction -= minDate.getTime();
        fraction /= maxDate.getTime() - minDate.getTime();

        float leftIndent = 70 * pixelDensity;
        float rightIndent = 50 * pixelDensity;
        return (float) (((width - leftIndent - rightIndent) * fraction) + leftIndent);
    }

    /**
     * Inverts the fraction because canvas y grows downward: minRating lands 12dp above the bottom
     * edge and maxRating 20dp below the top.
     */
    private float RatingToY(float rating)
    {
        float fraction = rating;
        fraction -= minRating;
        fraction /= maxRating - minRating;

        float topIndent = 20 * pixelDensity;
        float bottomIndent = 12 * pixelDensity;
        return height - ((height - topIndent - bottomIndent) * fraction + bottomIndent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (games.size() == 0)
            return;

        //compute rating range and date range
        minRating = Integer.MAX_VALUE; maxRating = Integer.MIN_VALUE;
        // Bounds start inverted so that the first game sets both ends of each range.
        maxDate.setTime(0); minDate.setTime(Long.MAX_VALUE);
        for (Game game : games)
        {
            long rating = IsForComputerGames ? game.GetComputerSkill() : game.PlayerRank;
            if (rating < minRating)
                minRating = rating;
            if (rating > maxRating)
                maxRating = rating;

            if (game.LastMoveDate.compareTo(minDate) < 0)
                minDate.setTime(game.LastMoveDate.getTime());
            if (game.LastMoveDate.compareTo(maxDate) > 0)
                maxDate.setTime(game.LastMoveDate.getTime());
        }

        // With one game, or with all games on the same date, the date range would be zero and
        // DateToX would divide by it. Widening the range by a second on each side centres the
        // points.
        if (maxDate.getTime() == minDate.getTime())
        {
            maxDate.setTime(maxDate.getTime() + 1000);
            minDate.setTime(minDate.getTime() - 1000);
        }

        // Padding keeps the line off the plot edges and makes the range at least 100, so
        // ratingStep is at least 25 and the loop below always advances. Example: ratings 1200 to
        // 1400 become 1150 to 1450, a range of 300 and a step of 75, giving gridlines at 1150,
        // 1225, 1300, 1375 and 1450.
        minRating -= 50;
        maxRating += 50;
        float ratingRange = maxRating - minRating;
        float divisions = 4;
        float ratingStep = (float) Math.floor(ratingRange / divisions);
        for (float rating = minRating; rating <= maxRating; rating += ratingStep)
        {
            float leftX = DateToX(minDate);
            float rightX = DateToX(maxDate);
            float yValue = RatingToY(rating);

            paint.setStrokeWidth(2);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(leftX, yValue, rightX, yValue, paint);

            paint.setTextSize(12 * pixelDensity);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.format(Locale.US, "%.0f", rating), leftX - 4 * pixelDensity, yValue + 5 * pixelDensity, paint);
        }

        // The first game in the list starts the path and gets the dot and label; the path then
        // follows list order, not date order.
        Game mostRecent = games.get(0);

        //draw the line
        path.reset();

        long rating = IsForComputerGames ? mostRecent.GetComputerSkill() :  mostRecent.PlayerRank;
        float startX = DateToX(mostRecent.LastMoveDate);
        float startY = RatingToY(rating);
        path.moveTo(startX, startY);
        for (int i = 1; i < games.size(); i++)
        {
            Game game = games.get(i);
            float yValue = RatingToY(IsForComputerGames ? game.GetComputerSkill() :  game.PlayerRank);
            float xValue = DateToX(game.LastMoveDate);
            path.lineTo(xValue, yValue);
        }
        paint.setStrokeWidth(2 * pixelDensity);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(0);
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);

        //draw in the last dot and number
        long dotRating = IsForComputerGames ? mostRecent.GetComputerSkill() : mostRecent.PlayerRank;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(DateToX(mostRecent.LastMoveDate), RatingToY(dotRating), 4 * pixelDensity, paint);

        // The large numeric label is drawn only for player ranks.
        if (!IsForComputerGames) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(20 * pixelDensity);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Long.toString(dotRating), DateToX(mostRecent.LastMoveDate) - 20 * pixelDensity, RatingToY(dotRating) - 10 * pixelDensity, paint);
        }
    }
}
