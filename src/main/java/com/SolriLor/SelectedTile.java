/*
 * An ImageView that marks a selected tile; the size-taking constructor sets its image and a square
 * size, and the others only forward to ImageView.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SelectedTile extends ImageView {
    public SelectedTile(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SelectedTile(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SelectedTile(Context context)
    {
        super(context);
    }

    /**
     * tileSize is truncated to whole pixels for both width and height, and the params are
     * RelativeLayout ones, suited to a RelativeLayout parent.
     */
    public SelectedTile(Context context, float tileSize)
    {
        super(context);
        setImageResource(R.drawable.selectedtile);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = params.height = (int)tileSize;
        setLayoutParams(params);
    }
}
