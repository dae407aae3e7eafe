/*
 * Gives typed access to the views of the inflated puzzleview layout, so callers read fields
 * instead of calling findViewById repeatedly. Control runs from inflate, which builds the view
 * tree from R.layout.puzzleview, into bind. bind looks up each child by id in a fixed order and
 * then passes the views it found to the private constructor. If any lookup returns null, bind
 * stops at that id and throws a NullPointerException naming it, so a binding never exists with a
 * missing view. After construction the object holds only final references and keeps no other
 * state.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.PuzzleViewGraphView;
import com.SolriLor.R;
import com.SolriLor.RelativeLayoutCustom;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so bind is the single place that produces instances; both inflate
 * overloads end by calling it.
 */
public final class PuzzleviewBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind fills it by casting the view it was
   * given, so it is the very object the caller passed in or that inflate produced, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found below the root by R.id.boardContainer. Like every public field here it is
   * final and assigned once, so it keeps pointing at that same view even if the tree is later
   * changed at run time, for instance if the view is removed from its parent.
   */
  @NonNull
  public final RelativeLayout boardContainer;

  @NonNull
  public final AppCompatImageView boardImageView;

  /**
   * The capturedpiecesblack fields come as numbered slots per piece name: two bishops, two
   * knights, eight pawns, one queen and two rooks, fifteen ImageViews in all. Each is its own
   * field, so each slot is addressed separately rather than through a list or index.
   */
  @NonNull
  public final ImageView capturedpiecesblackbishop1;

  @NonNull
  public final ImageView capturedpiecesblackbishop2;

  @NonNull
  public final ImageView capturedpiecesblackknight1;

  @NonNull
  public final ImageView capturedpiecesblackknight2;

  @NonNull
  public final ImageView capturedpiecesblackpawn;

  @NonNull
  public final ImageView capturedpiecesblackpawn2;

  @NonNull
  public final ImageView capturedpiecesblackpawn3;

  @NonNull
  public final ImageView capturedpiecesblackpawn4;

  @NonNull
  public final ImageView capturedpiecesblackpawn5;

  @NonNull
  public final ImageView capturedpiecesblackpawn6;

  @NonNull
  public final ImageView capturedpiecesblackpawn7;

  @NonNull
  public final ImageView capturedpiecesblackpawn8;

  /**
   * The only non-image field in the black group. It sits between pawn8 and queen because the
   * fields follow the sorted order of their names, not any grouping by kind of view.
   */
  @NonNull
  public final TextView capturedpiecesblackpiecescoretextview;

  @NonNull
  public final ImageView capturedpiecesblackqueen;

  @NonNull
  public final ImageView capturedpiecesblackrook1;

  @NonNull
  public final ImageView capturedpiecesblackrook2;

  /**
   * The white group mirrors the black group slot for slot: the same piece names, the same counts
   * and the same unnumbered first pawn, again fifteen ImageViews plus one TextView.
   */
  @NonNull
  public final ImageView capturedpieceswhitebishop1;

  @NonNull
  public final ImageView capturedpieceswhitebishop2;

  @NonNull
  public final ImageView capturedpieceswhiteknight1;

  @NonNull
  public final ImageView capturedpieceswhiteknight2;

  @NonNull
  public final ImageView capturedpieceswhitepawn;

  @NonNull
  public final ImageView capturedpieceswhitepawn2;

  @NonNull
  public final ImageView capturedpieceswhitepawn3;

  @NonNull
  public final ImageView capturedpieceswhitepawn4;

  @NonNull
  public final ImageView capturedpieceswhitepawn5;

  @NonNull
  public final ImageView capturedpieceswhitepawn6;

  @NonNull
  public final ImageView capturedpieceswhitepawn7;

  @NonNull
  public final ImageView capturedpieceswhitepawn8;

  /**
   * Like its black counterpart, typed as plain TextView, unlike the AppCompatTextView fields
   * further down, so only TextView members are reachable through it without a cast.
   */
  @NonNull
  public final TextView capturedpieceswhitepiecescoretextview;

  @NonNull
  public final ImageView capturedpieceswhitequeen;

  @NonNull
  public final ImageView capturedpieceswhiterook1;

  @NonNull
  public final ImageView capturedpieceswhiterook2;

  /**
   * AppCompatTextView, as are the other title and text fields below; bind requires the view with
   * this id to be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView checkindicatorTextView;

  @NonNull
  public final AppCompatButton exploreMovesButton;

  @NonNull
  public final AppCompatTextView exploringTitleTextView;

  /**
   * RelativeLayoutCustom is an app class used for two fields, this one and piecesLayout; the
   * layout must declare both elements with that class for bind's typed lookups to pass.
   */
  @NonNull
  public final RelativeLayoutCustom gridNotationLayout;

  @NonNull
  public final AppCompatButton hintButton;

  /**
   * The only AppCompatImageButton in the binding; the LinearLayout that follows is a separate
   * field with its own id and lookup.
   */
  @NonNull
  public final AppCompatImageButton nextPuzzelButton;

  @NonNull
  public final LinearLayout nextPuzzleButtonContainer;

  /**
   * The pawnPromotion fields pair a LinearLayout per piece name (bishop, knight, queen, rook) with
   * an ImageView of the same piece name, plus one AppCompatButton for cancel and a LinearLayout
   * named PickerView. Sorting by name scatters each pair across the list.
   */
  @NonNull
  public final ImageView pawnPromotionBishopImageView;

  @NonNull
  public final ImageView pawnPromotionKnightImageView;

  /**
   * Typed as LinearLayout despite the Button suffix, as are the knight, queen and rook entries;
   * only the cancel entry is an AppCompatButton.
   */
  @NonNull
  public final LinearLayout pawnPromotionPickerBishopButton;

  @NonNull
  public final AppCompatButton pawnPromotionPickerCancelButton;

  @NonNull
  public final LinearLayout pawnPromotionPickerKnightButton;

  @NonNull
  public final LinearLayout pawnPromotionPickerQueenButton;

  @NonNull
  public final LinearLayout pawnPromotionPickerRookButton;

  /**
   * A LinearLayout like the picker entries; it has its own id and is looked up on its own,
   * independent of the entry fields.
   */
  @NonNull
  public final LinearLayout pawnPromotionPickerView;

  @NonNull
  public final ImageView pawnPromotionQueenImageView;

  @NonNull
  public final ImageView pawnPromotionRookImageView;

  @NonNull
  public final RelativeLayoutCustom piecesLayout;

  @NonNull
  public final ConstraintLayout planMovesLayout;

  /**
   * Six gradient fields, three bottom and three top, with green, red and white in their names.
   * They are typed as View, so only base View members such as visibility and background are
   * reachable through them.
   */
  @NonNull
  public final View puzzleBottomGradientGreenView;

  @NonNull
  public final View puzzleBottomGradientRedView;

  @NonNull
  public final View puzzleBottomGradientWhiteView;

  /**
   * Bound to R.id.puzzle_buttons_container, whereas puzzleButtonsContainer1 below is bound to
   * R.id.puzzleButtonsContainer. Both ids map to the same camelCase name, so the second gets the
   * suffix 1. Mixing them up would look up a LinearLayout as a ConstraintLayout, or the reverse.
   */
  @NonNull
  public final ConstraintLayout puzzleButtonsContainer;

  @NonNull
  public final LinearLayout puzzleButtonsContainer1;

  /**
   * PuzzleViewGraphView is an app class; the element with R.id.puzzle_rating_graph must be that
   * class or a subclass.
   */
  @NonNull
  public final PuzzleViewGraphView puzzleRatingGraph;

  @NonNull
  public final ConstraintLayout puzzleRatingLayout;

  @NonNull
  public final AppCompatTextView puzzleRatingText;

  @NonNull
  public final AppCompatTextView puzzleRatingTitle;

  @NonNull
  public final View puzzleTopGradientGreenView;

  @NonNull
  public final View puzzleTopGradientRedView;

  @NonNull
  public final View puzzleTopGradientWhiteView;

  @NonNull
  public final LinearLayout puzzleViewAdPanel;

  /**
   * Uses androidx.appcompat.widget.Toolbar, so the layout element with R.id.puzzleview_toolbar
   * must be that class. A framework android.widget.Toolbar there would fail bind's typed lookup.
   */
  @NonNull
  public final Toolbar puzzleviewToolbar;

  @NonNull
  public final AppCompatButton restartPuzzleButton;

  @NonNull
  public final AppCompatButton retryPuzzleButton;

  @NonNull
  public final AppCompatTextView solvedCorrectTitleTextView;

  @NonNull
  public final AppCompatTextView solvedIncorrectTitleTextView;

  @NonNull
  public final AppCompatButton stepBackPlanMoveButton;

  @NonNull
  public final AppCompatButton stopPlanMoveButton;

  /**
   * The field list ends here. Its order matches both the constructor parameters and bind's lookup
   * sequence, 74 views in each besides the root.
   */
  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so only bind can call it. Many parameters share the type ImageView or LinearLayout,
   * so the compiler cannot catch two of them passed in swapped order. bind's argument list must
   * match this parameter list position for position, or a field would silently hold the wrong
   * view.
   */
  private PuzzleviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout boardContainer, @NonNull AppCompatImageView boardImageView,
      @NonNull ImageView capturedpiecesblackbishop1, @NonNull ImageView capturedpiecesblackbishop2,
      @NonNull ImageView capturedpiecesblackknight1, @NonNull ImageView capturedpiecesblackknight2,
      @NonNull ImageView capturedpiecesblackpawn, @NonNull ImageView capturedpiecesblackpawn2,
      @NonNull ImageView capturedpiecesblackpawn3, @NonNull ImageView capturedpiecesblackpawn4,
      @NonNull ImageView capturedpiecesblackpawn5, @NonNull ImageView capturedpiecesblackpawn6,
      @NonNull ImageView capturedpiecesblackpawn7, @NonNull ImageView capturedpiecesblackpawn8,
      @NonNull TextView capturedpiecesblackpiecescoretextview,
      @NonNull ImageView capturedpiecesblackqueen, @NonNull ImageView capturedpiecesblackrook1,
      @NonNull ImageView capturedpiecesblackrook2, @NonNull ImageView capturedpieceswhitebishop1,
      @NonNull ImageView capturedpieceswhitebishop2, @NonNull ImageView capturedpieceswhiteknight1,
      @NonNull ImageView capturedpieceswhiteknight2, @NonNull ImageView capturedpieceswhitepawn,
      @NonNull ImageView capturedpieceswhitepawn2, @NonNull ImageView capturedpieceswhitepawn3,
      @NonNull ImageView capturedpieceswhitepawn4, @NonNull ImageView capturedpieceswhitepawn5,
      @NonNull ImageView capturedpieceswhitepawn6, @NonNull ImageView capturedpieceswhitepawn7,
      @NonNull ImageView capturedpieceswhitepawn8,
      @NonNull TextView capturedpieceswhitepiecescoretextview,
      @NonNull ImageView capturedpieceswhitequeen, @NonNull ImageView capturedpieceswhiterook1,
      @NonNull ImageView capturedpieceswhiterook2,
      @NonNull AppCompatTextView checkindicatorTextView,
      @NonNull AppCompatButton exploreMovesButton, @NonNull AppCompatTextView exploringTitleTextView,
      @NonNull RelativeLayoutCustom gridNotationLayout, @NonNull AppCompatButton hintButton,
      @NonNull AppCompatImageButton nextPuzzelButton,
      @NonNull LinearLayout nextPuzzleButtonContainer,
      @NonNull ImageView pawnPromotionBishopImageView,
      @NonNull ImageView pawnPromotionKnightImageView,
      @NonNull LinearLayout pawnPromotionPickerBishopButton,
      @NonNull AppCompatButton pawnPromotionPickerCancelButton,
      @NonNull LinearLayout pawnPromotionPickerKnightButton,
      @NonNull LinearLayout pawnPromotionPickerQueenButton,
      @NonNull LinearLayout pawnPromotionPickerRookButton,
      @NonNull LinearLayout pawnPromotionPickerView,
      @NonNull ImageView pawnPromotionQueenImageView, @NonNull ImageView pawnPromotionRookImageView,
      @NonNull RelativeLayoutCustom piecesLayout, @NonNull ConstraintLayout planMovesLayout,
      @NonNull View puzzleBottomGradientGreenView, @NonNull View puzzleBottomGradientRedView,
      @NonNull View puzzleBottomGradientWhiteView,
      @NonNull ConstraintLayout puzzleButtonsContainer,
      @NonNull LinearLayout puzzleButtonsContainer1,
      @NonNull PuzzleViewGraphView puzzleRatingGraph,
      @NonNull ConstraintLayout puzzleRatingLayout, @NonNull AppCompatTextView puzzleRatingText,
      @NonNull AppCompatTextView puzzleRatingTitle, @NonNull View puzzleTopGradientGreenView,
      @NonNull View puzzleTopGradientRedView, @NonNull View puzzleTopGradientWhiteView,
      @NonNull LinearLayout puzzleViewAdPanel, @NonNull Toolbar puzzleviewToolbar,
      @NonNull AppCompatButton restartPuzzleButton, @NonNull AppCompatButton retryPuzzleButton,
      @NonNull AppCompatTextView solvedCorrectTitleTextView,
      @NonNull AppCompatTextView solvedIncorrectTitleTextView,
      @NonNull AppCompatButton stepBackPlanMoveButton,
      @NonNull AppCompatButton stopPlanMoveButton, @NonNull AppCompatTextView titleTextView) {
    // No checks happen here; a null argument would be stored as is. The NonNull promise on the
    // fields therefore rests on bind checking every lookup before this call.
    this.rootView = rootView;
    this.boardContainer = boardContainer;
    this.boardImageView = boardImageView;
    this.capturedpiecesblackbishop1 = capturedpiecesblackbishop1;
    this.capturedpiecesblackbishop2 = capturedpiecesblackbishop2;
    this.capturedpiecesblackknight1 = capturedpiecesblackknight1;
    this.capturedpiecesblackknight2 = capturedpiecesblackknight2;
    this.capturedpiecesblackpawn = capturedpiecesblackpawn;
    this.capturedpiecesblackpawn2 = capturedpiecesblackpawn2;
    this.capturedpiecesblackpawn3 = capturedpiecesblackpawn3;
    this.capturedpiecesblackpawn4 = capturedpiecesblackpawn4;
    this.capturedpiecesblackpawn5 = capturedpiecesblackpawn5;
    this.capturedpiecesblackpawn6 = capturedpiecesblackpawn6;
    this.capturedpiecesblackpawn7 = capturedpiecesblackpawn7;
    this.capturedpiecesblackpawn8 = capturedpiecesblackpawn8;
    this.capturedpiecesblackpiecescoretextview = capturedpiecesblackpiecescoretextview;
    this.capturedpiecesblackqueen = capturedpiecesblackqueen;
    this.capturedpiecesblackrook1 = capturedpiecesblackrook1;
    this.capturedpiecesblackrook2 = capturedpiecesblackrook2;
    this.capturedpieceswhitebishop1 = capturedpieceswhitebishop1;
    this.capturedpieceswhitebishop2 = capturedpieceswhitebishop2;
    this.capturedpieceswhiteknight1 = capturedpieceswhiteknight1;
    this.capturedpieceswhiteknight2 = capturedpieceswhiteknight2;
    this.capturedpieceswhitepawn = capturedpieceswhitepawn;
    this.capturedpieceswhitepawn2 = capturedpieceswhitepawn2;
    this.capturedpieceswhitepawn3 = capturedpieceswhitepawn3;
    this.capturedpieceswhitepawn4 = capturedpieceswhitepawn4;
    this.capturedpieceswhitepawn5 = capturedpieceswhitepawn5;
    this.capturedpieceswhitepawn6 = capturedpieceswhitepawn6;
    this.capturedpieceswhitepawn7 = capturedpieceswhitepawn7;
    this.capturedpieceswhitepawn8 = capturedpieceswhitepawn8;
    this.capturedpieceswhitepiecescoretextview = capturedpieceswhitepiecescoretextview;
    this.capturedpieceswhitequeen = capturedpieceswhitequeen;
    this.capturedpieceswhiterook1 = capturedpieceswhiterook1;
    this.capturedpieceswhiterook2 = capturedpieceswhiterook2;
    this.checkindicatorTextView = checkindicatorTextView;
    this.exploreMovesButton = exploreMovesButton;
    this.exploringTitleTextView = exploringTitleTextView;
    this.gridNotationLayout = gridNotationLayout;
    this.hintButton = hintButton;
    this.nextPuzzelButton = nextPuzzelButton;
    this.nextPuzzleButtonContainer = nextPuzzleButtonContainer;
    this.pawnPromotionBishopImageView = pawnPromotionBishopImageView;
    this.pawnPromotionKnightImageView = pawnPromotionKnightImageView;
    this.pawnPromotionPickerBishopButton = pawnPromotionPickerBishopButton;
    this.pawnPromotionPickerCancelButton = pawnPromotionPickerCancelButton;
    this.pawnPromotionPickerKnightButton = pawnPromotionPickerKnightButton;
    this.pawnPromotionPickerQueenButton = pawnPromotionPickerQueenButton;
    this.pawnPromotionPickerRookButton = pawnPromotionPickerRookButton;
    this.pawnPromotionPickerView = pawnPromotionPickerView;
    this.pawnPromotionQueenImageView = pawnPromotionQueenImageView;
    this.pawnPromotionRookImageView = pawnPromotionRookImageView;
    this.piecesLayout = piecesLayout;
    this.planMovesLayout = planMovesLayout;
    this.puzzleBottomGradientGreenView = puzzleBottomGradientGreenView;
    this.puzzleBottomGradientRedView = puzzleBottomGradientRedView;
    this.puzzleBottomGradientWhiteView = puzzleBottomGradientWhiteView;
    this.puzzleButtonsContainer = puzzleButtonsContainer;
    this.puzzleButtonsContainer1 = puzzleButtonsContainer1;
    this.puzzleRatingGraph = puzzleRatingGraph;
    this.puzzleRatingLayout = puzzleRatingLayout;
    this.puzzleRatingText = puzzleRatingText;
    this.puzzleRatingTitle = puzzleRatingTitle;
    this.puzzleTopGradientGreenView = puzzleTopGradientGreenView;
    this.puzzleTopGradientRedView = puzzleTopGradientRedView;
    this.puzzleTopGradientWhiteView = puzzleTopGradientWhiteView;
    this.puzzleViewAdPanel = puzzleViewAdPanel;
    this.puzzleviewToolbar = puzzleviewToolbar;
    this.restartPuzzleButton = restartPuzzleButton;
    this.retryPuzzleButton = retryPuzzleButton;
    this.solvedCorrectTitleTextView = solvedCorrectTitleTextView;
    this.solvedIncorrectTitleTextView = solvedIncorrectTitleTextView;
    this.stepBackPlanMoveButton = stepBackPlanMoveButton;
    this.stopPlanMoveButton = stopPlanMoveButton;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the narrower ConstraintLayout type in place of ViewBinding's View, so callers can use
   * ConstraintLayout members without a cast. The value is the root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated detached, so layout parameters on the
   * root element are not resolved against any parent until the caller adds the root somewhere.
   */
  @NonNull
  public static PuzzleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the addView
   * call below dereferences it. With attachToParent false, parent may be null.
   */
  @NonNull
  public static PuzzleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when attaching is requested. The inflater then
    // returns the layout's own root rather than the parent, and bind needs that root; the explicit
    // addView below does the attaching. Passing parent here still lets the inflater build layout
    // parameters suited to the parent's type.
    View root = inflater.inflate(R.layout.puzzleview, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent before any lookup runs. If a view turns out to
      // be missing, bind throws while the root is already attached.
      parent.addView(root);
    }
    // Every path to a binding goes through bind, so freshly inflated views get the same checks as
    // a tree handed to bind directly.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists. rootView must be a ConstraintLayout because the
   * constructor call casts it, and that cast runs only after every lookup has succeeded.
   */
  @NonNull
  public static PuzzleviewBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it with
    // break, skipping the remaining lookups and the constructor call. The block cannot fall off
    // its end, because its last statement returns. id is declared outside the block so it still
    // holds the failing id after the jump.
    missingId: {
      // id is set before each lookup, not after, so at a break it names the view that was not
      // found. Example: if boardContainer is present but boardImageView is absent, id equals
      // R.id.boardImageView when the second break runs, and the message reports that id.
      id = R.id.boardContainer;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup. In that case this first check fails and the
      // error names boardContainer, before the cast in the constructor call is ever reached.
      RelativeLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.boardImageView;
      // The generic lookup returns whatever view has the id, and the assignment casts it to
      // AppCompatImageView. A view of another class fails here with ClassCastException, which the
      // missingId path does not catch.
      AppCompatImageView boardImageView = ViewBindings.findChildViewById(rootView, id);
      if (boardImageView == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackbishop1;
      ImageView capturedpiecesblackbishop1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackbishop1 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackbishop2;
      ImageView capturedpiecesblackbishop2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackbishop2 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackknight1;
      ImageView capturedpiecesblackknight1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackknight1 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackknight2;
      ImageView capturedpiecesblackknight2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackknight2 == null) {
        break missingId;
      }

      // This pawn has no numeric suffix in its id or name. The eight black pawn lookups are
      // capturedpiecesblackpawn, then pawn2 through pawn8, and the white run follows the same
      // pattern.
      id = R.id.capturedpiecesblackpawn;
      ImageView capturedpiecesblackpawn = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn2;
      ImageView capturedpiecesblackpawn2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn2 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn3;
      ImageView capturedpiecesblackpawn3 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn3 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn4;
      ImageView capturedpiecesblackpawn4 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn4 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn5;
      ImageView capturedpiecesblackpawn5 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn5 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn6;
      ImageView capturedpiecesblackpawn6 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn6 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn7;
      ImageView capturedpiecesblackpawn7 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn7 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpawn8;
      ImageView capturedpiecesblackpawn8 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpawn8 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackpiecescoretextview;
      // The one TextView lookup in the black run. An AppCompatTextView in the layout also passes,
      // since it extends TextView.
      TextView capturedpiecesblackpiecescoretextview = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackpiecescoretextview == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackqueen;
      ImageView capturedpiecesblackqueen = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackqueen == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackrook1;
      ImageView capturedpiecesblackrook1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackrook1 == null) {
        break missingId;
      }

      id = R.id.capturedpiecesblackrook2;
      ImageView capturedpiecesblackrook2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpiecesblackrook2 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitebishop1;
      ImageView capturedpieceswhitebishop1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitebishop1 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitebishop2;
      ImageView capturedpieceswhitebishop2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitebishop2 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhiteknight1;
      ImageView capturedpieceswhiteknight1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhiteknight1 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhiteknight2;
      ImageView capturedpieceswhiteknight2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhiteknight2 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn;
      ImageView capturedpieceswhitepawn = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn2;
      ImageView capturedpieceswhitepawn2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn2 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn3;
      ImageView capturedpieceswhitepawn3 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn3 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn4;
      ImageView capturedpieceswhitepawn4 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn4 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn5;
      ImageView capturedpieceswhitepawn5 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn5 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn6;
      ImageView capturedpieceswhitepawn6 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn6 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn7;
      ImageView capturedpieceswhitepawn7 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn7 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepawn8;
      ImageView capturedpieceswhitepawn8 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepawn8 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitepiecescoretextview;
      TextView capturedpieceswhitepiecescoretextview = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitepiecescoretextview == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhitequeen;
      ImageView capturedpieceswhitequeen = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhitequeen == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhiterook1;
      ImageView capturedpieceswhiterook1 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhiterook1 == null) {
        break missingId;
      }

      id = R.id.capturedpieceswhiterook2;
      ImageView capturedpieceswhiterook2 = ViewBindings.findChildViewById(rootView, id);
      if (capturedpieceswhiterook2 == null) {
        break missingId;
      }

      id = R.id.checkindicatorTextView;
      AppCompatTextView checkindicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkindicatorTextView == null) {
        break missingId;
      }

      id = R.id.exploreMovesButton;
      AppCompatButton exploreMovesButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreMovesButton == null) {
        break missingId;
      }

      id = R.id.exploringTitleTextView;
      AppCompatTextView exploringTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exploringTitleTextView == null) {
        break missingId;
      }

      id = R.id.gridNotationLayout;
      // The first of the two RelativeLayoutCustom lookups. A plain RelativeLayout in the layout
      // would not pass, because the assignment requires the app subclass.
      RelativeLayoutCustom gridNotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridNotationLayout == null) {
        break missingId;
      }

      id = R.id.hintButton;
      AppCompatButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.nextPuzzelButton;
      AppCompatImageButton nextPuzzelButton = ViewBindings.findChildViewById(rootView, id);
      if (nextPuzzelButton == null) {
        break missingId;
      }

      id = R.id.nextPuzzleButtonContainer;
      LinearLayout nextPuzzleButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextPuzzleButtonContainer == null) {
        break missingId;
      }

      id = R.id.pawnPromotionBishopImageView;
      ImageView pawnPromotionBishopImageView = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionBishopImageView == null) {
        break missingId;
      }

      id = R.id.pawnPromotionKnightImageView;
      ImageView pawnPromotionKnightImageView = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionKnightImageView == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerBishopButton;
      // Picker entries are fetched in name order (bishop, cancel, knight, queen, rook), so cancel
      // is checked between bishop and knight rather than last.
      LinearLayout pawnPromotionPickerBishopButton = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerBishopButton == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerCancelButton;
      AppCompatButton pawnPromotionPickerCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerCancelButton == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerKnightButton;
      LinearLayout pawnPromotionPickerKnightButton = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerKnightButton == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerQueenButton;
      LinearLayout pawnPromotionPickerQueenButton = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerQueenButton == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerRookButton;
      LinearLayout pawnPromotionPickerRookButton = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerRookButton == null) {
        break missingId;
      }

      id = R.id.pawnPromotionPickerView;
      LinearLayout pawnPromotionPickerView = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionPickerView == null) {
        break missingId;
      }

      id = R.id.pawnPromotionQueenImageView;
      ImageView pawnPromotionQueenImageView = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionQueenImageView == null) {
        break missingId;
      }

      id = R.id.pawnPromotionRookImageView;
      ImageView pawnPromotionRookImageView = ViewBindings.findChildViewById(rootView, id);
      if (pawnPromotionRookImageView == null) {
        break missingId;
      }

      id = R.id.piecesLayout;
      RelativeLayoutCustom piecesLayout = ViewBindings.findChildViewById(rootView, id);
      if (piecesLayout == null) {
        break missingId;
      }

      id = R.id.planMovesLayout;
      ConstraintLayout planMovesLayout = ViewBindings.findChildViewById(rootView, id);
      if (planMovesLayout == null) {
        break missingId;
      }

      // An id written with underscores still yields a camelCase local and field, but the id
      // constant keeps the underscore form. Renaming the id in the layout therefore means renaming
      // R.id.puzzle_bottom_gradient_green_view here as well.
      id = R.id.puzzle_bottom_gradient_green_view;
      View puzzleBottomGradientGreenView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleBottomGradientGreenView == null) {
        break missingId;
      }

      id = R.id.puzzle_bottom_gradient_red_view;
      View puzzleBottomGradientRedView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleBottomGradientRedView == null) {
        break missingId;
      }

      id = R.id.puzzle_bottom_gradient_white_view;
      View puzzleBottomGradientWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleBottomGradientWhiteView == null) {
        break missingId;
      }

      id = R.id.puzzle_buttons_container;
      ConstraintLayout puzzleButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (puzzleButtonsContainer == null) {
        break missingId;
      }

      // Stored in puzzleButtonsContainer1. The local name carries the suffix because
      // puzzleButtonsContainer is already taken by the lookup just above for a different id.
      id = R.id.puzzleButtonsContainer;
      LinearLayout puzzleButtonsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (puzzleButtonsContainer1 == null) {
        break missingId;
      }

      id = R.id.puzzle_rating_graph;
      // The only lookup of the app's graph view class; a different view class with this id fails
      // the assignment rather than reaching the missing-view path.
      PuzzleViewGraphView puzzleRatingGraph = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingGraph == null) {
        break missingId;
      }

      id = R.id.puzzleRatingLayout;
      ConstraintLayout puzzleRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingLayout == null) {
        break missingId;
      }

      id = R.id.puzzleRatingText;
      AppCompatTextView puzzleRatingText = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingText == null) {
        break missingId;
      }

      id = R.id.puzzleRatingTitle;
      AppCompatTextView puzzleRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (puzzleRatingTitle == null) {
        break missingId;
      }

      id = R.id.puzzle_top_gradient_green_view;
      View puzzleTopGradientGreenView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleTopGradientGreenView == null) {
        break missingId;
      }

      id = R.id.puzzle_top_gradient_red_view;
      View puzzleTopGradientRedView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleTopGradientRedView == null) {
        break missingId;
      }

      id = R.id.puzzle_top_gradient_white_view;
      View puzzleTopGradientWhiteView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleTopGradientWhiteView == null) {
        break missingId;
      }

      id = R.id.puzzleViewAdPanel;
      LinearLayout puzzleViewAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (puzzleViewAdPanel == null) {
        break missingId;
      }

      id = R.id.puzzleview_toolbar;
      // Must find the androidx Toolbar class; see the field of the same name for what fails
      // otherwise.
      Toolbar puzzleviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (puzzleviewToolbar == null) {
        break missingId;
      }

      id = R.id.restartPuzzleButton;
      AppCompatButton restartPuzzleButton = ViewBindings.findChildViewById(rootView, id);
      if (restartPuzzleButton == null) {
        break missingId;
      }

      id = R.id.retryPuzzleButton;
      AppCompatButton retryPuzzleButton = ViewBindings.findChildViewById(rootView, id);
      if (retryPuzzleButton == null) {
        break missingId;
      }

      id = R.id.solvedCorrectTitleTextView;
      AppCompatTextView solvedCorrectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (solvedCorrectTitleTextView == null) {
        break missingId;
      }

      id = R.id.solvedIncorrectTitleTextView;
      AppCompatTextView solvedIncorrectTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (solvedIncorrectTitleTextView == null) {
        break missingId;
      }

      id = R.id.stepBackPlanMoveButton;
      AppCompatButton stepBackPlanMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (stepBackPlanMoveButton == null) {
        break missingId;
      }

      id = R.id.stopPlanMoveButton;
      AppCompatButton stopPlanMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (stopPlanMoveButton == null) {
        break missingId;
      }

      // Final lookup. Reaching the next statement means all 74 lookups returned non-null views of
      // the required types.
      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check. If rootView is some other ViewGroup that
      // still contains all 74 ids, this throws ClassCastException rather than the missing-view
      // NullPointerException.
      return new PuzzleviewBinding((ConstraintLayout) rootView, boardContainer, boardImageView,
          capturedpiecesblackbishop1, capturedpiecesblackbishop2, capturedpiecesblackknight1,
          capturedpiecesblackknight2, capturedpiecesblackpawn, capturedpiecesblackpawn2,
          capturedpiecesblackpawn3, capturedpiecesblackpawn4, capturedpiecesblackpawn5,
          capturedpiecesblackpawn6, capturedpiecesblackpawn7, capturedpiecesblackpawn8,
          capturedpiecesblackpiecescoretextview, capturedpiecesblackqueen, capturedpiecesblackrook1,
          capturedpiecesblackrook2, capturedpieceswhitebishop1, capturedpieceswhitebishop2,
          capturedpieceswhiteknight1, capturedpieceswhiteknight2, capturedpieceswhitepawn,
          capturedpieceswhitepawn2, capturedpieceswhitepawn3, capturedpieceswhitepawn4,
          capturedpieceswhitepawn5, capturedpieceswhitepawn6, capturedpieceswhitepawn7,
          capturedpieceswhitepawn8, capturedpieceswhitepiecescoretextview, capturedpieceswhitequeen,
          capturedpieceswhiterook1, capturedpieceswhiterook2, checkindicatorTextView,
          exploreMovesButton, exploringTitleTextView, gridNotationLayout, hintButton,
          nextPuzzelButton, nextPuzzleButtonContainer, pawnPromotionBishopImageView,
          pawnPromotionKnightImageView, pawnPromotionPickerBishopButton,
          pawnPromotionPickerCancelButton, pawnPromotionPickerKnightButton,
          pawnPromotionPickerQueenButton, pawnPromotionPickerRookButton, pawnPromotionPickerView,
          pawnPromotionQueenImageView, pawnPromotionRookImageView, piecesLayout, planMovesLayout,
          puzzleBottomGradientGreenView, puzzleBottomGradientRedView,
          puzzleBottomGradientWhiteView, puzzleButtonsContainer, puzzleButtonsContainer1,
          puzzleRatingGraph, puzzleRatingLayout, puzzleRatingText, puzzleRatingTitle,
          puzzleTopGradientGreenView, puzzleTopGradientRedView, puzzleTopGradientWhiteView,
          puzzleViewAdPanel, puzzleviewToolbar, restartPuzzleButton, retryPuzzleButton,
          solvedCorrectTitleTextView, solvedIncorrectTitleTextView, stepBackPlanMoveButton,
          stopPlanMoveButton, titleTextView);
    }
    // Reached only through a break, since the block ends in a return. getResourceName turns the
    // numeric id into a readable name of the form package:id/entry, so the message shows the entry
    // name rather than a number. It throws Resources.NotFoundException if the id has no name in
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, matching the NonNull contract of the
    // fields. The binding is never constructed, so callers never receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
