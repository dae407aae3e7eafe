/*
 * An image view that marks one square a selected piece can move to, holding the Move it stands for
 * and an IsActive flag for the code that uses it.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AvailableMoveTile extends ImageView {
    public boolean IsActive = false;
    public Move move;

    public AvailableMoveTile(Context context) {
        super(context);
    }

    /**
     * Shows the move marker image and truncates tileSize to whole pixels for both width and
     * height, so the marker is square; the other constructors set neither image nor size.
     */
    public AvailableMoveTile(Context context, float tileSize) {
        super(context);
        setImageResource(R.drawable.availablemove);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int i = (int) tileSize;
        params.width = i;
        params.height = i;
        setLayoutParams(params);
    }

    public AvailableMoveTile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvailableMoveTile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
