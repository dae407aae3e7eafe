/*
 * Exposes the views of the stats_computer_layout resource as typed final fields, so callers need
 * no findViewById calls of their own. A caller gets an instance through either inflate method,
 * which inflates the layout and passes the root to bind, or by calling bind directly on a view
 * tree it already has. bind resolves all twenty-one child views in a fixed order and stops at the
 * first absent id, throwing an exception that names it. Only when every view is found does bind
 * pass them with the root to the private constructor. The fields never change afterwards, so every
 * reference stays tied to the one tree that was bound.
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
 * Implementing ViewBinding lets code that knows only that interface reach the root through getRoot
 * without knowing this concrete class.
 */
public final class StatsComputerLayoutBinding implements ViewBinding {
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

  /**
   * The generic lookup in bind casts to StatsViewGraphView at the assignment, so a view that has
   * this id but a different class throws ClassCastException instead of being bound.
   */
  @NonNull
  public final StatsViewGraphView computerStatsGraph;

  @NonNull
  public final AppCompatTextView drawTitle;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final AppCompatTextView lossesTitle;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final ConstraintLayout statisticsPanel;

  /**
   * Typed as AppCompatTextView, so the layout must supply that class or a subclass under this id;
   * a plain TextView would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView statsComputerDrawsTextView;

  @NonNull
  public final LinearLayout statsComputerGamesListViewContainer;

  @NonNull
  public final ConstraintLayout statsComputerListContainer;

  /**
   * Declared as plain TextView, so any TextView subclass under this id passes the cast in bind.
   */
  @NonNull
  public final TextView statsComputerListDateTitle;

  @NonNull
  public final TextView statsComputerListOpponentTitle;

  @NonNull
  public final TextView statsComputerListResultTitle;

  @NonNull
  public final ListView statsComputerListView;

  @NonNull
  public final AppCompatTextView statsComputerLossesTextView;

  @NonNull
  public final AppCompatTextView statsComputerRatingTextView;

  @NonNull
  public final AppCompatTextView statsComputerWinsTextView;

  /**
   * Private, so bind is the only route to an instance, and it passes each argument only after
   * finding that view and checking it is non-null.
   */
  private StatsComputerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attemptsTitle, @NonNull ConstraintLayout column1,
      @NonNull ConstraintLayout column2, @NonNull ConstraintLayout column3,
      @NonNull ConstraintLayout column4, @NonNull StatsViewGraphView computerStatsGraph,
      @NonNull AppCompatTextView drawTitle, @NonNull ConstraintLayout listHeaderView,
      @NonNull AppCompatTextView lossesTitle, @NonNull AppCompatTextView ratingTitle,
      @NonNull ConstraintLayout statisticsPanel,
      @NonNull AppCompatTextView statsComputerDrawsTextView,
      @NonNull LinearLayout statsComputerGamesListViewContainer,
      @NonNull ConstraintLayout statsComputerListContainer,
      @NonNull TextView statsComputerListDateTitle,
      @NonNull TextView statsComputerListOpponentTitle,
      @NonNull TextView statsComputerListResultTitle, @NonNull ListView statsComputerListView,
      @NonNull AppCompatTextView statsComputerLossesTextView,
      @NonNull AppCompatTextView statsComputerRatingTextView,
      @NonNull AppCompatTextView statsComputerWinsTextView) {
    this.rootView = rootView;
    this.attemptsTitle = attemptsTitle;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.computerStatsGraph = computerStatsGraph;
    this.drawTitle = drawTitle;
    this.listHeaderView = listHeaderView;
    this.lossesTitle = lossesTitle;
    this.ratingTitle = ratingTitle;
    this.statisticsPanel = statisticsPanel;
    this.statsComputerDrawsTextView = statsComputerDrawsTextView;
    this.statsComputerGamesListViewContainer = statsComputerGamesListViewContainer;
    this.statsComputerListContainer = statsComputerListContainer;
    this.statsComputerListDateTitle = statsComputerListDateTitle;
    this.statsComputerListOpponentTitle = statsComputerListOpponentTitle;
    this.statsComputerListResultTitle = statsComputerListResultTitle;
    this.statsComputerListView = statsComputerListView;
    this.statsComputerLossesTextView = statsComputerLossesTextView;
    this.statsComputerRatingTextView = statsComputerRatingTextView;
    this.statsComputerWinsTextView = statsComputerWinsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, not a new inflation.
    return rootView;
  }

  @NonNull
  public static StatsComputerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root is attached nowhere and its
    // layout attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsComputerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attachToRoot
    // stays false so the inflated root itself comes back and is what gets bound.
    View root = inflater.inflate(R.layout.stats_computer_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException, so a
      // parent is required whenever attaching is requested.
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned binding wraps the same root whether or not it
    // now has a parent.
    return bind(root);
  }

  /**
   * rootView can come from anywhere, not only from the inflate methods, so a tree built from a
   * different layout is caught here rather than failing later on a field access.
   */
  @NonNull
  public static StatsComputerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is declared before the labeled block so it still holds the failing id once a break leaves
    // the block. The block ends in a return, so control reaches the code after it only through a
    // break. Example: if column_3 is absent, column_1 and column_2 were found, id was last set to
    // R.id.column_3, no later id is looked up, and the message names column_3.
    missingId: {
      id = R.id.attemptsTitle;
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment;
      // a view of an unrelated class under this id throws ClassCastException before the null check
      // runs.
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

      id = R.id.computer_stats_graph;
      StatsViewGraphView computerStatsGraph = ViewBindings.findChildViewById(rootView, id);
      if (computerStatsGraph == null) {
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

      id = R.id.statsComputerDrawsTextView;
      AppCompatTextView statsComputerDrawsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerDrawsTextView == null) {
        break missingId;
      }

      id = R.id.statsComputerGamesListViewContainer;
      LinearLayout statsComputerGamesListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerGamesListViewContainer == null) {
        break missingId;
      }

      id = R.id.statsComputerListContainer;
      ConstraintLayout statsComputerListContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListContainer == null) {
        break missingId;
      }

      id = R.id.statsComputerListDateTitle;
      TextView statsComputerListDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListDateTitle == null) {
        break missingId;
      }

      id = R.id.statsComputerListOpponentTitle;
      TextView statsComputerListOpponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListOpponentTitle == null) {
        break missingId;
      }

      id = R.id.statsComputerListResultTitle;
      TextView statsComputerListResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListResultTitle == null) {
        break missingId;
      }

      id = R.id.statsComputerListView;
      ListView statsComputerListView = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerListView == null) {
        break missingId;
      }

      id = R.id.statsComputerLossesTextView;
      AppCompatTextView statsComputerLossesTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerLossesTextView == null) {
        break missingId;
      }

      id = R.id.statsComputerRatingTextView;
      AppCompatTextView statsComputerRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerRatingTextView == null) {
        break missingId;
      }

      id = R.id.statsComputerWinsTextView;
      AppCompatTextView statsComputerWinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsComputerWinsTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found their view; the cast of rootView happens
      // only here, after every child check has passed.
      return new StatsComputerLayoutBinding((ConstraintLayout) rootView, attemptsTitle, column1,
          column2, column3, column4, computerStatsGraph, drawTitle, listHeaderView, lossesTitle,
          ratingTitle, statisticsPanel, statsComputerDrawsTextView,
          statsComputerGamesListViewContainer, statsComputerListContainer,
          statsComputerListDateTitle, statsComputerListOpponentTitle, statsComputerListResultTitle,
          statsComputerListView, statsComputerLossesTextView, statsComputerRatingTextView,
          statsComputerWinsTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
