/*
 * Draws a player's rating history as a line chart in a custom View. The constructor scales the
 * paddings by pixel density and fixes the drawing size. Each onDraw finds the rating and date
 * bounds, pads the rating range, and draws horizontal gridlines with labels. It then draws the
 * rating path and marks the first entry with a dot and its rating text. DateToX and RatingToY map
 * values to pixels using the bounds stored by onDraw, so they are valid only after those bounds
 * are set.
 */
package com.SolriLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;

public class StatsGraphView extends View {

	  Context mContext;
	  ArrayList<StatsEntry> Entries;
	  
	  int ScreenWidth;
	  /**
	   * In density-independent units; the constructor turns it into pixels, so density 2 gives a
	   * height of 500.
	   */
	  private static int GraphHeight = 250;
	  private float LeftPadding = 20;
	  private float RightPadding = 50;
	  private float TopPadding = 0;
	  private float BottomPadding = 25;
	  private float RankTopPadding = 50;
	  private float RankBottomPadding = 50;
	  private float RankGridlineSpacing = 50;
	  float PixelDensity;

	  float width;
	  float height;

      int minRating;
      int maxRating;
      Date minDate;
      Date maxDate;
	  
	  public StatsGraphView(Context context, ArrayList<StatsEntry> Entries, int screenWidth, float pixelDensity) 
	  { 
	    super(context);
	    this.mContext = context;
	    ScreenWidth = screenWidth;
	    PixelDensity = pixelDensity;
	    this.Entries = Entries;
	    
	    // The paddings are scaled once here, so all later pixel math works in device pixels.
	    RightPadding = RightPadding * PixelDensity;
	    LeftPadding = LeftPadding * PixelDensity;
	    TopPadding = TopPadding * PixelDensity;
	    BottomPadding = BottomPadding * PixelDensity;
	    RankTopPadding *= PixelDensity;
	    RankBottomPadding *= PixelDensity;
	    RankGridlineSpacing *= PixelDensity;

	    width = ScreenWidth;
	    height = GraphHeight * PixelDensity;
	  } 
	  
	  @Override 
	  protected void onDraw(Canvas canvas) {
		  
		// An empty list draws nothing, which also avoids Entries.get(0) below.
		if (Entries == null || Entries.size() == 0)
		{
			return;
		}
		
	    Paint graphPaint = new Paint();

	    // The bounds start at extremes so the first entry replaces them. minDate starts at the
	    // present time and maxDate at the epoch.
	    minRating = Integer.MAX_VALUE;
	    maxRating = Integer.MIN_VALUE;
	    maxDate = new Date(0);
	    minDate = new Date();
	    for (StatsEntry entry : Entries)
	    {
	    	if (entry.Rating < minRating)
	    		minRating = entry.Rating;
	    	if (entry.Rating > maxRating)
	    		maxRating = entry.Rating;
	    	if (entry.Date.compareTo(minDate) < 0)
	    		minDate = entry.Date;
	    	if (entry.Date.compareTo(maxDate) > 0)
	    		maxDate = entry.Date;
	    }
	    
	    // Spread out a single point in time so the date range isn't empty
	    if (maxDate.getTime() == minDate.getTime())
	    {
	    	// With every entry on one timestamp, DateToX would divide by zero. Widening from the
	    	// epoch to the timestamp plus a fixed offset gives a positive range. The point then
	    	// lands at fraction t/(t+offset) of the width.
	    	maxDate = new Date(minDate.getTime() + 50065408);
	    	minDate = new Date(0);
	    }

	    // The rating padding is in pixels, and the compound assignment truncates it to int. With
	    // ratings 1200–1400, density 1 gives 1150–1450, and density 2 gives 1100–1500.
	    minRating -= RankBottomPadding;
	    maxRating += RankTopPadding;
	    
	    // Add rank gridlines and labels
	    graphPaint.setStrokeWidth(3);
	    graphPaint.setColor(Color.DKGRAY);
	    float rank = minRating;
	    // Gridlines run from minRating in steps of RankGridlineSpacing. At density 1 with bounds
	    // 1150–1450 that gives 7 lines, 1150 through 1450. Each line spans the whole date range,
	    // with its label drawn just below it.
	    while (rank <= maxRating)
	    {
		    float x1 = DateToX(minDate);
		    float x2 = DateToX(maxDate);
		    float y1 = RatingToY(rank);
		    float y2 = RatingToY(rank);

			graphPaint.setStrokeWidth(2);
		    graphPaint.setColor(Color.DKGRAY);
		    canvas.drawLine(x1, y1, x2, y2, graphPaint);

		    graphPaint.setTextSize(12 * PixelDensity);
		    canvas.drawText(String.format("%.0f", rank), x1, y1 + 12 * PixelDensity, graphPaint);

		    rank += RankGridlineSpacing;
	    }
	    
	    StatsEntry lastEntry = Entries.get(0);
	    Path linePath = new Path();
	    // The path joins the entries in list order; nothing here sorts them by date.
	    linePath.moveTo(DateToX(lastEntry.Date), RatingToY(lastEntry.Rating));
	    for (int i = 1; i < Entries.size(); i++)
	    {
	    	StatsEntry entry = Entries.get(i);

		    linePath.lineTo(DateToX(entry.Date), RatingToY(entry.Rating));
	    }

	    // Prepare to draw the line
	    graphPaint.setStrokeWidth(5 * PixelDensity);
	    graphPaint.setStyle(Paint.Style.STROKE);
	    graphPaint.setStrokeJoin(Paint.Join.ROUND);
	    graphPaint.setStrokeMiter(0);
	    graphPaint.setColor(0xFF1BA1E2);
	    canvas.drawPath(linePath, graphPaint);

	    // Add points
	    graphPaint.setStyle(Paint.Style.FILL);
	    lastEntry = Entries.get(0);
	    // Only the first entry gets the dot and the white rating label.
	    canvas.drawCircle(DateToX(lastEntry.Date), RatingToY(lastEntry.Rating), 7 * PixelDensity, graphPaint);

	    graphPaint.setColor(Color.WHITE);
    	graphPaint.setTextSize(20 * PixelDensity);
    	canvas.drawText(lastEntry.RatingString, DateToX(lastEntry.Date) - 20 * PixelDensity, RatingToY(lastEntry.Rating) - 10 * PixelDensity, graphPaint);

	    invalidate();
	  }
	  
	  private float DateToX(Date date)
	  {
		  // Linear map: minDate gives LeftPadding and maxDate gives width minus RightPadding.
		  double fraction = (double)(date.getTime() - minDate.getTime()) / (double)(maxDate.getTime() - minDate.getTime());
		  return (float)(LeftPadding + fraction * (width - LeftPadding - RightPadding));
	  }

	  private float RatingToY(float rating)
	  {
		  // Screen y grows downward, hence the subtraction from height. With height 250, top 0 and
		  // bottom 25, minRating maps to 225 and maxRating to 0.
		  float fraction = (rating - minRating) / (maxRating - minRating);
		  return height - (fraction * (height - TopPadding - BottomPadding) + BottomPadding);
	  }
}
