/*
 * Binds R.layout.stats_all_layout to nineteen required child views: text views, three column
 * containers, several ConstraintLayout and LinearLayout panels, and a ListView. inflate creates
 * the tree and passes its root to bind, which can also take a tree built elsewhere. bind looks
 * each child up by id in a fixed order and calls the private constructor only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout.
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

/**
 * Holds references only. Fields are final and assigned once, so a binding belongs to one inflated
 * tree.
 */
public final class StatsAllLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attemptsTitle;

  /**
   * Field names drop the underscore of their ids: column1 is looked up as R.id.column_1, and
   * likewise for the other two columns.
   */
  @NonNull
  public final ConstraintLayout column1;

  @NonNull
  public final ConstraintLayout column2;

  @NonNull
  public final ConstraintLayout column3;

  @NonNull
  public final AppCompatTextView highestTitle;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final ConstraintLayout statisticsPanel;

  /**
   * AppCompatTextView is a TextView subclass, so code that only sets text can treat it like the
   * plain TextView fields.
   */
  @NonNull
  public final AppCompatTextView statsAllDrawsTextView;

  @NonNull
  public final LinearLayout statsAllGamesListViewContainer;

  @NonNull
  public final TextView statsAllListDateTitle;

  @NonNull
  public final TextView statsAllListOpponentTitle;

  @NonNull
  public final TextView statsAllListResultTitle;

  /**
   * The binding only stores this ListView and sets no adapter, so it shows rows only once a caller
   * supplies one.
   */
  @NonNull
  public final ListView statsAllListView;

  @NonNull
  public final AppCompatTextView statsAllLossesTextView;

  @NonNull
  public final ConstraintLayout statsAllMovesListContainer;

  @NonNull
  public final TextView statsAllUsername;

  @NonNull
  public final AppCompatTextView statsAllWinsTextView;

  @NonNull
  public final TextView statsHeadToHeadPrompt;

  /**
   * Private so that instances come only from bind. With nineteen parameters, many of the same
   * type, the parameter order here and the argument order in bind must stay in step, or views land
   * in the wrong fields without a compile error.
   */
  private StatsAllLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attemptsTitle, @NonNull ConstraintLayout column1,
      @NonNull ConstraintLayout column2, @NonNull ConstraintLayout column3,
      @NonNull AppCompatTextView highestTitle, @NonNull ConstraintLayout listHeaderView,
      @NonNull AppCompatTextView ratingTitle, @NonNull ConstraintLayout statisticsPanel,
      @NonNull AppCompatTextView statsAllDrawsTextView,
      @NonNull LinearLayout statsAllGamesListViewContainer, @NonNull TextView statsAllListDateTitle,
      @NonNull TextView statsAllListOpponentTitle, @NonNull TextView statsAllListResultTitle,
      @NonNull ListView statsAllListView, @NonNull AppCompatTextView statsAllLossesTextView,
      @NonNull ConstraintLayout statsAllMovesListContainer, @NonNull TextView statsAllUsername,
      @NonNull AppCompatTextView statsAllWinsTextView, @NonNull TextView statsHeadToHeadPrompt) {
    this.rootView = rootView;
    this.attemptsTitle = attemptsTitle;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.highestTitle = highestTitle;
    this.listHeaderView = listHeaderView;
    this.ratingTitle = ratingTitle;
    this.statisticsPanel = statisticsPanel;
    this.statsAllDrawsTextView = statsAllDrawsTextView;
    this.statsAllGamesListViewContainer = statsAllGamesListViewContainer;
    this.statsAllListDateTitle = statsAllListDateTitle;
    this.statsAllListOpponentTitle = statsAllListOpponentTitle;
    this.statsAllListResultTitle = statsAllListResultTitle;
    this.statsAllListView = statsAllListView;
    this.statsAllLossesTextView = statsAllLossesTextView;
    this.statsAllMovesListContainer = statsAllMovesListContainer;
    this.statsAllUsername = statsAllUsername;
    this.statsAllWinsTextView = statsAllWinsTextView;
    this.statsHeadToHeadPrompt = statsHeadToHeadPrompt;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the tree stays detached and has no parent to build layout params for its root.
   */
  @NonNull
  public static StatsAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, not the parent.
    // Attachment, if requested, happens next by hand, so bind still receives that root.
    View root = inflater.inflate(R.layout.stats_all_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids; children are searched beneath rootView.
   */
  @NonNull
  public static StatsAllLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, skipping the return and landing on the throw
    // below with id set to the view that was not found.
    missingId: {
      id = R.id.attemptsTitle;
      AppCompatTextView attemptsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attemptsTitle == null) {
        break missingId;
      }

      // Worked case: if attemptsTitle exists but no child has R.id.column_1, id equals
      // R.id.column_1 at the break, and the exception message names column_1.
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

      id = R.id.highestTitle;
      AppCompatTextView highestTitle = ViewBindings.findChildViewById(rootView, id);
      if (highestTitle == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      ConstraintLayout listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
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

      id = R.id.statsAllDrawsTextView;
      AppCompatTextView statsAllDrawsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsAllDrawsTextView == null) {
        break missingId;
      }

      id = R.id.statsAllGamesListViewContainer;
      LinearLayout statsAllGamesListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsAllGamesListViewContainer == null) {
        break missingId;
      }

      id = R.id.statsAllListDateTitle;
      TextView statsAllListDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListDateTitle == null) {
        break missingId;
      }

      id = R.id.statsAllListOpponentTitle;
      TextView statsAllListOpponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListOpponentTitle == null) {
        break missingId;
      }

      id = R.id.statsAllListResultTitle;
      TextView statsAllListResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListResultTitle == null) {
        break missingId;
      }

      // A child with this id that is not a ListView fails here with ClassCastException from the
      // generic return, not with the missing-view message.
      id = R.id.statsAllListView;
      ListView statsAllListView = ViewBindings.findChildViewById(rootView, id);
      if (statsAllListView == null) {
        break missingId;
      }

      id = R.id.statsAllLossesTextView;
      AppCompatTextView statsAllLossesTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsAllLossesTextView == null) {
        break missingId;
      }

      id = R.id.statsAllMovesListContainer;
      ConstraintLayout statsAllMovesListContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsAllMovesListContainer == null) {
        break missingId;
      }

      id = R.id.statsAllUsername;
      TextView statsAllUsername = ViewBindings.findChildViewById(rootView, id);
      if (statsAllUsername == null) {
        break missingId;
      }

      id = R.id.statsAllWinsTextView;
      AppCompatTextView statsAllWinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsAllWinsTextView == null) {
        break missingId;
      }

      id = R.id.statsHeadToHeadPrompt;
      TextView statsHeadToHeadPrompt = ViewBindings.findChildViewById(rootView, id);
      if (statsHeadToHeadPrompt == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast needs a ConstraintLayout root,
      // and the arguments follow the constructor's parameter order.
      return new StatsAllLayoutBinding((ConstraintLayout) rootView, attemptsTitle, column1, column2,
          column3, highestTitle, listHeaderView, ratingTitle, statisticsPanel, statsAllDrawsTextView,
          statsAllGamesListViewContainer, statsAllListDateTitle, statsAllListOpponentTitle,
          statsAllListResultTitle, statsAllListView, statsAllLossesTextView,
          statsAllMovesListContainer, statsAllUsername, statsAllWinsTextView, statsHeadToHeadPrompt);
    }
    // Only the first missing view is reported even if several are absent, because the block stops
    // at its first null. getResourceName gives the package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
