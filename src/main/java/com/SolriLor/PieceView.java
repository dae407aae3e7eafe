/*
 * Shows one chess piece as an image whose drawable is chosen from the piece's colour and type and
 * whose size is a fixed square in pixels. The fourth constructor stores the Piece and the size and
 * then calls SetPieceType, which picks the drawable and sets the layout size. Calling SetPieceType
 * later, for example on promotion, changes the shared Piece's Type as well as the picture.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class PieceView  extends AppCompatImageView
{
	public Piece piece;
	/**
	 * Both positions start at -1 and keep that value until something outside this file assigns
	 * them.
	 */
	public int LastVisibleColumn = -1;
	public int LastVisibleRow = -1;

	private int Width;

	public PieceView(Context context)
	{
		super(context);
	}

	public PieceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PieceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The Piece must not be null, because SetPieceType reads its Type and IsBlack at once; the
	 * double width is cut to an int, so 63.9 becomes 63.
	 */
	public PieceView(Context context, Piece p, double Width)
	{
		super(context);
		this.piece = p;
		this.Width = (int)Width;
		SetPieceType(piece.Type);
	}

	/**
	 * Writes the type back onto the Piece before choosing a drawable, so the model and the image
	 * stay in step; a type that matches none of the six branches leaves the current image as it
	 * is.
	 */
	public void SetPieceType(PieceType type)
	{
		piece.Type = type;
		if(piece.IsBlack)
		{
			if(piece.Type == PieceType.Pawn)
			{
				setImageResource(R.drawable.blackpawn);
			}
			else if(piece.Type == PieceType.Rook)
			{
				setImageResource(R.drawable.blackrook);
			}
			else if(piece.Type == PieceType.Knight)
			{
				setImageResource(R.drawable.blackknight);
			}
			else if(piece.Type == PieceType.Bishop)
			{
				setImageResource(R.drawable.blackbishop);
			}
			else if(piece.Type == PieceType.Queen)
			{
				setImageResource(R.drawable.blackqueen);
			}
			else if(piece.Type == PieceType.King)
			{
				setImageResource(R.drawable.blackking);
			}
		}
		else
		{
			if(piece.Type == PieceType.Pawn)
			{
				setImageResource(R.drawable.whitepawn);
			}
			else if(piece.Type == PieceType.Rook)
			{
				setImageResource(R.drawable.whiterook);
			}
			else if(piece.Type == PieceType.Knight)
			{
				setImageResource(R.drawable.whiteknight);
			}
			else if(piece.Type == PieceType.Bishop)
			{
				setImageResource(R.drawable.whitebishop);
			}
			else if(piece.Type == PieceType.Queen)
			{
				setImageResource(R.drawable.whitequeen);
			}
			else if(piece.Type == PieceType.King)
			{
				setImageResource(R.drawable.whiteking);
			}
		}
		// The square layout uses the stored Width for both sides, so a piece built with width 80
		// is laid out at 80 by 80 pixels in a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.height = Width;
		layoutParams.width = Width;
		this.setLayoutParams(layoutParams);
	}
}
