/*
 * Binds the three text views of one stats_computer_row layout to typed fields. It follows the same
 * path as the screen layouts: inflate, then bind, with bind checking the date, opponent and result
 * views in that order. A missing view throws an exception naming the first absent id.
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

public final class StatsComputerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statsComputerListDate;

  @NonNull
  public final TextView statsComputerListOpponent;

  @NonNull
  public final TextView statsComputerListResult;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private StatsComputerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statsComputerListDate, @NonNull TextView statsComputerListOpponent,
      @NonNull TextView statsComputerListResult) {
    this.rootView = rootView;
    this.statsComputerListDate = statsComputerListDate;
    this.statsComputerListOpponent = statsComputerListOpponent;
    this.statsComputerListResult = statsComputerListResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsComputerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsComputerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row's own root is returned and bound; the parent only
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.stats_computer_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsComputerRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if statsComputerListOpponent is absent, id is left as
    // R.id.statsComputerListOpponent, the result view is never looked up, and the exception names
    // the opponent id.
    missingId: {
      id = R.id.statsComputerListDate;
      TextView statsComputerListDate = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListDate == null) {
        break missingId;
      }

      id = R.id.statsComputerListOpponent;
      TextView statsComputerListOpponent = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListOpponent == null) {
        break missingId;
      }

      id = R.id.statsComputerListResult;
      TextView statsComputerListResult = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListResult == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the row's root view is not a ConstraintLayout.
      return new StatsComputerRowBinding((ConstraintLayout) rootView, statsComputerListDate,
          statsComputerListOpponent, statsComputerListResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
