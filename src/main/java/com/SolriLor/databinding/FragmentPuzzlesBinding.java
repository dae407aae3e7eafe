/*
 * Binds the fragment_puzzles layout to an object holding its root ConstraintLayout and nineteen
 * child views. These include a PuzzleHistoryGraphView from the app's own package, a ListView, an
 * AppCompatButton, and several text views and nested ConstraintLayouts. Instances come only from
 * bind, reached directly or through either inflate overload. bind finds each child by id, in field
 * order, and builds the object only when all nineteen are present; a missing child stops the
 * sequence and the NullPointerException names its resource. Fields are final and set once, so a
 * binding describes one inflated tree for its whole life.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.PuzzleHistoryGraphView;
import com.SolriLor.R;

public final class FragmentPuzzlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, narrower than the plain TextView used for puzzleDateTitle; the
   * view under this id must be of that type, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView attemptsTitle;

  /**
   * The fields column1 to column3 map to the ids column_1 to column_3. The field drops the
   * underscore, but R.id keeps it, and R.id is the name a missing-view message shows.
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
  public final AppCompatTextView puzzleAttempts;

  @NonNull
  public final TextView puzzleDateTitle;

  @NonNull
  public final AppCompatTextView puzzleRatingCurrent;

  @NonNull
  public final AppCompatTextView puzzleRatingHighest;

  @NonNull
  public final TextView puzzleRatingTitle;

  @NonNull
  public final TextView puzzleResultTitle;

  /**
   * Found under R.id.puzzle_stats_graph; the view there must be a PuzzleHistoryGraphView or a
   * subclass, so the layout has to declare that class for bind to succeed.
   */
  @NonNull
  public final PuzzleHistoryGraphView puzzleStatsGraph;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final ListView solvedPuzzlesListView;

  @NonNull
  public final AppCompatButton startPuzzlesButton;

  @NonNull
  public final AppCompatTextView startPuzzlesPrompt;

  @NonNull
  public final ConstraintLayout statisticsPanel;

  @NonNull
  public final TextView youRating;

  /**
   * Takes the nineteen children plus the root, in the same order bind checks them. Keeping the
   * orders aligned matters because many parameters share a type, and a swap would compile while
   * binding the wrong views.
   */
  private FragmentPuzzlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attemptsTitle, @NonNull ConstraintLayout column1,
      @NonNull ConstraintLayout column2, @NonNull ConstraintLayout column3,
      @NonNull AppCompatTextView highestTitle, @NonNull ConstraintLayout listHeaderView,
      @NonNull AppCompatTextView puzzleAttempts, @NonNull TextView puzzleDateTitle,
      @NonNull AppCompatTextView puzzleRatingCurrent,
      @NonNull AppCompatTextView puzzleRatingHighest, @NonNull TextView puzzleRatingTitle,
      @NonNull TextView puzzleResultTitle, @NonNull PuzzleHistoryGraphView puzzleStatsGraph,
      @NonNull AppCompatTextView ratingTitle, @NonNull ListView solvedPuzzlesListView,
      @NonNull AppCompatButton startPuzzlesButton, @NonNull AppCompatTextView startPuzzlesPrompt,
      @NonNull ConstraintLayout statisticsPanel, @NonNull TextView youRating) {
    this.rootView = rootView;
    this.attemptsTitle = attemptsTitle;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.highestTitle = highestTitle;
    this.listHeaderView = listHeaderView;
    this.puzzleAttempts = puzzleAttempts;
    this.puzzleDateTitle = puzzleDateTitle;
    this.puzzleRatingCurrent = puzzleRatingCurrent;
    this.puzzleRatingHighest = puzzleRatingHighest;
    this.puzzleRatingTitle = puzzleRatingTitle;
    this.puzzleResultTitle = puzzleResultTitle;
    this.puzzleStatsGraph = puzzleStatsGraph;
    this.ratingTitle = ratingTitle;
    this.solvedPuzzlesListView = solvedPuzzlesListView;
    this.startPuzzlesButton = startPuzzlesButton;
    this.startPuzzlesPrompt = startPuzzlesPrompt;
    this.statisticsPanel = statisticsPanel;
    this.youRating = youRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches; a non-null parent only supplies the root's
    // LayoutParams, and attaching happens through addView.
    View root = inflater.inflate(R.layout.fragment_puzzles, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On each null result the block is left with id still set to the id just tried; success
    // returns from inside, so the code after the block runs only when a child is missing.
    missingId: {
      id = R.id.attemptsTitle;
      AppCompatTextView attemptsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attemptsTitle == null) {
        break missingId;
      }

      // The R.id names here mix camelCase and snake_case; the id assigned on each step is the one
      // getResourceName reports if that lookup fails.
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

      id = R.id.puzzleAttempts;
      AppCompatTextView puzzleAttempts = ViewBindings.findChildViewById(rootView, id);
      if (puzzleAttempts == null) {
        break missingId;
      }

      id = R.id.puzzleDateTitle;
      TextView puzzleDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (puzzleDateTitle == null) {
        break missingId;
      }

      id = R.id.puzzleRatingCurrent;
      AppCompatTextView puzzleRatingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingCurrent == null) {
        break missingId;
      }

      id = R.id.puzzleRatingHighest;
      AppCompatTextView puzzleRatingHighest = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingHighest == null) {
        break missingId;
      }

      id = R.id.puzzleRatingTitle;
      TextView puzzleRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingTitle == null) {
        break missingId;
      }

      id = R.id.puzzleResultTitle;
      TextView puzzleResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (puzzleResultTitle == null) {
        break missingId;
      }

      // LayoutInflater builds this custom view during inflation, so an error in its constructor
      // surfaces from inflate, not from this lookup.
      id = R.id.puzzle_stats_graph;
      PuzzleHistoryGraphView puzzleStatsGraph = ViewBindings.findChildViewById(rootView, id);
      if (puzzleStatsGraph == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      AppCompatTextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.solved_puzzles_list_view;
      ListView solvedPuzzlesListView = ViewBindings.findChildViewById(rootView, id);
      if (solvedPuzzlesListView == null) {
        break missingId;
      }

      id = R.id.start_puzzles_button;
      AppCompatButton startPuzzlesButton = ViewBindings.findChildViewById(rootView, id);
      if (startPuzzlesButton == null) {
        break missingId;
      }

      id = R.id.start_puzzles_prompt;
      AppCompatTextView startPuzzlesPrompt = ViewBindings.findChildViewById(rootView, id);
      if (startPuzzlesPrompt == null) {
        break missingId;
      }

      id = R.id.statisticsPanel;
      ConstraintLayout statisticsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPanel == null) {
        break missingId;
      }

      id = R.id.youRating;
      TextView youRating = ViewBindings.findChildViewById(rootView, id);
      if (youRating == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all nineteen children were found.
      return new FragmentPuzzlesBinding((ConstraintLayout) rootView, attemptsTitle, column1,
          column2, column3, highestTitle, listHeaderView, puzzleAttempts, puzzleDateTitle,
          puzzleRatingCurrent, puzzleRatingHighest, puzzleRatingTitle, puzzleResultTitle,
          puzzleStatsGraph, ratingTitle, solvedPuzzlesListView, startPuzzlesButton,
          startPuzzlesPrompt, statisticsPanel, youRating);
    }
    // With no view named solved_puzzles_list_view, the message ends in
    // id/solved_puzzles_list_view, the resource name rather than the field name
    // solvedPuzzlesListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
