/*
 * Wraps a puzzles_row view tree in an object with typed, final references to its ConstraintLayout
 * root and six required descendants: four TextViews, an AppCompatImageView and a
 * LinearLayoutCompat. inflate creates the tree from R.layout.puzzles_row and passes it to bind,
 * and bind can be applied to an existing row too. bind resolves the ids in ascending name order
 * and builds the binding only if every one is found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the puzzles_row layout file.
 */
public final class PuzzlesRowBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts it to ConstraintLayout only after all six lookups
     * succeed, so a different root class fails with ClassCastException at that point.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public view field is assigned once by the constructor and is non-null, because bind
     * rejects any id it cannot find.
     */
    @NonNull
    public final TextView puzzleDateTitle;
    @NonNull
    public final TextView puzzleRatingChange;
    @NonNull
    public final TextView puzzleRatingTitle;
    /**
     * Must be an AppCompatImageView or a subclass. A view of another class with this id makes bind
     * throw ClassCastException where the lookup result is assigned.
     */
    @NonNull
    public final AppCompatImageView puzzleResultIcon;
    /**
     * Typed as LinearLayoutCompat, so the view with this id has to be that class or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat puzzleResultLayout;
    @NonNull
    public final TextView puzzleYouRating;

    /**
     * Private, taking the six views in the same order bind finds them, so construction only
     * happens after every null check has passed.
     */
    private PuzzlesRowBinding(@NonNull final ConstraintLayout rootView,
                              @NonNull final TextView puzzleDateTitle,
                              @NonNull final TextView puzzleRatingChange,
                              @NonNull final TextView puzzleRatingTitle,
                              @NonNull final AppCompatImageView puzzleResultIcon,
                              @NonNull final LinearLayoutCompat puzzleResultLayout,
                              @NonNull final TextView puzzleYouRating) {
        this.rootView = rootView;
        this.puzzleDateTitle = puzzleDateTitle;
        this.puzzleRatingChange = puzzleRatingChange;
        this.puzzleRatingTitle = puzzleRatingTitle;
        this.puzzleResultIcon = puzzleResultIcon;
        this.puzzleResultLayout = puzzleResultLayout;
        this.puzzleYouRating = puzzleYouRating;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link PuzzlesRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link PuzzlesRowBinding}.
     */
    @NonNull
    public static PuzzlesRowBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so no parent LayoutParams are applied and the row is returned
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link PuzzlesRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link PuzzlesRowBinding}.
     */
    @NonNull
    public static PuzzlesRowBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false keeps inflate returning the row's own root, which bind casts, instead
        // of parent. parent, when present, only shapes LayoutParams here. attachToParent true with
        // a null parent throws at addView.
        final View view = inflater.inflate(R.layout.puzzles_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link PuzzlesRowBinding}.
     *
     * @param rootView The root view.
     * @return {@link PuzzlesRowBinding}.
     */
    @NonNull
    public static PuzzlesRowBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup first stores its id, then searches beneath rootView. A null result skips the
        // nested return and leaves the block through break missingId. Example: if puzzleDateTitle
        // and puzzleRatingChange are found but puzzleRatingTitle is not, id stays
        // R.id.puzzleRatingTitle and the last three lookups never run.
        missingId: {
            id = R.id.puzzleDateTitle;
            final TextView puzzleDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (puzzleDateTitle != null) {
                id = R.id.puzzleRatingChange;
                final TextView puzzleRatingChange = ViewBindings.findChildViewById(rootView, id);
                if (puzzleRatingChange != null) {
                    id = R.id.puzzleRatingTitle;
                    final TextView puzzleRatingTitle = ViewBindings.findChildViewById(rootView, id);
                    if (puzzleRatingTitle != null) {
                        id = R.id.puzzleResultIcon;
                        final AppCompatImageView puzzleResultIcon = ViewBindings.findChildViewById(rootView, id);
                        if (puzzleResultIcon != null) {
                            id = R.id.puzzleResultLayout;
                            final LinearLayoutCompat puzzleResultLayout = ViewBindings.findChildViewById(rootView, id);
                            if (puzzleResultLayout != null) {
                                id = R.id.puzzleYouRating;
                                final TextView puzzleYouRating = ViewBindings.findChildViewById(rootView, id);
                                if (puzzleYouRating != null) {
                                    // Only reached when all six lookups returned a view; this is
                                    // the only normal exit.
                                    return new PuzzlesRowBinding((ConstraintLayout) rootView, puzzleDateTitle, puzzleRatingChange, puzzleRatingTitle, puzzleResultIcon, puzzleResultLayout, puzzleYouRating);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        final String message = "Missing required view with ID: ";
        // getResourceName turns the id into its package:id/name form so the exception text names
        // the missing view.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName)) ;
    }
}
