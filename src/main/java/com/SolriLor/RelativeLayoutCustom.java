/*
 * A RelativeLayout subclass whose three constructors only forward their arguments to the matching
 * RelativeLayout constructor.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutCustom extends RelativeLayout
{
    public RelativeLayoutCustom(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public RelativeLayoutCustom(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RelativeLayoutCustom(Context context)
    {
        super(context);
    }
}
