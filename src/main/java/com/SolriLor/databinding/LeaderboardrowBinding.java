/*
 * Binds the R.layout.leaderboardrow layout, a ConstraintLayout root holding five TextViews, into
 * one object with a final field per view. inflate builds the tree and passes its root to bind.
 * bind finds each TextView by id and throws if one is absent, so a returned instance always has
 * all five views set.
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
 * A new instance comes from each inflate or bind call, and nothing is cached, so binding another
 * view tree of this layout yields a separate object.
 */
public final class LeaderboardrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leaderboardrowHighlightedUsername;

  @NonNull
  public final TextView leaderboardrowRank;

  @NonNull
  public final TextView leaderboardrowRating;

  @NonNull
  public final TextView leaderboardrowRecord;

  @NonNull
  public final TextView leaderboardrowUsername;

  private LeaderboardrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leaderboardrowHighlightedUsername, @NonNull TextView leaderboardrowRank,
      @NonNull TextView leaderboardrowRating, @NonNull TextView leaderboardrowRecord,
      @NonNull TextView leaderboardrowUsername) {
    this.rootView = rootView;
    this.leaderboardrowHighlightedUsername = leaderboardrowHighlightedUsername;
    this.leaderboardrowRank = leaderboardrowRank;
    this.leaderboardrowRating = leaderboardrowRating;
    this.leaderboardrowRecord = leaderboardrowRecord;
    this.leaderboardrowUsername = leaderboardrowUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given, so the layout's root, not the parent,
    // reaches bind. The root is attached only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.leaderboardrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all five ids. The first id found missing, in the
   * order of the lookups below, is the one named in the exception.
   */
  @NonNull
  public static LeaderboardrowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.leaderboardrowHighlightedUsername;
      TextView leaderboardrowHighlightedUsername = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardrowHighlightedUsername == null) {
        break missingId;
      }

      id = R.id.leaderboardrowRank;
      TextView leaderboardrowRank = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardrowRank == null) {
        break missingId;
      }

      id = R.id.leaderboardrowRating;
      TextView leaderboardrowRating = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardrowRating == null) {
        break missingId;
      }

      id = R.id.leaderboardrowRecord;
      TextView leaderboardrowRecord = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardrowRecord == null) {
        break missingId;
      }

      id = R.id.leaderboardrowUsername;
      TextView leaderboardrowUsername = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardrowUsername == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A root of another type therefore throws
      // ClassCastException rather than the missing-view exception.
      return new LeaderboardrowBinding((ConstraintLayout) rootView, leaderboardrowHighlightedUsername,
          leaderboardrowRank, leaderboardrowRating, leaderboardrowRecord, leaderboardrowUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
