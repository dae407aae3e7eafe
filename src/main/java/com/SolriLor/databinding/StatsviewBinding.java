/*
 * Binds the statsview layout, whose LinearLayout root holds a graph panel with its own progress
 * bar and prompt text, plus a ListView with a separate progress bar. Callers reach it through
 * inflate or through bind on an existing view. Either way, bind checks five children by id in a
 * fixed order and returns a binding only when each one is found. The binding keeps references
 * only, so showing or hiding the progress bars and filling the list are left to its users.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class StatsviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout statsGraphPanel;

  @NonNull
  public final ListView statsListView;

  @NonNull
  public final ProgressBar statsViewGraphProgress;

  @NonNull
  public final TextView statsViewGraphPrompt;

  @NonNull
  public final ProgressBar statsViewListProgress;

  private StatsviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout statsGraphPanel, @NonNull ListView statsListView,
      @NonNull ProgressBar statsViewGraphProgress, @NonNull TextView statsViewGraphPrompt,
      @NonNull ProgressBar statsViewListProgress) {
    this.rootView = rootView;
    this.statsGraphPanel = statsGraphPanel;
    this.statsListView = statsListView;
    this.statsViewGraphProgress = statsViewGraphProgress;
    this.statsViewGraphPrompt = statsViewGraphPrompt;
    this.statsViewListProgress = statsViewListProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the root take layout params suited to
    // that container. addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.statsview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If both statsListView and statsViewListProgress are absent, the
    // exception names statsListView, the first one checked.
    missingId: {
      id = R.id.statsGraphPanel;
      RelativeLayout statsGraphPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsGraphPanel == null) {
        break missingId;
      }

      id = R.id.statsListView;
      ListView statsListView = ViewBindings.findChildViewById(rootView, id);
      if (statsListView == null) {
        break missingId;
      }

      id = R.id.statsViewGraphProgress;
      ProgressBar statsViewGraphProgress = ViewBindings.findChildViewById(rootView, id);
      if (statsViewGraphProgress == null) {
        break missingId;
      }

      id = R.id.statsViewGraphPrompt;
      TextView statsViewGraphPrompt = ViewBindings.findChildViewById(rootView, id);
      if (statsViewGraphPrompt == null) {
        break missingId;
      }

      id = R.id.statsViewListProgress;
      ProgressBar statsViewListProgress = ViewBindings.findChildViewById(rootView, id);
      if (statsViewListProgress == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be that type; the id checks do not
      // cover the root itself.
      return new StatsviewBinding((LinearLayout) rootView, statsGraphPanel, statsListView,
          statsViewGraphProgress, statsViewGraphPrompt, statsViewListProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
