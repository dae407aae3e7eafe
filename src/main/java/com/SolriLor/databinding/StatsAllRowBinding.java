/*
 * Binds R.layout.stats_all_row, a ConstraintLayout holding three required TextViews, to typed
 * fields. inflate builds one row tree and passes its root to bind, which looks the children up in
 * order and throws a NullPointerException naming the first missing id.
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

public final class StatsAllRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statsAllListDate;

  @NonNull
  public final TextView statsAllListOpponent;

  @NonNull
  public final TextView statsAllListResult;

  /**
   * Private so that instances come only from bind. All three parameters are TextView, so swapping
   * two here or in the call in bind would compile yet bind the wrong view.
   */
  private StatsAllRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statsAllListDate, @NonNull TextView statsAllListOpponent,
      @NonNull TextView statsAllListResult) {
    this.rootView = rootView;
    this.statsAllListDate = statsAllListDate;
    this.statsAllListOpponent = statsAllListOpponent;
    this.statsAllListResult = statsAllListResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsAllRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsAllRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row's own root comes back. When a parent is given it still
    // supplies layout params, and attaching happens by hand only if requested.
    View root = inflater.inflate(R.layout.stats_all_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsAllRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id naming that view. For example, a row lacking
    // R.id.statsAllListResult reaches the break on the third check and reports that id.
    missingId: {
      id = R.id.statsAllListDate;
      TextView statsAllListDate = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListDate == null) {
        break missingId;
      }

      id = R.id.statsAllListOpponent;
      TextView statsAllListOpponent = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListOpponent == null) {
        break missingId;
      }

      id = R.id.statsAllListResult;
      TextView statsAllListResult = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListResult == null) {
        break missingId;
      }

      return new StatsAllRowBinding((ConstraintLayout) rootView, statsAllListDate,
          statsAllListOpponent, statsAllListResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
