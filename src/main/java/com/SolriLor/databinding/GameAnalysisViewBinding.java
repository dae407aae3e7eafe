/*
 * Finds and holds typed references to the views of the game_analysis_view layout: a graph, a
 * summary with player and opponent names, accuracy figures and pawn images, per-category move bars
 * and count labels, and two sets of four MoveVariationRow views. Callers either use inflate, which
 * builds the tree from R.layout.game_analysis_view and hands its root to bind, or call bind
 * directly on a tree they already have. bind looks up each id beneath the root in a fixed order.
 * It stops at the first id that is absent and throws with that id's resource name; otherwise it
 * passes every found view to the private constructor. The object keeps no other state, and callers
 * read its final fields to update the views.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.GameAnalysisGraphView;
import com.SolriLor.MoveVariationRow;
import com.SolriLor.R;

/**
 * Each reference is final and set once by the private constructor. Instances come only from bind,
 * or from the inflate overloads that end in bind, so a caller never holds a binding with some
 * views unset.
 */
public final class GameAnalysisViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it is
   * given to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for the current-move bar. Its score text view is looked up separately from the root,
   * not from inside this container, so moving that text view within the layout does not affect the
   * binding.
   */
  @NonNull
  public final ConstraintLayout currentMoveBar;

  @NonNull
  public final TextView currentMoveBarScoreTextView;

  /**
   * First of four rows, exploringVariationRow0 to exploringVariationRow3, held apart from
   * moveVariationRow0 to moveVariationRow3. Both sets are fixed at four by the ids bind searches,
   * so adding a fifth row means adding an id to the layout and a field, parameter and lookup here.
   */
  @NonNull
  public final MoveVariationRow exploringVariationRow0;

  @NonNull
  public final MoveVariationRow exploringVariationRow1;

  @NonNull
  public final MoveVariationRow exploringVariationRow2;

  @NonNull
  public final MoveVariationRow exploringVariationRow3;

  /**
   * Typed as the app's own GameAnalysisGraphView. If a layout element carries this id but is a
   * different class, bind fails with a ClassCastException at the assignment, not with the
   * missing-view error.
   */
  @NonNull
  public final GameAnalysisGraphView gameAnalysisGraphView;

  @NonNull
  public final ConstraintLayout gameAnalysisSummaryView;

  /**
   * The opponent and player pawn images form a pair, as do the accuracy labels, percentage text
   * views, accuracy boxes and name text views further down. Each pair holds one view per side,
   * looked up by separate ids.
   */
  @NonNull
  public final ImageView gameSummaryOpponentPawnImageView;

  @NonNull
  public final ImageView gameSummaryPlayerPawnImageView;

  @NonNull
  public final ProgressBar gameSummaryProgressBar;

  @NonNull
  public final TextView gameSummaryResultTextView;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final TextView moveVariationAccuracyTitle;

  @NonNull
  public final TextView moveVariationMoveTitle;

  /**
   * Second set of four rows, indexed 0 to 3 like the exploring rows. Callers that loop over rows
   * have to pick fields by index themselves, since no array or list of them is kept.
   */
  @NonNull
  public final MoveVariationRow moveVariationRow0;

  @NonNull
  public final MoveVariationRow moveVariationRow1;

  @NonNull
  public final MoveVariationRow moveVariationRow2;

  @NonNull
  public final MoveVariationRow moveVariationRow3;

  @NonNull
  public final TextView moveVariationTitle;

  /**
   * Typed as LinearLayout rather than View, so callers get LinearLayout methods without a cast.
   * The element in the layout must therefore be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout moveVariationsListView;

  @NonNull
  public final ConstraintLayout moveVariationsView;

  /**
   * First of eight bar views, one per side for each of the categories Excellent, Good, Inaccurate
   * and Mistake. Each bar is paired with a count label text view. The bars are typed as plain
   * View, so any element type with the right id passes bind.
   */
  @NonNull
  public final View movesBarOpponentExcellent;

  /**
   * Count label for the bar above. Each of the eight bars has exactly one such TextView, named
   * after it with a CountLabel suffix.
   */
  @NonNull
  public final TextView movesBarOpponentExcellentCountLabel;

  @NonNull
  public final View movesBarOpponentGood;

  @NonNull
  public final TextView movesBarOpponentGoodCountLabel;

  @NonNull
  public final View movesBarOpponentInaccurate;

  @NonNull
  public final TextView movesBarOpponentInaccurateCountLabel;

  @NonNull
  public final View movesBarOpponentMistake;

  @NonNull
  public final TextView movesBarOpponentMistakeCountLabel;

  @NonNull
  public final View movesBarPlayerExcellent;

  @NonNull
  public final TextView movesBarPlayerExcellentCountLabel;

  @NonNull
  public final View movesBarPlayerGood;

  @NonNull
  public final TextView movesBarPlayerGoodCountLabel;

  @NonNull
  public final View movesBarPlayerInaccurate;

  @NonNull
  public final TextView movesBarPlayerInaccurateCountLabel;

  @NonNull
  public final View movesBarPlayerMistake;

  @NonNull
  public final TextView movesBarPlayerMistakeCountLabel;

  /**
   * Four text views, one per category, with no player or opponent split, unlike the bars above.
   */
  @NonNull
  public final TextView movesBoxExcellentTextView;

  @NonNull
  public final TextView movesBoxGoodTextView;

  @NonNull
  public final TextView movesBoxInaccurateTextView;

  @NonNull
  public final TextView movesBoxMistakeTextView;

  @NonNull
  public final TextView movesLabel;

  @NonNull
  public final ConstraintLayout movesSummaryBox;

  /**
   * The opponent and player bar containers are held as ConstraintLayout. The bars and count labels
   * are found from the root, not through these containers, so reparenting a bar leaves bind
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout movesSummaryOpponentBarsContainer;

  @NonNull
  public final ConstraintLayout movesSummaryPlayerBarsContainer;

  @NonNull
  public final TextView opponentAccuracyLabel;

  @NonNull
  public final TextView opponentAccuracyPercentageTextView;

  @NonNull
  public final TextView playerAccuracyLabel;

  @NonNull
  public final TextView playerAccuracyPercentageTextView;

  @NonNull
  public final ConstraintLayout summaryOpponentAccuracyBox;

  @NonNull
  public final TextView summaryOpponentName;

  @NonNull
  public final ConstraintLayout summaryPlayerAccuracyBox;

  @NonNull
  public final TextView summaryPlayerName;

  private GameAnalysisViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout currentMoveBar, @NonNull TextView currentMoveBarScoreTextView,
      @NonNull MoveVariationRow exploringVariationRow0,
      @NonNull MoveVariationRow exploringVariationRow1,
      @NonNull MoveVariationRow exploringVariationRow2,
      @NonNull MoveVariationRow exploringVariationRow3,
      @NonNull GameAnalysisGraphView gameAnalysisGraphView,
      @NonNull ConstraintLayout gameAnalysisSummaryView,
      @NonNull ImageView gameSummaryOpponentPawnImageView,
      @NonNull ImageView gameSummaryPlayerPawnImageView,
      @NonNull ProgressBar gameSummaryProgressBar, @NonNull TextView gameSummaryResultTextView,
      @NonNull ConstraintLayout listHeaderView, @NonNull TextView moveVariationAccuracyTitle,
      @NonNull TextView moveVariationMoveTitle, @NonNull MoveVariationRow moveVariationRow0,
      @NonNull MoveVariationRow moveVariationRow1, @NonNull MoveVariationRow moveVariationRow2,
      @NonNull MoveVariationRow moveVariationRow3, @NonNull TextView moveVariationTitle,
      @NonNull LinearLayout moveVariationsListView,
      @NonNull ConstraintLayout moveVariationsView,
      @NonNull View movesBarOpponentExcellent,
      @NonNull TextView movesBarOpponentExcellentCountLabel, @NonNull View movesBarOpponentGood,
      @NonNull TextView movesBarOpponentGoodCountLabel, @NonNull View movesBarOpponentInaccurate,
      @NonNull TextView movesBarOpponentInaccurateCountLabel,
      @NonNull View movesBarOpponentMistake,
      @NonNull TextView movesBarOpponentMistakeCountLabel,
      @NonNull View movesBarPlayerExcellent, @NonNull TextView movesBarPlayerExcellentCountLabel,
      @NonNull View movesBarPlayerGood, @NonNull TextView movesBarPlayerGoodCountLabel,
      @NonNull View movesBarPlayerInaccurate,
      @NonNull TextView movesBarPlayerInaccurateCountLabel,
      @NonNull View movesBarPlayerMistake, @NonNull TextView movesBarPlayerMistakeCountLabel,
      @NonNull TextView movesBoxExcellentTextView, @NonNull TextView movesBoxGoodTextView,
      @NonNull TextView movesBoxInaccurateTextView, @NonNull TextView movesBoxMistakeTextView,
      @NonNull TextView movesLabel, @NonNull ConstraintLayout movesSummaryBox,
      @NonNull ConstraintLayout movesSummaryOpponentBarsContainer,
      @NonNull ConstraintLayout movesSummaryPlayerBarsContainer,
      @NonNull TextView opponentAccuracyLabel, @NonNull TextView opponentAccuracyPercentageTextView,
      @NonNull TextView playerAccuracyLabel, @NonNull TextView playerAccuracyPercentageTextView,
      @NonNull ConstraintLayout summaryOpponentAccuracyBox,
      @NonNull TextView summaryOpponentName,
      @NonNull ConstraintLayout summaryPlayerAccuracyBox, @NonNull TextView summaryPlayerName) {
    // One assignment per field, with no checks or copies. Null rejection already happened in bind,
    // and the constructor is private, so no other caller can pass nulls.
    this.rootView = rootView;
    this.currentMoveBar = currentMoveBar;
    this.currentMoveBarScoreTextView = currentMoveBarScoreTextView;
    this.exploringVariationRow0 = exploringVariationRow0;
    this.exploringVariationRow1 = exploringVariationRow1;
    this.exploringVariationRow2 = exploringVariationRow2;
    this.exploringVariationRow3 = exploringVariationRow3;
    this.gameAnalysisGraphView = gameAnalysisGraphView;
    this.gameAnalysisSummaryView = gameAnalysisSummaryView;
    this.gameSummaryOpponentPawnImageView = gameSummaryOpponentPawnImageView;
    this.gameSummaryPlayerPawnImageView = gameSummaryPlayerPawnImageView;
    this.gameSummaryProgressBar = gameSummaryProgressBar;
    this.gameSummaryResultTextView = gameSummaryResultTextView;
    this.listHeaderView = listHeaderView;
    this.moveVariationAccuracyTitle = moveVariationAccuracyTitle;
    this.moveVariationMoveTitle = moveVariationMoveTitle;
    this.moveVariationRow0 = moveVariationRow0;
    this.moveVariationRow1 = moveVariationRow1;
    this.moveVariationRow2 = moveVariationRow2;
    this.moveVariationRow3 = moveVariationRow3;
    this.moveVariationTitle = moveVariationTitle;
    this.moveVariationsListView = moveVariationsListView;
    this.moveVariationsView = moveVariationsView;
    this.movesBarOpponentExcellent = movesBarOpponentExcellent;
    this.movesBarOpponentExcellentCountLabel = movesBarOpponentExcellentCountLabel;
    this.movesBarOpponentGood = movesBarOpponentGood;
    this.movesBarOpponentGoodCountLabel = movesBarOpponentGoodCountLabel;
    this.movesBarOpponentInaccurate = movesBarOpponentInaccurate;
    this.movesBarOpponentInaccurateCountLabel = movesBarOpponentInaccurateCountLabel;
    this.movesBarOpponentMistake = movesBarOpponentMistake;
    this.movesBarOpponentMistakeCountLabel = movesBarOpponentMistakeCountLabel;
    this.movesBarPlayerExcellent = movesBarPlayerExcellent;
    this.movesBarPlayerExcellentCountLabel = movesBarPlayerExcellentCountLabel;
    this.movesBarPlayerGood = movesBarPlayerGood;
    this.movesBarPlayerGoodCountLabel = movesBarPlayerGoodCountLabel;
    this.movesBarPlayerInaccurate = movesBarPlayerInaccurate;
    this.movesBarPlayerInaccurateCountLabel = movesBarPlayerInaccurateCountLabel;
    this.movesBarPlayerMistake = movesBarPlayerMistake;
    this.movesBarPlayerMistakeCountLabel = movesBarPlayerMistakeCountLabel;
    this.movesBoxExcellentTextView = movesBoxExcellentTextView;
    this.movesBoxGoodTextView = movesBoxGoodTextView;
    this.movesBoxInaccurateTextView = movesBoxInaccurateTextView;
    this.movesBoxMistakeTextView = movesBoxMistakeTextView;
    this.movesLabel = movesLabel;
    this.movesSummaryBox = movesSummaryBox;
    this.movesSummaryOpponentBarsContainer = movesSummaryOpponentBarsContainer;
    this.movesSummaryPlayerBarsContainer = movesSummaryPlayerBarsContainer;
    this.opponentAccuracyLabel = opponentAccuracyLabel;
    this.opponentAccuracyPercentageTextView = opponentAccuracyPercentageTextView;
    this.playerAccuracyLabel = playerAccuracyLabel;
    this.playerAccuracyPercentageTextView = playerAccuracyPercentageTextView;
    this.summaryOpponentAccuracyBox = summaryOpponentAccuracyBox;
    this.summaryOpponentName = summaryOpponentName;
    this.summaryPlayerAccuracyBox = summaryPlayerAccuracyBox;
    this.summaryPlayerName = summaryPlayerName;
  }

  /**
   * Returns the same ConstraintLayout that bind received, with a narrower return type than the
   * interface's View so callers need no cast. This is the view to place in a window or parent when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent. The root's layout_ attributes are therefore not turned
   * into layout params, and the caller must add the returned root somewhere itself.
   */
  @NonNull
  public static GameAnalysisViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it. With a non-null parent and attachToParent false, parent only shapes the root's layout
   * params and gains no child.
   */
  @NonNull
  public static GameAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true,
    // LayoutInflater would return parent instead of the layout's own root, and bind would then
    // cast and search parent. Inflating with parent still lets the root's layout params be built
    // for that parent type.
    View root = inflater.inflate(R.layout.game_analysis_view, parent, false);
    if (attachToParent) {
      // Adds the root as parent's last child, using the layout params produced during inflation.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose top view is a ConstraintLayout and that contains every id below
   * beneath it. It does not inflate anything, so it can also be used on a tree built elsewhere
   * from the same layout.
   */
  @NonNull
  public static GameAnalysisViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Each step assigns id before searching, so when a break leaves this block, id still holds the
    // view that was not found. All lookups start from rootView rather than from the container a
    // view may sit in. The order is alphabetical by field name; if two views are missing, the one
    // earlier in this order is reported.
    missingId: {
      // Example: if currentMoveBar is found but currentMoveBarScoreTextView is absent, the second
      // check breaks with id equal to R.id.currentMoveBarScoreTextView. No later view is searched,
      // and the message names that id.
      id = R.id.currentMoveBar;
      ConstraintLayout currentMoveBar = ViewBindings.findChildViewById(rootView, id);
      if (currentMoveBar == null) {
        break missingId;
      }

      id = R.id.currentMoveBarScoreTextView;
      TextView currentMoveBarScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentMoveBarScoreTextView == null) {
        break missingId;
      }

      id = R.id.exploringVariationRow0;
      // findChildViewById returns whatever type the variable asks for. A view with this id but
      // another class would throw a ClassCastException at this assignment, before the null check
      // runs.
      MoveVariationRow exploringVariationRow0 = ViewBindings.findChildViewById(rootView, id);
      if (exploringVariationRow0 == null) {
        break missingId;
      }

      id = R.id.exploringVariationRow1;
      MoveVariationRow exploringVariationRow1 = ViewBindings.findChildViewById(rootView, id);
      if (exploringVariationRow1 == null) {
        break missingId;
      }

      id = R.id.exploringVariationRow2;
      MoveVariationRow exploringVariationRow2 = ViewBindings.findChildViewById(rootView, id);
      if (exploringVariationRow2 == null) {
        break missingId;
      }

      id = R.id.exploringVariationRow3;
      MoveVariationRow exploringVariationRow3 = ViewBindings.findChildViewById(rootView, id);
      if (exploringVariationRow3 == null) {
        break missingId;
      }

      id = R.id.gameAnalysisGraphView;
      GameAnalysisGraphView gameAnalysisGraphView = ViewBindings.findChildViewById(rootView, id);
      if (gameAnalysisGraphView == null) {
        break missingId;
      }

      id = R.id.gameAnalysisSummaryView;
      ConstraintLayout gameAnalysisSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (gameAnalysisSummaryView == null) {
        break missingId;
      }

      id = R.id.gameSummaryOpponentPawnImageView;
      ImageView gameSummaryOpponentPawnImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameSummaryOpponentPawnImageView == null) {
        break missingId;
      }

      id = R.id.gameSummaryPlayerPawnImageView;
      ImageView gameSummaryPlayerPawnImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameSummaryPlayerPawnImageView == null) {
        break missingId;
      }

      id = R.id.gameSummaryProgressBar;
      ProgressBar gameSummaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameSummaryProgressBar == null) {
        break missingId;
      }

      id = R.id.gameSummaryResultTextView;
      TextView gameSummaryResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameSummaryResultTextView == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      ConstraintLayout listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.moveVariationAccuracyTitle;
      TextView moveVariationAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationAccuracyTitle == null) {
        break missingId;
      }

      id = R.id.moveVariationMoveTitle;
      TextView moveVariationMoveTitle = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationMoveTitle == null) {
        break missingId;
      }

      // Start of the second set of four rows. If, say, moveVariationRow2 were absent, rows 0 and 1
      // would be found, the break would leave id at R.id.moveVariationRow2, and row 3 would never
      // be searched.
      id = R.id.moveVariationRow0;
      MoveVariationRow moveVariationRow0 = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationRow0 == null) {
        break missingId;
      }

      id = R.id.moveVariationRow1;
      MoveVariationRow moveVariationRow1 = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationRow1 == null) {
        break missingId;
      }

      id = R.id.moveVariationRow2;
      MoveVariationRow moveVariationRow2 = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationRow2 == null) {
        break missingId;
      }

      id = R.id.moveVariationRow3;
      MoveVariationRow moveVariationRow3 = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationRow3 == null) {
        break missingId;
      }

      id = R.id.moveVariationTitle;
      TextView moveVariationTitle = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationTitle == null) {
        break missingId;
      }

      id = R.id.moveVariationsListView;
      LinearLayout moveVariationsListView = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationsListView == null) {
        break missingId;
      }

      id = R.id.moveVariationsView;
      ConstraintLayout moveVariationsView = ViewBindings.findChildViewById(rootView, id);
      if (moveVariationsView == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentExcellent;
      // Declared as View, so this step can fail only on absence, never on the element's class.
      View movesBarOpponentExcellent = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentExcellent == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentExcellentCountLabel;
      TextView movesBarOpponentExcellentCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentExcellentCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentGood;
      View movesBarOpponentGood = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentGood == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentGoodCountLabel;
      TextView movesBarOpponentGoodCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentGoodCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentInaccurate;
      View movesBarOpponentInaccurate = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentInaccurate == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentInaccurateCountLabel;
      TextView movesBarOpponentInaccurateCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentInaccurateCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentMistake;
      View movesBarOpponentMistake = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentMistake == null) {
        break missingId;
      }

      id = R.id.movesBarOpponentMistakeCountLabel;
      TextView movesBarOpponentMistakeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarOpponentMistakeCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerExcellent;
      View movesBarPlayerExcellent = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerExcellent == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerExcellentCountLabel;
      TextView movesBarPlayerExcellentCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerExcellentCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerGood;
      View movesBarPlayerGood = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerGood == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerGoodCountLabel;
      TextView movesBarPlayerGoodCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerGoodCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerInaccurate;
      View movesBarPlayerInaccurate = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerInaccurate == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerInaccurateCountLabel;
      TextView movesBarPlayerInaccurateCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerInaccurateCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerMistake;
      View movesBarPlayerMistake = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerMistake == null) {
        break missingId;
      }

      id = R.id.movesBarPlayerMistakeCountLabel;
      TextView movesBarPlayerMistakeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesBarPlayerMistakeCountLabel == null) {
        break missingId;
      }

      id = R.id.movesBoxExcellentTextView;
      TextView movesBoxExcellentTextView = ViewBindings.findChildViewById(rootView, id);
      if (movesBoxExcellentTextView == null) {
        break missingId;
      }

      id = R.id.movesBoxGoodTextView;
      TextView movesBoxGoodTextView = ViewBindings.findChildViewById(rootView, id);
      if (movesBoxGoodTextView == null) {
        break missingId;
      }

      id = R.id.movesBoxInaccurateTextView;
      TextView movesBoxInaccurateTextView = ViewBindings.findChildViewById(rootView, id);
      if (movesBoxInaccurateTextView == null) {
        break missingId;
      }

      id = R.id.movesBoxMistakeTextView;
      TextView movesBoxMistakeTextView = ViewBindings.findChildViewById(rootView, id);
      if (movesBoxMistakeTextView == null) {
        break missingId;
      }

      id = R.id.movesLabel;
      TextView movesLabel = ViewBindings.findChildViewById(rootView, id);
      if (movesLabel == null) {
        break missingId;
      }

      id = R.id.movesSummaryBox;
      ConstraintLayout movesSummaryBox = ViewBindings.findChildViewById(rootView, id);
      if (movesSummaryBox == null) {
        break missingId;
      }

      id = R.id.movesSummaryOpponentBarsContainer;
      ConstraintLayout movesSummaryOpponentBarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (movesSummaryOpponentBarsContainer == null) {
        break missingId;
      }

      id = R.id.movesSummaryPlayerBarsContainer;
      ConstraintLayout movesSummaryPlayerBarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (movesSummaryPlayerBarsContainer == null) {
        break missingId;
      }

      id = R.id.opponentAccuracyLabel;
      TextView opponentAccuracyLabel = ViewBindings.findChildViewById(rootView, id);
      if (opponentAccuracyLabel == null) {
        break missingId;
      }

      id = R.id.opponentAccuracyPercentageTextView;
      TextView opponentAccuracyPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (opponentAccuracyPercentageTextView == null) {
        break missingId;
      }

      id = R.id.playerAccuracyLabel;
      TextView playerAccuracyLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerAccuracyLabel == null) {
        break missingId;
      }

      id = R.id.playerAccuracyPercentageTextView;
      TextView playerAccuracyPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (playerAccuracyPercentageTextView == null) {
        break missingId;
      }

      id = R.id.summaryOpponentAccuracyBox;
      ConstraintLayout summaryOpponentAccuracyBox = ViewBindings.findChildViewById(rootView, id);
      if (summaryOpponentAccuracyBox == null) {
        break missingId;
      }

      id = R.id.summaryOpponentName;
      TextView summaryOpponentName = ViewBindings.findChildViewById(rootView, id);
      if (summaryOpponentName == null) {
        break missingId;
      }

      id = R.id.summaryPlayerAccuracyBox;
      ConstraintLayout summaryPlayerAccuracyBox = ViewBindings.findChildViewById(rootView, id);
      if (summaryPlayerAccuracyBox == null) {
        break missingId;
      }

      id = R.id.summaryPlayerName;
      TextView summaryPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (summaryPlayerName == null) {
        break missingId;
      }

      // The cast of rootView runs only after every lookup succeeded. A missing view is therefore
      // reported before a wrong root type. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      return new GameAnalysisViewBinding((ConstraintLayout) rootView, currentMoveBar,
          currentMoveBarScoreTextView, exploringVariationRow0, exploringVariationRow1,
          exploringVariationRow2, exploringVariationRow3, gameAnalysisGraphView,
          gameAnalysisSummaryView, gameSummaryOpponentPawnImageView,
          gameSummaryPlayerPawnImageView, gameSummaryProgressBar, gameSummaryResultTextView,
          listHeaderView, moveVariationAccuracyTitle, moveVariationMoveTitle, moveVariationRow0,
          moveVariationRow1, moveVariationRow2, moveVariationRow3, moveVariationTitle,
          moveVariationsListView, moveVariationsView, movesBarOpponentExcellent,
          movesBarOpponentExcellentCountLabel, movesBarOpponentGood, movesBarOpponentGoodCountLabel,
          movesBarOpponentInaccurate, movesBarOpponentInaccurateCountLabel, movesBarOpponentMistake,
          movesBarOpponentMistakeCountLabel, movesBarPlayerExcellent,
          movesBarPlayerExcellentCountLabel, movesBarPlayerGood, movesBarPlayerGoodCountLabel,
          movesBarPlayerInaccurate, movesBarPlayerInaccurateCountLabel, movesBarPlayerMistake,
          movesBarPlayerMistakeCountLabel, movesBoxExcellentTextView, movesBoxGoodTextView,
          movesBoxInaccurateTextView, movesBoxMistakeTextView, movesLabel, movesSummaryBox,
          movesSummaryOpponentBarsContainer, movesSummaryPlayerBarsContainer, opponentAccuracyLabel,
          opponentAccuracyPercentageTextView, playerAccuracyLabel, playerAccuracyPercentageTextView,
          summaryOpponentAccuracyBox, summaryOpponentName, summaryPlayerAccuracyBox,
          summaryPlayerName);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // string, so the message names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception passes unchanged through both inflate overloads, because they end in bind.
    // Nothing here catches it, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
