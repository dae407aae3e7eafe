/*
 * Exposes the views of the stats_rated_layout resource as typed final fields. These are the views
 * of the computer stats screen with a rated graph in place of the computer one, plus a rating
 * column title and a username view. Callers reach an instance through inflate, which inflates the
 * layout and passes its root to bind, or by calling bind on an existing tree. bind looks up all
 * twenty-three views in a fixed order and stops at the first missing id, throwing an exception
 * that names it. Only a complete set reaches the private constructor, and the fields stay fixed
 * from then on.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;
import com.SolriLor.StatsViewGraphView;

/**
 * As a ViewBinding, the root is reachable through getRoot by code that knows only that interface.
 */
public final class StatsRatedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attemptsTitle;

  @NonNull
  public final ConstraintLayout column1;

  @NonNull
  public final ConstraintLayout column2;

  @NonNull
  public final ConstraintLayout column3;

  @NonNull
  public final ConstraintLayout column4;

  @NonNull
  public final AppCompatTextView drawTitle;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final AppCompatTextView lossesTitle;

  @NonNull
  public final StatsViewGraphView ratedStatsGraph;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final ConstraintLayout statisticsPanel;

  @NonNull
  public final AppCompatTextView statsRatedDrawsTextView;

  @NonNull
  public final LinearLayout statsRatedGamesListViewContainer;

  @NonNull
  public final ConstraintLayout statsRatedListContainer;

  @NonNull
  public final TextView statsRatedListDateTitle;

  @NonNull
  public final TextView statsRatedListOpponentTitle;

  /**
   * The one list-header title that the computer layout's binding lacks; like the other plain
   * TextView fields, it accepts any TextView subclass from the layout.
   */
  @NonNull
  public final TextView statsRatedListRatingTitle;

  @NonNull
  public final TextView statsRatedListResultTitle;

  @NonNull
  public final ListView statsRatedListView;

  @NonNull
  public final AppCompatTextView statsRatedLossesTextView;

  @NonNull
  public final AppCompatTextView statsRatedRatingTextView;

  @NonNull
  public final TextView statsRatedUsername;

  @NonNull
  public final AppCompatTextView statsRatedWinsTextView;

  /**
   * Private, so every instance comes from bind with all twenty-three views already found and
   * checked.
   */
  private StatsRatedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attemptsTitle, @NonNull ConstraintLayout column1,
      @NonNull ConstraintLayout column2, @NonNull ConstraintLayout column3,
      @NonNull ConstraintLayout column4, @NonNull AppCompatTextView drawTitle,
      @NonNull ConstraintLayout listHeaderView, @NonNull AppCompatTextView lossesTitle,
      @NonNull StatsViewGraphView ratedStatsGraph, @NonNull AppCompatTextView ratingTitle,
      @NonNull ConstraintLayout statisticsPanel,
      @NonNull AppCompatTextView statsRatedDrawsTextView,
      @NonNull LinearLayout statsRatedGamesListViewContainer,
      @NonNull ConstraintLayout statsRatedListContainer,
      @NonNull TextView statsRatedListDateTitle, @NonNull TextView statsRatedListOpponentTitle,
      @NonNull TextView statsRatedListRatingTitle, @NonNull TextView statsRatedListResultTitle,
      @NonNull ListView statsRatedListView,
      @NonNull AppCompatTextView statsRatedLossesTextView,
      @NonNull AppCompatTextView statsRatedRatingTextView,
      @NonNull TextView statsRatedUsername, @NonNull AppCompatTextView statsRatedWinsTextView) {
    this.rootView = rootView;
    this.attemptsTitle = attemptsTitle;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.drawTitle = drawTitle;
    this.listHeaderView = listHeaderView;
    this.lossesTitle = lossesTitle;
    this.ratedStatsGraph = ratedStatsGraph;
    this.ratingTitle = ratingTitle;
    this.statisticsPanel = statisticsPanel;
    this.statsRatedDrawsTextView = statsRatedDrawsTextView;
    this.statsRatedGamesListViewContainer = statsRatedGamesListViewContainer;
    this.statsRatedListContainer = statsRatedListContainer;
    this.statsRatedListDateTitle = statsRatedListDateTitle;
    this.statsRatedListOpponentTitle = statsRatedListOpponentTitle;
    this.statsRatedListRatingTitle = statsRatedListRatingTitle;
    this.statsRatedListResultTitle = statsRatedListResultTitle;
    this.statsRatedListView = statsRatedListView;
    this.statsRatedLossesTextView = statsRatedLossesTextView;
    this.statsRatedRatingTextView = statsRatedRatingTextView;
    this.statsRatedUsername = statsRatedUsername;
    this.statsRatedWinsTextView = statsRatedWinsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind was given, so getRoot and the inflated or supplied tree are the
    // same object.
    return rootView;
  }

  @NonNull
  public static StatsRatedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root's layout attributes get no parent
    // LayoutParams until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRatedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's own root, which bind
    // requires; the parent is used only to create LayoutParams.
    View root = inflater.inflate(R.layout.stats_rated_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    // Binds after the optional attach, so the same root is wrapped in both cases.
    return bind(root);
  }

  /**
   * Works on any view tree, not just one from inflate, and rejects a tree that lacks any required
   * id.
   */
  @NonNull
  public static StatsRatedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id lives outside the labeled block so the value from the last assignment survives a break.
    // Example: if rated_stats_graph is missing, the eight lookups before it succeed, id holds
    // R.id.rated_stats_graph, the fourteen later ids are never looked up, and the message names
    // rated_stats_graph.
    missingId: {
      id = R.id.attemptsTitle;
      // The generic lookup casts to AppCompatTextView at this assignment, so a view with the right
      // id but an unrelated class throws ClassCastException before the null check.
      AppCompatTextView attemptsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attemptsTitle == null) {
        break missingId;
      }

      id = R.id.column_1;
      ConstraintLayout column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column_2;
      ConstraintLayout column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column_3;
      ConstraintLayout column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.column_4;
      ConstraintLayout column4 = ViewBindings.findChildViewById(rootView, id);
      if (column4 == null) {
        break missingId;
      }

      id = R.id.drawTitle;
      AppCompatTextView drawTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawTitle == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      ConstraintLayout listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.lossesTitle;
      AppCompatTextView lossesTitle = ViewBindings.findChildViewById(rootView, id);
      if (lossesTitle == null) {
        break missingId;
      }

      id = R.id.rated_stats_graph;
      StatsViewGraphView ratedStatsGraph = ViewBindings.findChildViewById(rootView, id);
      if (ratedStatsGraph == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.statisticsPanel;
      ConstraintLayout statisticsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPanel == null) {
        break missingId;
      }

      id = R.id.statsRatedDrawsTextView;
      AppCompatTextView statsRatedDrawsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedDrawsTextView == null) {
        break missingId;
      }

      id = R.id.statsRatedGamesListViewContainer;
      LinearLayout statsRatedGamesListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedGamesListViewContainer == null) {
        break missingId;
      }

      id = R.id.statsRatedListContainer;
      ConstraintLayout statsRatedListContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListContainer == null) {
        break missingId;
      }

      id = R.id.statsRatedListDateTitle;
      TextView statsRatedListDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListDateTitle == null) {
        break missingId;
      }

      id = R.id.statsRatedListOpponentTitle;
      TextView statsRatedListOpponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListOpponentTitle == null) {
        break missingId;
      }

      id = R.id.statsRatedListRatingTitle;
      TextView statsRatedListRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListRatingTitle == null) {
        break missingId;
      }

      id = R.id.statsRatedListResultTitle;
      TextView statsRatedListResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListResultTitle == null) {
        break missingId;
      }

      id = R.id.statsRatedListView;
      ListView statsRatedListView = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedListView == null) {
        break missingId;
      }

      id = R.id.statsRatedLossesTextView;
      AppCompatTextView statsRatedLossesTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedLossesTextView == null) {
        break missingId;
      }

      id = R.id.statsRatedRatingTextView;
      AppCompatTextView statsRatedRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedRatingTextView == null) {
        break missingId;
      }

      id = R.id.statsRatedUsername;
      // Declared as TextView, so an AppCompatTextView or any other TextView subclass under this id
      // passes.
      TextView statsRatedUsername = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedUsername == null) {
        break missingId;
      }

      id = R.id.statsRatedWinsTextView;
      AppCompatTextView statsRatedWinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsRatedWinsTextView == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed, and only here is rootView cast to the
      // root's type.
      return new StatsRatedLayoutBinding((ConstraintLayout) rootView, attemptsTitle, column1,
          column2, column3, column4, drawTitle, listHeaderView, lossesTitle, ratedStatsGraph,
          ratingTitle, statisticsPanel, statsRatedDrawsTextView,
          statsRatedGamesListViewContainer, statsRatedListContainer, statsRatedListDateTitle,
          statsRatedListOpponentTitle, statsRatedListRatingTitle, statsRatedListResultTitle,
          statsRatedListView, statsRatedLossesTextView, statsRatedRatingTextView,
          statsRatedUsername, statsRatedWinsTextView);
    }
    // Only a break from the block reaches this line; getResourceName converts the numeric id into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Since nothing is returned on this path, callers never hold a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
