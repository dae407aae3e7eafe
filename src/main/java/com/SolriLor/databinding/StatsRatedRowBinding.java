/*
 * Wraps one inflated stats_rated_row layout, holding its ConstraintLayout root and four TextViews
 * for date, opponent, rating and result. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. It either returns a fully populated binding or throws, naming the
 * first id it could not find. Callers set text through the public fields and place getRoot in
 * whatever container shows the row.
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

public final class StatsRatedRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statsRatedListDate;

  @NonNull
  public final TextView statsRatedListOpponent;

  @NonNull
  public final TextView statsRatedListRating;

  @NonNull
  public final TextView statsRatedListResult;

  private StatsRatedRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statsRatedListDate, @NonNull TextView statsRatedListOpponent,
      @NonNull TextView statsRatedListRating, @NonNull TextView statsRatedListResult) {
    this.rootView = rootView;
    this.statsRatedListDate = statsRatedListDate;
    this.statsRatedListOpponent = statsRatedListOpponent;
    this.statsRatedListRating = statsRatedListRating;
    this.statsRatedListResult = statsRatedListResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRatedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRatedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is done separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.stats_rated_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsRatedRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.statsRatedListDate;
      TextView statsRatedListDate = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListDate == null) {
        break missingId;
      }

      id = R.id.statsRatedListOpponent;
      TextView statsRatedListOpponent = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListOpponent == null) {
        break missingId;
      }

      id = R.id.statsRatedListRating;
      TextView statsRatedListRating = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListRating == null) {
        break missingId;
      }

      id = R.id.statsRatedListResult;
      TextView statsRatedListResult = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListResult == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not the missing-view error.
      return new StatsRatedRowBinding((ConstraintLayout) rootView, statsRatedListDate,
          statsRatedListOpponent, statsRatedListRating, statsRatedListResult);
    }
    // This line is reached only through break, so id holds the first lookup that returned null.
    // For example, if date and opponent were found but statsListRating was not, id is
    // statsListRating. getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
