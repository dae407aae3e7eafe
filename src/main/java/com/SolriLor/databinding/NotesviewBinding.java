/*
 * Gives typed access to a notesview view tree: a ConstraintLayout root with a ProgressBar, an
 * AppCompatEditText, a TextView and a Toolbar beneath it. inflate builds the tree from
 * R.layout.notesview and calls bind, and bind also accepts an existing tree. bind resolves the
 * four ids in order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id that was absent.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the notesview layout file.
 */
public final class NotesviewBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts to ConstraintLayout only after the four lookups
     * succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public view field is final and non-null, being set once from views bind has already
     * found.
     */
    @NonNull
    public final ProgressBar gameviewSyncProgress;
    @NonNull
    public final AppCompatEditText notesViewEditText;
    @NonNull
    public final TextView notesViewTitle;
    /**
     * The field is named notesviewToolbar, but bind looks it up by R.id.notesview_toolbar, so a
     * missing toolbar is reported as notesview_toolbar.
     */
    @NonNull
    public final Toolbar notesviewToolbar;

    /**
     * Private, so instances exist only through bind, which filters out null arguments first.
     */
    private NotesviewBinding(@NonNull final ConstraintLayout rootView,
                             @NonNull final ProgressBar gameviewSyncProgress,
                             @NonNull final AppCompatEditText notesViewEditText,
                             @NonNull final TextView notesViewTitle,
                             @NonNull final Toolbar notesviewToolbar) {
        this.rootView = rootView;
        this.gameviewSyncProgress = gameviewSyncProgress;
        this.notesViewEditText = notesViewEditText;
        this.notesViewTitle = notesViewTitle;
        this.notesviewToolbar = notesviewToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link NotesviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link NotesviewBinding}.
     */
    @NonNull
    public static NotesviewBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no parent LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link NotesviewBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link NotesviewBinding}.
     */
    @NonNull
    public static NotesviewBinding inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes inflate return the notesview root rather than parent, which
        // bind needs. A non-null parent still supplies LayoutParams, and attaching uses addView,
        // so attachToParent true needs a non-null parent.
        final View view = inflater.inflate(R.layout.notesview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link NotesviewBinding}.
     *
     * @param rootView The root view.
     * @return {@link NotesviewBinding}.
     */
    @NonNull
    public static NotesviewBinding bind(@NonNull final View rootView) {
        int id;
        // Any null lookup falls out of this labeled block to the shared throw. id always holds the
        // most recent id, so if, for example, gameviewSyncProgress and notesViewEditText are found
        // but notesViewTitle is not, the message names notesViewTitle.
        missingId: {
            id = R.id.gameviewSyncProgress;
            final ProgressBar gameviewSyncProgress = ViewBindings.findChildViewById(rootView, id);
            if (gameviewSyncProgress != null) {
                id = R.id.notesViewEditText;
                final AppCompatEditText notesViewEditText = ViewBindings.findChildViewById(rootView, id);
                if (notesViewEditText != null) {
                    id = R.id.notesViewTitle;
                    final TextView notesViewTitle = ViewBindings.findChildViewById(rootView, id);
                    if (notesViewTitle != null) {
                        id = R.id.notesview_toolbar;
                        final Toolbar notesviewToolbar = ViewBindings.findChildViewById(rootView, id);
                        if (notesviewToolbar != null) {
                            // Only reached when all four lookups returned a view; this is the only
                            // normal return.
                            return new NotesviewBinding((ConstraintLayout) rootView, gameviewSyncProgress, notesViewEditText, notesViewTitle, notesviewToolbar);
                        }
                    }
                }
            }
            break missingId;
        }
        final String message = "Missing required view with ID: ";
        // Converts the failing numeric id into its package:id/name form for the message.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName)) ;
    }
}
