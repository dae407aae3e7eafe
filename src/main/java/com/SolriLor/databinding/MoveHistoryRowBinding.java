/*
 * Holds typed references to a move_history_row view tree: its ConstraintLayout root and seven
 * required descendants. inflate builds the tree from R.layout.move_history_row and passes it to
 * bind, and bind can also be applied to a row view that already exists. bind resolves every id in
 * a fixed order. It either returns a fully populated binding or throws a NullPointerException
 * naming the first id it did not find, so a returned binding never holds a null field.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * A view binding class for the move_history_row layout file.
 */
public final class MoveHistoryRowBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout only after all seven
     * lookups succeed, so a wrong root type shows up as ClassCastException rather than as a
     * missing-id error.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each public view field is assigned once in the private constructor and is non-null, because
     * bind passes only views it has found beneath the root.
     */
    @NonNull
    public final TextView moveHistoryIncrementArrow;
    @NonNull
    public final TextView moveHistoryMoveCountTextView;
    @NonNull
    public final TextView moveHistoryMoveTextView;
    /**
     * Typed as ConstraintLayout. A view with this id of another class makes bind throw
     * ClassCastException at the assignment, because the lookup's generic result is cast to the
     * declared type there.
     */
    @NonNull
    public final ConstraintLayout moveHistoryMovesBarContainer;
    @NonNull
    public final TextView moveHistoryMovesBarDraws;
    @NonNull
    public final TextView moveHistoryMovesBarWinsBlack;
    @NonNull
    public final TextView moveHistoryMovesBarWinsWhite;

    /**
     * Private, with arguments in the same order as bind's lookups, so instances exist only through
     * bind or inflate.
     */
    private MoveHistoryRowBinding(@NonNull final ConstraintLayout rootView,
                                  @NonNull final TextView moveHistoryIncrementArrow,
                                  @NonNull final TextView moveHistoryMoveCountTextView,
                                  @NonNull final TextView moveHistoryMoveTextView,
                                  @NonNull final ConstraintLayout moveHistoryMovesBarContainer,
                                  @NonNull final TextView moveHistoryMovesBarDraws,
                                  @NonNull final TextView moveHistoryMovesBarWinsBlack,
                                  @NonNull final TextView moveHistoryMovesBarWinsWhite) {
        this.rootView = rootView;
        this.moveHistoryIncrementArrow = moveHistoryIncrementArrow;
        this.moveHistoryMoveCountTextView = moveHistoryMoveCountTextView;
        this.moveHistoryMoveTextView = moveHistoryMoveTextView;
        this.moveHistoryMovesBarContainer = moveHistoryMovesBarContainer;
        this.moveHistoryMovesBarDraws = moveHistoryMovesBarDraws;
        this.moveHistoryMovesBarWinsBlack = moveHistoryMovesBarWinsBlack;
        this.moveHistoryMovesBarWinsWhite = moveHistoryMovesBarWinsWhite;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates {@link MoveHistoryRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @return {@link MoveHistoryRowBinding}.
     */
    @NonNull
    public static MoveHistoryRowBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the row's root gets no LayoutParams from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@link MoveHistoryRowBinding}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent The parent view.
     * @param attachToParent Whether to attach to the parent or not.
     * @return {@link MoveHistoryRowBinding}.
     */
    @NonNull
    public static MoveHistoryRowBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself rather than parent, which
        // bind requires. parent, if given, only supplies LayoutParams here. Attaching happens
        // through addView, which needs parent to be non-null whenever attachToParent is true.
        final View view = inflater.inflate(R.layout.move_history_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds {@link MoveHistoryRowBinding}.
     *
     * @param rootView The root view.
     * @return {@link MoveHistoryRowBinding}.
     */
    @NonNull
    public static MoveHistoryRowBinding bind(@NonNull final View rootView) {
        int id;
        // Nested null checks sit inside a labeled block, so any failed lookup drops to break
        // missingId and skips the return. id is reassigned before each lookup and so holds the
        // failing id afterwards. For example, if the first four views are found and
        // moveHistoryMovesBarDraws is absent, the exception names moveHistoryMovesBarDraws and the
        // last two ids are never looked up.
        missingId: {
            // Lookups run in ascending order of id name, so when several views are missing, the
            // one reported is the first in that order.
            id = R.id.moveHistoryIncrementArrow;
            final TextView moveHistoryIncrementArrow = ViewBindings.findChildViewById(rootView, id);
            if (moveHistoryIncrementArrow != null) {
                id = R.id.moveHistoryMoveCountTextView;
                final TextView moveHistoryMoveCountTextView = ViewBindings.findChildViewById(rootView, id);
                if (moveHistoryMoveCountTextView != null) {
                    id = R.id.moveHistoryMoveTextView;
                    final TextView moveHistoryMoveTextView = ViewBindings.findChildViewById(rootView, id);
                    if (moveHistoryMoveTextView != null) {
                        id = R.id.moveHistoryMovesBarContainer;
                        final ConstraintLayout moveHistoryMovesBarContainer = ViewBindings.findChildViewById(rootView, id);
                        if (moveHistoryMovesBarContainer != null) {
                            id = R.id.moveHistoryMovesBarDraws;
                            final TextView moveHistoryMovesBarDraws = ViewBindings.findChildViewById(rootView, id);
                            if (moveHistoryMovesBarDraws != null) {
                                id = R.id.moveHistoryMovesBarWinsBlack;
                                final TextView moveHistoryMovesBarWinsBlack = ViewBindings.findChildViewById(rootView, id);
                                if (moveHistoryMovesBarWinsBlack != null) {
                                    id = R.id.moveHistoryMovesBarWinsWhite;
                                    final TextView moveHistoryMovesBarWinsWhite = ViewBindings.findChildViewById(rootView, id);
                                    if (moveHistoryMovesBarWinsWhite != null) {
                                        // Reached only when all seven lookups returned a view;
                                        // this is the only normal exit from bind.
                                        return new MoveHistoryRowBinding((ConstraintLayout) rootView, moveHistoryIncrementArrow, moveHistoryMoveCountTextView, moveHistoryMoveTextView, moveHistoryMovesBarContainer, moveHistoryMovesBarDraws, moveHistoryMovesBarWinsBlack, moveHistoryMovesBarWinsWhite);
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
        // Converts the numeric id back to its package:id/name form so the thrown message
        // identifies the view by name.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(message.concat(resourceName)) ;
    }
}
