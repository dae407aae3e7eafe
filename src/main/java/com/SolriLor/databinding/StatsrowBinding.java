/*
 * Binds a statsrow layout: a LinearLayout root with four TextViews for date, opponent, rating and
 * result. inflate creates the view tree and hands it to bind. bind resolves every child by id and
 * builds the binding only once all four are present; otherwise it throws with the resource name of
 * the first one missing.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class StatsrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statsrowDate;

  @NonNull
  public final TextView statsrowOpponent;

  @NonNull
  public final TextView statsrowRating;

  @NonNull
  public final TextView statsrowResult;

  private StatsrowBinding(@NonNull LinearLayout rootView, @NonNull TextView statsrowDate,
      @NonNull TextView statsrowOpponent, @NonNull TextView statsrowRating,
      @NonNull TextView statsrowResult) {
    this.rootView = rootView;
    this.statsrowDate = statsrowDate;
    this.statsrowOpponent = statsrowOpponent;
    this.statsrowRating = statsrowRating;
    this.statsrowResult = statsrowResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards by addView, which dereferences parent.
    View root = inflater.inflate(R.layout.statsrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsrowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any lookup jump straight to the error path while id still names the
    // view that was not found. Only completing all four lookups reaches the return.
    missingId: {
      id = R.id.statsrowDate;
      TextView statsrowDate = ViewBindings.findChildViewById(rootView, id);
      if (statsrowDate == null) {
        break missingId;
      }

      id = R.id.statsrowOpponent;
      TextView statsrowOpponent = ViewBindings.findChildViewById(rootView, id);
      if (statsrowOpponent == null) {
        break missingId;
      }

      id = R.id.statsrowRating;
      TextView statsrowRating = ViewBindings.findChildViewById(rootView, id);
      if (statsrowRating == null) {
        break missingId;
      }

      id = R.id.statsrowResult;
      TextView statsrowResult = ViewBindings.findChildViewById(rootView, id);
      if (statsrowResult == null) {
        break missingId;
      }

      return new StatsrowBinding((LinearLayout) rootView, statsrowDate, statsrowOpponent,
          statsrowRating, statsrowResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
