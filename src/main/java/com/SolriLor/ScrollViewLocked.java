/*
 * A ScrollView that ignores touch input: both touch handlers return false, so finger drags neither
 * scroll it nor get taken from its children, and the four constructors only forward to ScrollView.
 */
package com.SolriLor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewLocked extends ScrollView
{
    public ScrollViewLocked(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public ScrollViewLocked(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewLocked(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewLocked(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super skips ScrollView's drag handling entirely.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch sequence to the child views.
        return false;
    }

}
