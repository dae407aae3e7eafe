package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.SolriLor.R;

/**
 * A view binding class for the refreshingallgamesview layout file.
 */
public final class RefreshingallgamesviewBinding implements ViewBinding {
    /**
     * This is the only field, so the binding carries nothing beyond the root view.
     */
    @NonNull
    private final RelativeLayout rootView;

    private RefreshingallgamesviewBinding(@NonNull final RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link RefreshingallgamesviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link RefreshingallgamesviewBinding}.
     */
    @NonNull
    public static RefreshingallgamesviewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link RefreshingallgamesviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link RefreshingallgamesviewBinding}.
     */
    @NonNull
    public static RefreshingallgamesviewBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent,
                                                        final boolean attachToParent) {
        // false returns this layout's root rather than the parent. The parent is used only for
        // layout params unless attachToParent asks to add it.
        final View view = inflater.inflate(R.layout.refreshingallgamesview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link RefreshingallgamesviewBinding}.
     *
     * @param rootView The root view.
     * @return {@link RefreshingallgamesviewBinding}.
     */
    @NonNull
    public static RefreshingallgamesviewBinding bind(@NonNull final View rootView) {
        // Casting null to RelativeLayout would succeed. Without this check, a null rootView would
        // give a binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The binding wraps only the root; no child views are looked up. A root of another class
        // throws ClassCastException here.
        return new RefreshingallgamesviewBinding((RelativeLayout) rootView);
    }
}
