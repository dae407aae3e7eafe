/*
 * Turns the R.layout.headtoheadview layout into one object whose public final fields reach each
 * view in it by resource id. Both inflate methods build the view tree from the layout and hand its
 * root to bind. bind looks up every view under that root in a fixed order and passes them all to
 * the private constructor. If any lookup comes back null, bind throws instead of returning, so an
 * instance exists only when every looked-up view was found. The object holds view references and
 * no other state, and none of its fields change after construction.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;
import com.SolriLor.RelativeLayoutCustom;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing ViewBinding lets code that accepts any binding reach this layout's root through
 * getRoot. The fields are filled once by the private constructor, which only bind calls, so a
 * caller never sees an instance with some views unset.
 */
public final class HeadtoheadviewBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, given out only through getRoot. It is typed as
   * ConstraintLayout because bind casts the root to that type before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attemptsTitle;

  @NonNull
  public final AppCompatImageView boardImageView;

  @NonNull
  public final TextView checkIndicatorTextView;

  /**
   * Bound from R.id.column_1 in bind, not from an id spelled like the field. The same holds for
   * column2, column3 and the head_to_head_* ids, so searching the layout by field name will miss
   * them.
   */
  @NonNull
  public final ConstraintLayout column1;

  @NonNull
  public final ConstraintLayout column2;

  @NonNull
  public final ConstraintLayout column3;

  /**
   * Declared as a plain ImageButton, while incrementButton is an AppCompatImageButton. The
   * declared type is what bind casts the found view to, so moving the layout to an incompatible
   * widget class makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton decrementButton;

  @NonNull
  public final LinearLayoutCompat decrementMovesLayout;

  @NonNull
  public final ImageButton fastRewindButton;

  @NonNull
  public final RelativeLayoutCustom gridNotationLayout;

  @NonNull
  public final LinearLayout headToHeadAllGamesListViewContainer;

  @NonNull
  public final ConstraintLayout headToHeadBoardContainer;

  @NonNull
  public final ConstraintLayout headToHeadContent;

  @NonNull
  public final AppCompatTextView headToHeadDrawsTextView;

  @NonNull
  public final ConstraintLayout headToHeadHeader;

  @NonNull
  public final ConstraintLayout headToHeadListContainer;

  @NonNull
  public final TextView headToHeadListDateTitle;

  @NonNull
  public final TextView headToHeadListResultTitle;

  @NonNull
  public final AppCompatTextView headToHeadLossesTextView;

  @NonNull
  public final ListView headToHeadMoveHistoryListView;

  @NonNull
  public final ListView headToHeadMoveHistoryListViewSwap;

  @NonNull
  public final TextView headToHeadOpponentNameTextView;

  @NonNull
  public final TextView headToHeadOpponentRankTextView;

  @NonNull
  public final TabLayout headToHeadTabLayout;

  @NonNull
  public final AppCompatTextView headToHeadWinsTextView;

  @NonNull
  public final ListView headtoheadListView;

  @NonNull
  public final AppCompatTextView highestTitle;

  @NonNull
  public final AppCompatImageButton incrementButton;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final LinearLayout moveCountLayout;

  @NonNull
  public final TextView moveCountTextView;

  @NonNull
  public final RelativeLayoutCustom piecesLayout;

  @NonNull
  public final AppCompatTextView ratingTitle;

  @NonNull
  public final ConstraintLayout statisticsPanel;

  /**
   * Only stores its arguments, in the order bind passes them. Adding a view means adding a field,
   * a parameter, an assignment here, and a lookup plus a matching argument in bind. Many
   * neighbouring parameters share a type, so a swapped pair still compiles and quietly binds the
   * wrong view to a field.
   */
  private HeadtoheadviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attemptsTitle, @NonNull AppCompatImageView boardImageView,
      @NonNull TextView checkIndicatorTextView, @NonNull ConstraintLayout column1,
      @NonNull ConstraintLayout column2, @NonNull ConstraintLayout column3,
      @NonNull ImageButton decrementButton,
      @NonNull LinearLayoutCompat decrementMovesLayout, @NonNull ImageButton fastRewindButton,
      @NonNull RelativeLayoutCustom gridNotationLayout,
      @NonNull LinearLayout headToHeadAllGamesListViewContainer,
      @NonNull ConstraintLayout headToHeadBoardContainer,
      @NonNull ConstraintLayout headToHeadContent,
      @NonNull AppCompatTextView headToHeadDrawsTextView,
      @NonNull ConstraintLayout headToHeadHeader,
      @NonNull ConstraintLayout headToHeadListContainer, @NonNull TextView headToHeadListDateTitle,
      @NonNull TextView headToHeadListResultTitle,
      @NonNull AppCompatTextView headToHeadLossesTextView,
      @NonNull ListView headToHeadMoveHistoryListView,
      @NonNull ListView headToHeadMoveHistoryListViewSwap,
      @NonNull TextView headToHeadOpponentNameTextView,
      @NonNull TextView headToHeadOpponentRankTextView, @NonNull TabLayout headToHeadTabLayout,
      @NonNull AppCompatTextView headToHeadWinsTextView, @NonNull ListView headtoheadListView,
      @NonNull AppCompatTextView highestTitle, @NonNull AppCompatImageButton incrementButton,
      @NonNull ConstraintLayout listHeaderView, @NonNull LinearLayout moveCountLayout,
      @NonNull TextView moveCountTextView, @NonNull RelativeLayoutCustom piecesLayout,
      @NonNull AppCompatTextView ratingTitle, @NonNull ConstraintLayout statisticsPanel) {
    this.rootView = rootView;
    this.attemptsTitle = attemptsTitle;
    this.boardImageView = boardImageView;
    this.checkIndicatorTextView = checkIndicatorTextView;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.decrementButton = decrementButton;
    this.decrementMovesLayout = decrementMovesLayout;
    this.fastRewindButton = fastRewindButton;
    this.gridNotationLayout = gridNotationLayout;
    this.headToHeadAllGamesListViewContainer = headToHeadAllGamesListViewContainer;
    this.headToHeadBoardContainer = headToHeadBoardContainer;
    this.headToHeadContent = headToHeadContent;
    this.headToHeadDrawsTextView = headToHeadDrawsTextView;
    this.headToHeadHeader = headToHeadHeader;
    this.headToHeadListContainer = headToHeadListContainer;
    this.headToHeadListDateTitle = headToHeadListDateTitle;
    this.headToHeadListResultTitle = headToHeadListResultTitle;
    this.headToHeadLossesTextView = headToHeadLossesTextView;
    this.headToHeadMoveHistoryListView = headToHeadMoveHistoryListView;
    this.headToHeadMoveHistoryListViewSwap = headToHeadMoveHistoryListViewSwap;
    this.headToHeadOpponentNameTextView = headToHeadOpponentNameTextView;
    this.headToHeadOpponentRankTextView = headToHeadOpponentRankTextView;
    this.headToHeadTabLayout = headToHeadTabLayout;
    this.headToHeadWinsTextView = headToHeadWinsTextView;
    this.headtoheadListView = headtoheadListView;
    this.highestTitle = highestTitle;
    this.incrementButton = incrementButton;
    this.listHeaderView = listHeaderView;
    this.moveCountLayout = moveCountLayout;
    this.moveCountTextView = moveCountTextView;
    this.piecesLayout = piecesLayout;
    this.ratingTitle = ratingTitle;
    this.statisticsPanel = statisticsPanel;
  }

  /**
   * Returns the same object on every call. Narrowing the ViewBinding return type to
   * ConstraintLayout gives callers the layout's own methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then has no parent to build
   * layout params from, so the XML root's layout_ attributes are not turned into LayoutParams; the
   * caller attaches the root later.
   */
  @NonNull
  public static HeadtoheadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used to build the root's layout params even when attachToParent is false.
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static HeadtoheadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // instead of the layout's root, and bind needs the root itself. Attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.headtoheadview, parent, false);
    // Adding the root here, after inflation, gives the same view tree as inflating with
    // attachToRoot set to true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws and so does inflate. When attachToParent was true, the
    // root has already been added to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists, such as one inflated elsewhere from this layout.
   * rootView must be a ConstraintLayout; otherwise the cast made when building the binding throws
   * ClassCastException, even after every lookup has succeeded.
   */
  @NonNull
  public static HeadtoheadviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in a fixed order, and the first missing one ends the search, so the error
    // names only that id even when several are absent. For example, with attemptsTitle present and
    // boardImageView absent, id holds R.id.boardImageView at the break, and the exception names
    // that resource.
    missingId: {
      // id is set before each lookup so that, at any break, it still holds the id whose lookup has
      // just returned null.
      id = R.id.attemptsTitle;
      // findChildViewById is generic and takes its return type from this local variable. A view of
      // another class under this id therefore fails with ClassCastException at this assignment
      // rather than with the missing-view exception.
      AppCompatTextView attemptsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attemptsTitle == null) {
        break missingId;
      }

      id = R.id.boardImageView;
      AppCompatImageView boardImageView = ViewBindings.findChildViewById(rootView, id);
      if (boardImageView == null) {
        break missingId;
      }

      id = R.id.checkIndicatorTextView;
      TextView checkIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkIndicatorTextView == null) {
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

      id = R.id.decrementButton;
      ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.decrementMovesLayout;
      LinearLayoutCompat decrementMovesLayout = ViewBindings.findChildViewById(rootView, id);
      if (decrementMovesLayout == null) {
        break missingId;
      }

      id = R.id.fastRewindButton;
      ImageButton fastRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindButton == null) {
        break missingId;
      }

      id = R.id.gridNotationLayout;
      RelativeLayoutCustom gridNotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridNotationLayout == null) {
        break missingId;
      }

      id = R.id.headToHeadAllGamesListViewContainer;
      LinearLayout headToHeadAllGamesListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadAllGamesListViewContainer == null) {
        break missingId;
      }

      // The resource id uses underscores while the field uses camel case, so renaming either side
      // needs the other side of this pairing checked.
      id = R.id.head_to_head_board_container;
      ConstraintLayout headToHeadBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadBoardContainer == null) {
        break missingId;
      }

      id = R.id.head_to_head_content;
      ConstraintLayout headToHeadContent = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadContent == null) {
        break missingId;
      }

      id = R.id.headToHeadDrawsTextView;
      AppCompatTextView headToHeadDrawsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadDrawsTextView == null) {
        break missingId;
      }

      id = R.id.head_to_head_header;
      ConstraintLayout headToHeadHeader = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadHeader == null) {
        break missingId;
      }

      id = R.id.headToHeadListContainer;
      ConstraintLayout headToHeadListContainer = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadListContainer == null) {
        break missingId;
      }

      id = R.id.headToHeadListDateTitle;
      TextView headToHeadListDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadListDateTitle == null) {
        break missingId;
      }

      id = R.id.headToHeadListResultTitle;
      TextView headToHeadListResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadListResultTitle == null) {
        break missingId;
      }

      id = R.id.headToHeadLossesTextView;
      AppCompatTextView headToHeadLossesTextView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadLossesTextView == null) {
        break missingId;
      }

      id = R.id.headToHeadMoveHistoryListView;
      ListView headToHeadMoveHistoryListView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadMoveHistoryListView == null) {
        break missingId;
      }

      // Looked up as a view separate from headToHeadMoveHistoryListView, under its own id; the
      // layout must contain both for bind to succeed.
      id = R.id.headToHeadMoveHistoryListViewSwap;
      ListView headToHeadMoveHistoryListViewSwap = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadMoveHistoryListViewSwap == null) {
        break missingId;
      }

      id = R.id.headToHeadOpponentNameTextView;
      TextView headToHeadOpponentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadOpponentNameTextView == null) {
        break missingId;
      }

      id = R.id.headToHeadOpponentRankTextView;
      TextView headToHeadOpponentRankTextView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadOpponentRankTextView == null) {
        break missingId;
      }

      id = R.id.head_to_head_tab_layout;
      TabLayout headToHeadTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadTabLayout == null) {
        break missingId;
      }

      id = R.id.headToHeadWinsTextView;
      AppCompatTextView headToHeadWinsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headToHeadWinsTextView == null) {
        break missingId;
      }

      id = R.id.headtoheadListView;
      ListView headtoheadListView = ViewBindings.findChildViewById(rootView, id);
      if (headtoheadListView == null) {
        break missingId;
      }

      id = R.id.highestTitle;
      AppCompatTextView highestTitle = ViewBindings.findChildViewById(rootView, id);
      if (highestTitle == null) {
        break missingId;
      }

      // Typed as AppCompatImageButton, which is narrower than the ImageButton used for
      // decrementButton and fastRewindButton. A plain ImageButton under this id fails the cast
      // here.
      id = R.id.incrementButton;
      AppCompatImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      ConstraintLayout listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.moveCountLayout;
      LinearLayout moveCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveCountLayout == null) {
        break missingId;
      }

      id = R.id.moveCountTextView;
      TextView moveCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (moveCountTextView == null) {
        break missingId;
      }

      id = R.id.piecesLayout;
      RelativeLayoutCustom piecesLayout = ViewBindings.findChildViewById(rootView, id);
      if (piecesLayout == null) {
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

      // Reached only when every lookup returned a view. The cast of rootView is the last step that
      // can fail. The arguments must keep the constructor's parameter order exactly.
      return new HeadtoheadviewBinding((ConstraintLayout) rootView, attemptsTitle, boardImageView,
          checkIndicatorTextView, column1, column2, column3, decrementButton, decrementMovesLayout,
          fastRewindButton, gridNotationLayout, headToHeadAllGamesListViewContainer,
          headToHeadBoardContainer, headToHeadContent, headToHeadDrawsTextView, headToHeadHeader,
          headToHeadListContainer, headToHeadListDateTitle, headToHeadListResultTitle,
          headToHeadLossesTextView, headToHeadMoveHistoryListView,
          headToHeadMoveHistoryListViewSwap, headToHeadOpponentNameTextView,
          headToHeadOpponentRankTextView, headToHeadTabLayout, headToHeadWinsTextView,
          headtoheadListView, highestTitle, incrementButton, listHeaderView, moveCountLayout,
          moveCountTextView, piecesLayout, ratingTitle, statisticsPanel);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as a NullPointerException, and no partial binding is ever returned, so
    // callers either get every view or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
