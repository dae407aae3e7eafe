/*
 * Builds a typed handle over a move_variations_row view tree: its ConstraintLayout root plus
 * thirteen required descendants of several classes, five of them declared only as View. inflate
 * creates the tree from R.layout.move_variations_row and hands it to bind, and bind can also be
 * called directly on such a row. bind looks the ids up one after another beneath the root and
 * constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException whose message names the first missing id. Once built, the binding is
 * immutable: all fields are final and non-null.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the move_variations_row layout file.
 */
public final class MoveVariationsRowBinding implements ViewBinding {
    /**
     * View given to bind and returned by getRoot. The ConstraintLayout cast is applied after all
     * thirteen lookups, so a root of another class throws ClassCastException only when every id
     * was found.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * moveListContainer and every other public view here are found anywhere beneath rootView, not
     * only among its direct children. Each is final and is set once by the constructor.
     */
    @NonNull
    public final LinearLayout moveListContainer;
    @NonNull
    public final ConstraintLayout moveVariationAccuracyTitle;
    @NonNull
    public final ProgressBar moveVariationProgressBar;
    /**
     * Declared as plain View, so any view class carrying this id satisfies bind. The same holds
     * for moveVariationRowAccuracyFillView, variationFadedOut, variationSelectedBorder and both
     * arrow fields.
     */
    @NonNull
    public final View moveVariationRowAccuracyBackgroundView;
    @NonNull
    public final View moveVariationRowAccuracyFillView;
    /**
     * Typed as AppCompatTextView rather than TextView, so the view with this id must be an
     * AppCompatTextView or a subclass of it. Otherwise the assignment in bind throws
     * ClassCastException instead of the missing-id NullPointerException.
     */
    @NonNull
    public final AppCompatTextView moveVariationRowAccuracyTextView;
    @NonNull
    public final ConstraintLayout moveVariationSelectorView;
    @NonNull
    public final TextView movesListOpeningNameTextView;
    @NonNull
    public final View variationFadedOut;
    @NonNull
    public final View variationSelectedBorder;
    @NonNull
    public final View variationSelectedBottomArrow;
    /**
     * A ConstraintLayout found by id beneath the root, distinct from rootView itself even though
     * both share that class.
     */
    @NonNull
    public final ConstraintLayout variationSelectedMoveBlackBackground;
    @NonNull
    public final View variationSelectedTopArrow;

    /**
     * Private, and each parameter matches one lookup in bind, so every argument has already been
     * checked for null before it arrives here.
     */
    private MoveVariationsRowBinding(@NonNull final ConstraintLayout rootView,
                                     @NonNull final LinearLayout moveListContainer,
                                     @NonNull final ConstraintLayout moveVariationAccuracyTitle,
                                     @NonNull final ProgressBar moveVariationProgressBar,
                                     @NonNull final View moveVariationRowAccuracyBackgroundView,
                                     @NonNull final View moveVariationRowAccuracyFillView,
                                     @NonNull final AppCompatTextView moveVariationRowAccuracyTextView,
                                     @NonNull final ConstraintLayout moveVariationSelectorView,
                                     @NonNull final TextView movesListOpeningNameTextView,
                                     @NonNull final View variationFadedOut,
                                     @NonNull final View variationSelectedBorder,
                                     @NonNull final View variationSelectedBottomArrow,
                                     @NonNull final ConstraintLayout variationSelectedMoveBlackBackground,
                                     @NonNull final View variationSelectedTopArrow) {
        this.rootView = rootView;
        this.moveListContainer = moveListContainer;
        this.moveVariationAccuracyTitle = moveVariationAccuracyTitle;
        this.moveVariationProgressBar = moveVariationProgressBar;
        this.moveVariationRowAccuracyBackgroundView = moveVariationRowAccuracyBackgroundView;
        this.moveVariationRowAccuracyFillView = moveVariationRowAccuracyFillView;
        this.moveVariationRowAccuracyTextView = moveVariationRowAccuracyTextView;
        this.moveVariationSelectorView = moveVariationSelectorView;
        this.movesListOpeningNameTextView = movesListOpeningNameTextView;
        this.variationFadedOut = variationFadedOut;
        this.variationSelectedBorder = variationSelectedBorder;
        this.variationSelectedBottomArrow = variationSelectedBottomArrow;
        this.variationSelectedMoveBlackBackground = variationSelectedMoveBlackBackground;
        this.variationSelectedTopArrow = variationSelectedTopArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link MoveVariationsRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link MoveVariationsRowBinding}.
     */
    @NonNull
    public static MoveVariationsRowBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the row's root gets no parent
        // LayoutParams and is returned detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link MoveVariationsRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link MoveVariationsRowBinding}.
     */
    @NonNull
    public static MoveVariationsRowBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the row's own root instead of parent,
        // which bind then casts. parent, if non-null, still supplies LayoutParams. With
        // attachToParent true and parent null, addView throws a NullPointerException.
        final View view = inflater.inflate(R.layout.move_variations_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link MoveVariationsRowBinding}.
     *
     * @param rootView The root view.
     * @return {@link MoveVariationsRowBinding}.
     */
    @NonNull
    public static MoveVariationsRowBinding bind(@NonNull final View rootView) {
        int id;
        // The labeled block collects every failed null check into one exit: any missing view skips
        // the return at the innermost level and reaches break missingId. id is overwritten before
        // each lookup, so after the break it holds the id that returned null.
        missingId: {
            // Lookups go in ascending order of id name, from moveListContainer to
            // variationSelectedTopArrow, so with several views missing, the earliest name in that
            // order is the one reported.
            id = R.id.moveListContainer;
            final LinearLayout moveListContainer = ViewBindings.findChildViewById(rootView, id);
            if (moveListContainer != null) {
                id = R.id.moveVariationAccuracyTitle;
                final ConstraintLayout moveVariationAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
                if (moveVariationAccuracyTitle != null) {
                    id = R.id.moveVariationProgressBar;
                    final ProgressBar moveVariationProgressBar = ViewBindings.findChildViewById(rootView, id);
                    if (moveVariationProgressBar != null) {
                        id = R.id.moveVariationRowAccuracyBackgroundView;
                        final View moveVariationRowAccuracyBackgroundView = ViewBindings.findChildViewById(rootView, id);
                        if (moveVariationRowAccuracyBackgroundView != null) {
                            id = R.id.moveVariationRowAccuracyFillView;
                            final View moveVariationRowAccuracyFillView = ViewBindings.findChildViewById(rootView, id);
                            if (moveVariationRowAccuracyFillView != null) {
                                id = R.id.moveVariationRowAccuracyTextView;
                                final AppCompatTextView moveVariationRowAccuracyTextView = ViewBindings.findChildViewById(rootView, id);
                                if (moveVariationRowAccuracyTextView != null) {
                                    id = R.id.moveVariationSelectorView;
                                    final ConstraintLayout moveVariationSelectorView = ViewBindings.findChildViewById(rootView, id);
                                    if (moveVariationSelectorView != null) {
                                        id = R.id.movesListOpeningNameTextView;
                                        final TextView movesListOpeningNameTextView = ViewBindings.findChildViewById(rootView, id);
                                        if (movesListOpeningNameTextView != null) {
                                            id = R.id.variationFadedOut;
                                            // Example: if every lookup through
                                            // movesListOpeningNameTextView succeeds and this one
                                            // returns null, the break leaves id as
                                            // R.id.variationFadedOut and the four later ids are
                                            // never resolved.
                                            final View variationFadedOut = ViewBindings.findChildViewById(rootView, id);
                                            if (variationFadedOut != null) {
                                                id = R.id.variationSelectedBorder;
                                                final View variationSelectedBorder = ViewBindings.findChildViewById(rootView, id);
                                                if (variationSelectedBorder != null) {
                                                    id = R.id.variationSelectedBottomArrow;
                                                    final View variationSelectedBottomArrow = ViewBindings.findChildViewById(rootView, id);
                                                    if (variationSelectedBottomArrow != null) {
                                                        id = R.id.variationSelectedMoveBlackBackground;
                                                        final ConstraintLayout variationSelectedMoveBlackBackground = ViewBindings.findChildViewById(rootView, id);
                                                        if (variationSelectedMoveBlackBackground != null) {
                                                            id = R.id.variationSelectedTopArrow;
                                                            final View variationSelectedTopArrow = ViewBindings.findChildViewById(rootView, id);
                                                            if (variationSelectedTopArrow != null) {
                                                                // Only reached when all thirteen lookups returned
                                                                // views; this is the sole normal exit.
                                                                return new MoveVariationsRowBinding((ConstraintLayout) rootView, moveListContainer, moveVariationAccuracyTitle, moveVariationProgressBar, moveVariationRowAccuracyBackgroundView, moveVariationRowAccuracyFillView, moveVariationRowAccuracyTextView, moveVariationSelectorView, movesListOpeningNameTextView, variationFadedOut, variationSelectedBorder, variationSelectedBottomArrow, variationSelectedMoveBlackBackground, variationSelectedTopArrow);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        final String message = "Missing required view with ID: ";
        // getResourceName yields the package:id/name form, for example ending in
        // id/variationFadedOut, giving a readable message instead of a raw integer.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName)) ;
    }
}
