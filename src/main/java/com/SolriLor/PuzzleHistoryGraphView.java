/*
 * Draws a line graph of a player's rating after each solved puzzle, plotted against the date it
 * was solved. SetPuzzleHistory copies the puzzles in, onSizeChanged records the pixel size and
 * screen density, and onDraw finds the date and rating ranges on every draw. onDraw then draws
 * labelled horizontal grid lines, the rating path and a marked start point. DateToX and RatingToY
 * depend on the ranges that onDraw has just set, so they are only valid during a draw.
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

public class PuzzleHistoryGraphView extends View
{
	/**
	 * The Date objects are reused and reset in place on each draw, not reallocated.
	 */
	Date minDate;
	Date maxDate ;
	long minRating ;
	long maxRating ;
	int width, height;
	float pixelDensity;
	ArrayList<Puzzle> puzzles;
	Paint paint;
	Path path;

	public PuzzleHistoryGraphView(Context context)
	{
		super(context);
		maxDate = new Date();
		minDate = new Date();
		puzzles = new ArrayList<>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	public PuzzleHistoryGraphView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxDate = new Date();
		minDate = new Date();
		puzzles = new ArrayList<>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	public PuzzleHistoryGraphView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		maxDate = new Date();
		minDate = new Date();
		puzzles = new ArrayList<>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
	}

	/**
	 * Copies the caller's list, so later changes to that list don't reach the graph; the new data
	 * appears on the next onDraw.
	 */
	public void SetPuzzleHistory(ArrayList<Puzzle> puzzles)
	{
		this.puzzles.clear();
		this.puzzles.addAll(puzzles);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		pixelDensity = getResources().getDisplayMetrics().density;
	}

	// Maps a date onto the x axis, leaving a 70dp left and 50dp right margin
	private float DateToX(Date d)
	{
		// For example, with a range of 0 to 1000 ms, d = 500, a width of 1000 px and a density of
		// 1, the fraction is 0.5 and x = 0.5 × 880 + 70 = 510.
		double fraction = ((double)d.getTime() - (double)minDate.getTime()) / ((double)maxDate.getTime() - (double)minDate.getTime());
		return (float)(fraction * (width - (70 * pixelDensity) - (50 * pixelDensity)) + (70 * pixelDensity));
	}

	// Maps a rating onto the y axis, leaving a 20dp top and 12dp bottom margin
	private float RatingToY(float rating)
	{
		// Y grows downward, so the lowest rating lands 12dp above the bottom edge and the highest
		// lands 20dp below the top.
		float fraction = (rating - minRating) / (float)(maxRating - minRating);
		return height - ((height - (20 * pixelDensity) - (12 * pixelDensity)) * fraction + (12 * pixelDensity));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(puzzles.size() == 0)
		{
			return;
		}
		// The extremes are reset before the scan so that each draw reflects the current list only.
		minRating = Integer.MAX_VALUE;
		maxRating = Integer.MIN_VALUE;
		maxDate.setTime(0);
		minDate.setTime(Long.MAX_VALUE);
		for(Puzzle p : puzzles)
		{
			// The plotted value is the rating after the puzzle, that is the rating before it plus
			// the change.
			long current = p.PlayerRating + p.RatingChangeAfterSolving;
			if(current < minRating)
			{
				minRating = current;
			}
			if(current > maxRating)
			{
				maxRating = current;
			}
			if(p.SolvedDate.compareTo(minDate) < 0)
			{
				minDate.setTime(p.SolvedDate.getTime());
			}
			if(p.SolvedDate.compareTo(maxDate) > 0)
			{
				maxDate.setTime(p.SolvedDate.getTime());
			}
		}
		// If every date is the same, the range is widened by a second each way so that DateToX
		// doesn't divide by zero.
		if(maxDate.getTime() == minDate.getTime())
		{
			maxDate.setTime(maxDate.getTime() + 1000);
			minDate.setTime(minDate.getTime() - 1000);
		}
		// The 50-point padding keeps the line off the edges and makes the range at least 100, so
		// the step below is at least 25 and never zero.
		minRating -= 50;
		maxRating += 50;
		// Range 200 gives a step of 50 and five lines from min to max; range 203 also gives 50,
		// and the top line then stops 3 below maxRating.
		float ratingStepSize =  (long)Math.floor((float)(maxRating - minRating) / 4);
		for(float current = minRating; current <= maxRating; current+= ratingStepSize)
		{
			float From_X = DateToX(minDate);
			float To_X = DateToX(maxDate);
			float From_Y = RatingToY(current);
			float To_Y = RatingToY(current);
			paint.setStrokeWidth(2);
			paint.setColor(Color.DKGRAY);
			canvas.drawLine(From_X, From_Y, To_X, To_Y, paint);
			paint.setTextSize(12 * pixelDensity);
			paint.setTextAlign(Paint.Align.RIGHT);
			String text = String.format(Locale.US, "%.0f", current);
			// The label is right-aligned 4dp left of the grid and moved 5dp down so it sits
			// roughly level with its line.
			canvas.drawText(text, From_X - (4 * pixelDensity), From_Y + (5 * pixelDensity), paint);
		}
		Puzzle nextPuzzle;
		// The path joins the puzzles in list order, not in date order.
		Puzzle firstPuzzle = puzzles.get(0);
		path.reset();
		path.moveTo(DateToX(firstPuzzle.SolvedDate), RatingToY(firstPuzzle.PlayerRating + firstPuzzle.RatingChangeAfterSolving));
		for(int i = 1; i < puzzles.size(); i++)
		{
			nextPuzzle = puzzles.get(i);
			path.lineTo(DateToX(nextPuzzle.SolvedDate), RatingToY(nextPuzzle.PlayerRating + nextPuzzle.RatingChangeAfterSolving));
		}
		// The Paint is shared by every drawing step, so width, style and colour are set again
		// before each use.
		paint.setStrokeWidth((float) (pixelDensity * 2.0));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeMiter(0);
		paint.setColor(Color.RED);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		// A filled dot and a label, placed up and to the left of it, mark the first puzzle in the
		// list.
		canvas.drawCircle(DateToX(firstPuzzle.SolvedDate), RatingToY(firstPuzzle.PlayerRating + firstPuzzle.RatingChangeAfterSolving), (float) (pixelDensity * 4.0), paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(pixelDensity * 20);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(Long.toString(firstPuzzle.PlayerRating + firstPuzzle.RatingChangeAfterSolving), DateToX(firstPuzzle.SolvedDate) - (pixelDensity * 20), RatingToY(firstPuzzle.PlayerRating + firstPuzzle.RatingChangeAfterSolving) - (pixelDensity * 10), paint);
	}
}
