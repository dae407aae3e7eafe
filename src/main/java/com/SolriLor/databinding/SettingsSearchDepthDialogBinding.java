package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the settings_search_depth_dialog layout file.
 */
public final class SettingsSearchDepthDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final NumberPicker picker;

    private SettingsSearchDepthDialogBinding(@NonNull final RelativeLayout rootView,
                                             @NonNull final NumberPicker picker) {
        this.rootView = rootView;
        this.picker = picker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link SettingsSearchDepthDialogBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link SettingsSearchDepthDialogBinding}.
     */
    @NonNull
    public static SettingsSearchDepthDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link SettingsSearchDepthDialogBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link SettingsSearchDepthDialogBinding}.
     */
    @NonNull
    public static SettingsSearchDepthDialogBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final ViewGroup parent,
                                                           final boolean attachToParent) {
        // false keeps the returned view as this layout's root. The parent only supplies layout
        // params unless attaching is requested.
        final View view = inflater.inflate(R.layout.settings_search_depth_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link SettingsSearchDepthDialogBinding}.
     *
     * @param rootView The root view.
     * @return {@link SettingsSearchDepthDialogBinding}.
     */
    @NonNull
    public static SettingsSearchDepthDialogBinding bind(@NonNull final View rootView) {
        // With a single required view, one null check is enough, and id can stay final.
        final int id = R.id.picker;
        final NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
        // A missing picker throws a NullPointerException naming the resource, instead of returning
        // a binding with a null field.
        if (picker == null) {
            final String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // This cast throws ClassCastException unless the root is a RelativeLayout. It is reached
        // only when the picker was found.
        return new SettingsSearchDepthDialogBinding((RelativeLayout) rootView, picker);
    }
}
