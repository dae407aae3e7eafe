/*
 * Collects typed references to the views in the gameview layout: the board area, captured-piece
 * slots, move controls, several confirmation and offer panels, progress indicators and the
 * toolbar. Callers reach these widgets through fields instead of repeated id lookups. A binding is
 * made either by one of the two inflate methods, which inflate the layout and then delegate, or by
 * calling bind on a root that was inflated elsewhere. bind resolves every required id beneath that
 * root in one fixed order, and only then calls the private constructor. The resulting object is
 * immutable: its fields are final, set once, and getRoot hands back the layout's top
 * ConstraintLayout.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;
import com.SolriLor.RelativeLayoutCustom;
import com.SolriLor.ScrollViewLocked;

/**
 * Implements ViewBinding so generic code can handle it through getRoot alone. The class is final
 * and its constructor private, so instances come only from bind, reached directly or through
 * inflate. Any existing instance has therefore passed every id lookup and the root cast.
 */
public final class GameviewBinding implements ViewBinding {
  /**
   * Holds the exact view that was passed to bind, after the cast to ConstraintLayout. This is the
   * top of the tree, not one of its descendants. No id lookup fetches it, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from the layout id of the same name (apart from the two snake_case
   * ids noted below). By the time the constructor runs, bind has found all of them, so callers can
   * use any field without a null check for the lifetime of the binding.
   */
  @NonNull
  public final AppCompatButton analyzeGameButton;

  @NonNull
  public final RelativeLayout boardContainer;

  /**
   * Typed as the app's ScrollViewLocked class, so the layout must declare that class, or a
   * subclass, for this id. A plain ScrollView with the same id would pass the id search in bind
   * but fail the typed assignment there with a ClassCastException.
   */
  @NonNull
  public final ScrollViewLocked boardContainerScrollView;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the view created for this id at
   * runtime must be an AppCompatImageView or a subclass of it. Otherwise the lookup in bind fails
   * its cast.
   */
  @NonNull
  public final AppCompatImageView boardImageView;

  @NonNull
  public final AppCompatButton cancelMoveButton;

  /**
   * First of the black captured-piece slots. The set holds fifteen ImageViews (two bishops, two
   * knights, eight pawns, one queen, two rooks) and one score TextView. The slots are declared in
   * name order, not in any board or value order.
   */
  @NonNull
  public final ImageView capturedpiecesblackbishop1;

  @NonNull
  public final ImageView capturedpiecesblackbishop2;

  @NonNull
  public final ImageView capturedpiecesblackknight1;

  @NonNull
  public final ImageView capturedpiecesblackknight2;

  /**
   * The first black pawn slot has no numeric suffix, while the others run from 2 to 8. A loop that
   * builds names from 1 to 8 would therefore miss this slot: the first is capturedpiecesblackpawn,
   * not capturedpiecesblackpawn1.
   */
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
   * The only non-image member of the black captured-piece group. In name order it falls between
   * pawn8 and queen, so it sits mid-group in the fields, the constructor parameters and the
   * lookups alike.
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
   * The white slots mirror the black ones name for name. There are the same fifteen ImageViews
   * with the same unsuffixed first pawn, plus one score TextView, so code handling one color can
   * pair each field with its counterpart in the other.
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

  @NonNull
  public final TextView capturedpieceswhitepiecescoretextview;

  @NonNull
  public final ImageView capturedpieceswhitequeen;

  @NonNull
  public final ImageView capturedpieceswhiterook1;

  @NonNull
  public final ImageView capturedpieceswhiterook2;

  @NonNull
  public final AppCompatButton chatButton;

  @NonNull
  public final TextView checkindicatorTextView;

  /**
   * One of four AppCompatImageButton fields, alongside computerInfoButton,
   * finishedGameOptionsCloseButton and incrementButton. The other image buttons are typed as plain
   * ImageButton, and each field's declared type must stay compatible with the class the layout
   * uses for that id.
   */
  @NonNull
  public final AppCompatImageButton closeGameAnalysisButton;

  @NonNull
  public final AppCompatImageButton computerInfoButton;

  /**
   * One of four ProgressBar fields, together with corruptGameProgressBar, gameviewSyncProgress and
   * submittingProgressBar. All four are typed only as ProgressBar, so any ProgressBar subclass in
   * the layout satisfies the lookup.
   */
  @NonNull
  public final ProgressBar computerThinkingProgressBar;

  @NonNull
  public final AppCompatButton corruptGameButton;

  @NonNull
  public final ProgressBar corruptGameProgressBar;

  @NonNull
  public final TextView corruptGameProgressText;

  @NonNull
  public final TextView corruptGameTextView1;

  /**
   * Panel views differ in container type. corruptGameView and the confirmation, offer and error
   * views are LinearLayouts, finishedGameOptionsView is a RelativeLayout, and
   * submittingProgressView is a ConstraintLayout. Code that builds layout params for their
   * children must use the params class of the matching container.
   */
  @NonNull
  public final LinearLayout corruptGameView;

  /**
   * Typed ImageButton, while its counterpart incrementButton is AppCompatImageButton. Because
   * AppCompatImageButton extends ImageButton, code that handles both buttons together can take
   * ImageButton as the common type.
   */
  @NonNull
  public final ImageButton decrementButton;

  @NonNull
  public final RelativeLayout decrementMovesLayout;

  @NonNull
  public final ImageButton decrementStepButton;

  @NonNull
  public final AppCompatButton deleteGameButton;

  @NonNull
  public final AppCompatButton deleteGameConfirmationCancelButton;

  @NonNull
  public final AppCompatButton deleteGameConfirmationDeleteButton;

  @NonNull
  public final TextView deleteGameConfirmationTextView1;

  @NonNull
  public final LinearLayout deleteGameConfirmationView;

  /**
   * The two text fields use the prefix drawOfferResonse, while the accept button, reject button
   * and panel use drawOfferResponse. A search by one prefix does not find the other, and the R.id
   * constants carry the same spellings as the fields.
   */
  @NonNull
  public final TextView drawOfferResonseTextView1;

  @NonNull
  public final TextView drawOfferResonseTextView2;

  @NonNull
  public final AppCompatButton drawOfferResponseAcceptButton;

  @NonNull
  public final AppCompatButton drawOfferResponseRejectButton;

  @NonNull
  public final LinearLayout drawOfferResponseView;

  @NonNull
  public final AppCompatButton endGameButton;

  @NonNull
  public final AppCompatButton endGameConfirmationCancelButton;

  @NonNull
  public final AppCompatButton endGameConfirmationOfferDrawButton;

  /**
   * One of four action buttons in the end-game confirmation group, next to cancel, offer draw and
   * resign. All four are AppCompatButton and are found independently, so the layout must contain
   * each one even if a given screen state never shows it.
   */
  @NonNull
  public final AppCompatButton endGameConfirmationRejectUnstartedGameButton;

  @NonNull
  public final AppCompatButton endGameConfirmationResignButton;

  @NonNull
  public final TextView endGameConfirmationTextView1;

  @NonNull
  public final TextView endGameConfirmationTextView2;

  @NonNull
  public final LinearLayout endGameConfirmationView;

  @NonNull
  public final AppCompatButton exploreMovesButton;

  @NonNull
  public final AppCompatButton exportGameButton;

  @NonNull
  public final ImageButton fastForwardButton;

  @NonNull
  public final ImageButton fastRewindButton;

  @NonNull
  public final AppCompatButton finishedGameOptionsAnalyzeButton;

  @NonNull
  public final AppCompatImageButton finishedGameOptionsCloseButton;

  @NonNull
  public final AppCompatButton finishedGameOptionsHeadToHeadStatsButton;

  @NonNull
  public final TextView finishedGameOptionsNewRatingView;

  @NonNull
  public final LinearLayout finishedGameOptionsRankedGameLayout;

  @NonNull
  public final TextView finishedGameOptionsRecordView;

  @NonNull
  public final AppCompatButton finishedGameOptionsRematchButton;

  @NonNull
  public final AppCompatButton finishedGameOptionsStartRankedGameButton;

  @NonNull
  public final TextView finishedGameOptionsTextView1;

  /**
   * Typed RelativeLayout, unlike most other panels. A ConstraintLayout or LinearLayout tag under
   * this id would compile but fail the cast when bind runs.
   */
  @NonNull
  public final RelativeLayout finishedGameOptionsView;

  @NonNull
  public final LinearLayout gameButtonsContainer;

  @NonNull
  public final AppCompatButton gameOfferResponseAcceptButton;

  @NonNull
  public final AppCompatButton gameOfferResponseRejectButton;

  @NonNull
  public final TextView gameOfferResponseTextView1;

  @NonNull
  public final TextView gameOfferResponseTextView2;

  @NonNull
  public final LinearLayout gameOfferResponseView;

  @NonNull
  public final TextView gameOverNewRank;

  @NonNull
  public final TextView gameOverTextView;

  @NonNull
  public final LinearLayout gameOverView;

  @NonNull
  public final LinearLayout gameViewAdPanel;

  /**
   * A ConstraintLayout found among the root's descendants, distinct from the private rootView
   * field. The lookup never matches the root itself, so after a successful bind this field refers
   * to a nested layout, and getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout gameViewRootView;

  @NonNull
  public final LinearLayout gameunreadchatindicator;

  @NonNull
  public final TextView gameunreadchatmessage;

  @NonNull
  public final ProgressBar gameviewSyncProgress;

  /**
   * Bound from the snake_case id gameview_toolbar, so searches in the layout XML must use the
   * underscored form. Its type is the AppCompat Toolbar, the kind that
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar gameviewToolbar;

  /**
   * One of two fields typed as the app's RelativeLayoutCustom, the other being piecesLayout. The
   * layout must instantiate that class for both ids, or the typed lookup fails.
   */
  @NonNull
  public final RelativeLayoutCustom gridNotationLayout;

  @NonNull
  public final AppCompatImageButton incrementButton;

  @NonNull
  public final ImageButton incrementStepButton;

  @NonNull
  public final LinearLayout messageBackgroundLayout;

  @NonNull
  public final LinearLayout moveCountLayout;

  @NonNull
  public final TextView moveCountTextView;

  @NonNull
  public final AppCompatButton notesButton;

  @NonNull
  public final TextView opponentTextView;

  /**
   * Each promotion choice has two views: an ImageView such as this one, and a separate
   * LinearLayout picker for the same piece. There are four choices (bishop, knight, queen, rook),
   * plus a cancel AppCompatButton and the pawnPromotionPickerView container field.
   */
  @NonNull
  public final ImageView pawnPromotionBishopImageView;

  @NonNull
  public final ImageView pawnPromotionKnightImageView;

  /**
   * Despite the Button suffix, this field is a LinearLayout. Only View and ViewGroup methods such
   * as setOnClickListener are available on it, and TextView methods like setText would need a cast
   * that fails at runtime.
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

  @NonNull
  public final LinearLayout pawnPromotionPickerView;

  @NonNull
  public final ImageView pawnPromotionQueenImageView;

  @NonNull
  public final ImageView pawnPromotionRookImageView;

  @NonNull
  public final RelativeLayoutCustom piecesLayout;

  @NonNull
  public final AppCompatButton planMovesButton;

  /**
   * The planned-move controls are split across types. This layout is a ConstraintLayout, while
   * planMovesButton, stepBackPlanMoveButton and stopPlanMoveButton are AppCompatButtons, each
   * found by its own id.
   */
  @NonNull
  public final ConstraintLayout planMovesLayout;

  @NonNull
  public final ImageView playermessageviewtail;

  @NonNull
  public final AppCompatButton rematchConfirmationCancelButton;

  @NonNull
  public final AppCompatButton rematchConfirmationRematchButton;

  @NonNull
  public final TextView rematchConfirmationTextView1;

  @NonNull
  public final LinearLayout rematchConfirmationView;

  @NonNull
  public final AppCompatButton rematchGameButton;

  @NonNull
  public final AppCompatButton stepBackPlanMoveButton;

  @NonNull
  public final AppCompatButton stopPlanMoveButton;

  @NonNull
  public final AppCompatButton submitMoveButton;

  @NonNull
  public final LinearLayout submitMoveLayout;

  @NonNull
  public final AppCompatButton submittingErrorAcceptButton;

  @NonNull
  public final TextView submittingErrorFeedbackTextView;

  @NonNull
  public final LinearLayout submittingErrorView;

  /**
   * Bound from the snake_case id submitting_progress_bar, the second id besides gameview_toolbar
   * whose field name is the camel-case form of the id.
   */
  @NonNull
  public final ProgressBar submittingProgressBar;

  @NonNull
  public final ConstraintLayout submittingProgressView;

  /**
   * Last field. Fields, constructor parameters, assignments, lookups and the constructor call all
   * follow the same order. Many neighbouring parameters share a type, so swapping two arguments
   * would still compile and silently bind the wrong views; edits must keep all five lists in step.
   */
  @NonNull
  public final TextView titleTextView;

  private GameviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton analyzeGameButton, @NonNull RelativeLayout boardContainer,
      @NonNull ScrollViewLocked boardContainerScrollView,
      @NonNull AppCompatImageView boardImageView, @NonNull AppCompatButton cancelMoveButton,
      @NonNull ImageView capturedpiecesblackbishop1, @NonNull ImageView capturedpiecesblackbishop2,
      @NonNull ImageView capturedpiecesblackknight1, @NonNull ImageView capturedpiecesblackknight2,
      @NonNull ImageView capturedpiecesblackpawn, @NonNull ImageView capturedpiecesblackpawn2,
      @NonNull ImageView capturedpiecesblackpawn3, @NonNull ImageView capturedpiecesblackpawn4,
      @NonNull ImageView capturedpiecesblackpawn5, @NonNull ImageView capturedpiecesblackpawn6,
      @NonNull ImageView capturedpiecesblackpawn7, @NonNull ImageView capturedpiecesblackpawn8,
      @NonNull TextView capturedpiecesblackpiecescoretextview,
      @NonNull ImageView capturedpiecesblackqueen, @NonNull ImageView capturedpiecesblackrook1,
      @NonNull ImageView capturedpiecesblackrook2,
      @NonNull ImageView capturedpieceswhitebishop1,
      @NonNull ImageView capturedpieceswhitebishop2,
      @NonNull ImageView capturedpieceswhiteknight1,
      @NonNull ImageView capturedpieceswhiteknight2, @NonNull ImageView capturedpieceswhitepawn,
      @NonNull ImageView capturedpieceswhitepawn2, @NonNull ImageView capturedpieceswhitepawn3,
      @NonNull ImageView capturedpieceswhitepawn4, @NonNull ImageView capturedpieceswhitepawn5,
      @NonNull ImageView capturedpieceswhitepawn6, @NonNull ImageView capturedpieceswhitepawn7,
      @NonNull ImageView capturedpieceswhitepawn8,
      @NonNull TextView capturedpieceswhitepiecescoretextview,
      @NonNull ImageView capturedpieceswhitequeen, @NonNull ImageView capturedpieceswhiterook1,
      @NonNull ImageView capturedpieceswhiterook2, @NonNull AppCompatButton chatButton,
      @NonNull TextView checkindicatorTextView,
      @NonNull AppCompatImageButton closeGameAnalysisButton,
      @NonNull AppCompatImageButton computerInfoButton,
      @NonNull ProgressBar computerThinkingProgressBar, @NonNull AppCompatButton corruptGameButton,
      @NonNull ProgressBar corruptGameProgressBar, @NonNull TextView corruptGameProgressText,
      @NonNull TextView corruptGameTextView1, @NonNull LinearLayout corruptGameView,
      @NonNull ImageButton decrementButton, @NonNull RelativeLayout decrementMovesLayout,
      @NonNull ImageButton decrementStepButton, @NonNull AppCompatButton deleteGameButton,
      @NonNull AppCompatButton deleteGameConfirmationCancelButton,
      @NonNull AppCompatButton deleteGameConfirmationDeleteButton,
      @NonNull TextView deleteGameConfirmationTextView1,
      @NonNull LinearLayout deleteGameConfirmationView,
      @NonNull TextView drawOfferResonseTextView1, @NonNull TextView drawOfferResonseTextView2,
      @NonNull AppCompatButton drawOfferResponseAcceptButton,
      @NonNull AppCompatButton drawOfferResponseRejectButton,
      @NonNull LinearLayout drawOfferResponseView, @NonNull AppCompatButton endGameButton,
      @NonNull AppCompatButton endGameConfirmationCancelButton,
      @NonNull AppCompatButton endGameConfirmationOfferDrawButton,
      @NonNull AppCompatButton endGameConfirmationRejectUnstartedGameButton,
      @NonNull AppCompatButton endGameConfirmationResignButton,
      @NonNull TextView endGameConfirmationTextView1,
      @NonNull TextView endGameConfirmationTextView2,
      @NonNull LinearLayout endGameConfirmationView, @NonNull AppCompatButton exploreMovesButton,
      @NonNull AppCompatButton exportGameButton, @NonNull ImageButton fastForwardButton,
      @NonNull ImageButton fastRewindButton,
      @NonNull AppCompatButton finishedGameOptionsAnalyzeButton,
      @NonNull AppCompatImageButton finishedGameOptionsCloseButton,
      @NonNull AppCompatButton finishedGameOptionsHeadToHeadStatsButton,
      @NonNull TextView finishedGameOptionsNewRatingView,
      @NonNull LinearLayout finishedGameOptionsRankedGameLayout,
      @NonNull TextView finishedGameOptionsRecordView,
      @NonNull AppCompatButton finishedGameOptionsRematchButton,
      @NonNull AppCompatButton finishedGameOptionsStartRankedGameButton,
      @NonNull TextView finishedGameOptionsTextView1,
      @NonNull RelativeLayout finishedGameOptionsView,
      @NonNull LinearLayout gameButtonsContainer,
      @NonNull AppCompatButton gameOfferResponseAcceptButton,
      @NonNull AppCompatButton gameOfferResponseRejectButton,
      @NonNull TextView gameOfferResponseTextView1,
      @NonNull TextView gameOfferResponseTextView2,
      @NonNull LinearLayout gameOfferResponseView, @NonNull TextView gameOverNewRank,
      @NonNull TextView gameOverTextView, @NonNull LinearLayout gameOverView,
      @NonNull LinearLayout gameViewAdPanel, @NonNull ConstraintLayout gameViewRootView,
      @NonNull LinearLayout gameunreadchatindicator, @NonNull TextView gameunreadchatmessage,
      @NonNull ProgressBar gameviewSyncProgress, @NonNull Toolbar gameviewToolbar,
      @NonNull RelativeLayoutCustom gridNotationLayout,
      @NonNull AppCompatImageButton incrementButton,
      @NonNull ImageButton incrementStepButton,
      @NonNull LinearLayout messageBackgroundLayout, @NonNull LinearLayout moveCountLayout,
      @NonNull TextView moveCountTextView, @NonNull AppCompatButton notesButton,
      @NonNull TextView opponentTextView,
      @NonNull ImageView pawnPromotionBishopImageView,
      @NonNull ImageView pawnPromotionKnightImageView,
      @NonNull LinearLayout pawnPromotionPickerBishopButton,
      @NonNull AppCompatButton pawnPromotionPickerCancelButton,
      @NonNull LinearLayout pawnPromotionPickerKnightButton,
      @NonNull LinearLayout pawnPromotionPickerQueenButton,
      @NonNull LinearLayout pawnPromotionPickerRookButton,
      @NonNull LinearLayout pawnPromotionPickerView,
      @NonNull ImageView pawnPromotionQueenImageView,
      @NonNull ImageView pawnPromotionRookImageView,
      @NonNull RelativeLayoutCustom piecesLayout, @NonNull AppCompatButton planMovesButton,
      @NonNull ConstraintLayout planMovesLayout, @NonNull ImageView playermessageviewtail,
      @NonNull AppCompatButton rematchConfirmationCancelButton,
      @NonNull AppCompatButton rematchConfirmationRematchButton,
      @NonNull TextView rematchConfirmationTextView1,
      @NonNull LinearLayout rematchConfirmationView, @NonNull AppCompatButton rematchGameButton,
      @NonNull AppCompatButton stepBackPlanMoveButton,
      @NonNull AppCompatButton stopPlanMoveButton, @NonNull AppCompatButton submitMoveButton,
      @NonNull LinearLayout submitMoveLayout,
      @NonNull AppCompatButton submittingErrorAcceptButton,
      @NonNull TextView submittingErrorFeedbackTextView,
      @NonNull LinearLayout submittingErrorView, @NonNull ProgressBar submittingProgressBar,
      @NonNull ConstraintLayout submittingProgressView, @NonNull TextView titleTextView) {
    // rootView is the only private field and is reached through getRoot. Every other reference is
    // public final and read directly by callers.
    this.rootView = rootView;
    // Each assignment stores the instance bind found, not a copy. Changes made through a field,
    // such as visibility or text, act on the live view in the inflated tree.
    this.analyzeGameButton = analyzeGameButton;
    this.boardContainer = boardContainer;
    this.boardContainerScrollView = boardContainerScrollView;
    this.boardImageView = boardImageView;
    this.cancelMoveButton = cancelMoveButton;
    // Because every field is final, Java's definite-assignment rule forces each one to be set
    // exactly once in this constructor. A field added without an assignment here fails to compile.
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
    this.chatButton = chatButton;
    this.checkindicatorTextView = checkindicatorTextView;
    this.closeGameAnalysisButton = closeGameAnalysisButton;
    this.computerInfoButton = computerInfoButton;
    this.computerThinkingProgressBar = computerThinkingProgressBar;
    this.corruptGameButton = corruptGameButton;
    this.corruptGameProgressBar = corruptGameProgressBar;
    this.corruptGameProgressText = corruptGameProgressText;
    this.corruptGameTextView1 = corruptGameTextView1;
    this.corruptGameView = corruptGameView;
    this.decrementButton = decrementButton;
    this.decrementMovesLayout = decrementMovesLayout;
    this.decrementStepButton = decrementStepButton;
    this.deleteGameButton = deleteGameButton;
    this.deleteGameConfirmationCancelButton = deleteGameConfirmationCancelButton;
    this.deleteGameConfirmationDeleteButton = deleteGameConfirmationDeleteButton;
    this.deleteGameConfirmationTextView1 = deleteGameConfirmationTextView1;
    this.deleteGameConfirmationView = deleteGameConfirmationView;
    this.drawOfferResonseTextView1 = drawOfferResonseTextView1;
    this.drawOfferResonseTextView2 = drawOfferResonseTextView2;
    this.drawOfferResponseAcceptButton = drawOfferResponseAcceptButton;
    this.drawOfferResponseRejectButton = drawOfferResponseRejectButton;
    this.drawOfferResponseView = drawOfferResponseView;
    this.endGameButton = endGameButton;
    this.endGameConfirmationCancelButton = endGameConfirmationCancelButton;
    this.endGameConfirmationOfferDrawButton = endGameConfirmationOfferDrawButton;
    this.endGameConfirmationRejectUnstartedGameButton = endGameConfirmationRejectUnstartedGameButton;
    this.endGameConfirmationResignButton = endGameConfirmationResignButton;
    this.endGameConfirmationTextView1 = endGameConfirmationTextView1;
    this.endGameConfirmationTextView2 = endGameConfirmationTextView2;
    this.endGameConfirmationView = endGameConfirmationView;
    this.exploreMovesButton = exploreMovesButton;
    this.exportGameButton = exportGameButton;
    this.fastForwardButton = fastForwardButton;
    this.fastRewindButton = fastRewindButton;
    this.finishedGameOptionsAnalyzeButton = finishedGameOptionsAnalyzeButton;
    this.finishedGameOptionsCloseButton = finishedGameOptionsCloseButton;
    this.finishedGameOptionsHeadToHeadStatsButton = finishedGameOptionsHeadToHeadStatsButton;
    this.finishedGameOptionsNewRatingView = finishedGameOptionsNewRatingView;
    this.finishedGameOptionsRankedGameLayout = finishedGameOptionsRankedGameLayout;
    this.finishedGameOptionsRecordView = finishedGameOptionsRecordView;
    this.finishedGameOptionsRematchButton = finishedGameOptionsRematchButton;
    this.finishedGameOptionsStartRankedGameButton = finishedGameOptionsStartRankedGameButton;
    this.finishedGameOptionsTextView1 = finishedGameOptionsTextView1;
    this.finishedGameOptionsView = finishedGameOptionsView;
    this.gameButtonsContainer = gameButtonsContainer;
    this.gameOfferResponseAcceptButton = gameOfferResponseAcceptButton;
    this.gameOfferResponseRejectButton = gameOfferResponseRejectButton;
    this.gameOfferResponseTextView1 = gameOfferResponseTextView1;
    this.gameOfferResponseTextView2 = gameOfferResponseTextView2;
    this.gameOfferResponseView = gameOfferResponseView;
    this.gameOverNewRank = gameOverNewRank;
    this.gameOverTextView = gameOverTextView;
    this.gameOverView = gameOverView;
    this.gameViewAdPanel = gameViewAdPanel;
    // gameViewRootView and rootView are separate references to different views. getRoot returns
    // rootView and never this field.
    this.gameViewRootView = gameViewRootView;
    this.gameunreadchatindicator = gameunreadchatindicator;
    this.gameunreadchatmessage = gameunreadchatmessage;
    this.gameviewSyncProgress = gameviewSyncProgress;
    this.gameviewToolbar = gameviewToolbar;
    this.gridNotationLayout = gridNotationLayout;
    this.incrementButton = incrementButton;
    this.incrementStepButton = incrementStepButton;
    this.messageBackgroundLayout = messageBackgroundLayout;
    this.moveCountLayout = moveCountLayout;
    this.moveCountTextView = moveCountTextView;
    this.notesButton = notesButton;
    this.opponentTextView = opponentTextView;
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
    this.planMovesButton = planMovesButton;
    this.planMovesLayout = planMovesLayout;
    this.playermessageviewtail = playermessageviewtail;
    this.rematchConfirmationCancelButton = rematchConfirmationCancelButton;
    this.rematchConfirmationRematchButton = rematchConfirmationRematchButton;
    this.rematchConfirmationTextView1 = rematchConfirmationTextView1;
    this.rematchConfirmationView = rematchConfirmationView;
    this.rematchGameButton = rematchGameButton;
    this.stepBackPlanMoveButton = stepBackPlanMoveButton;
    this.stopPlanMoveButton = stopPlanMoveButton;
    this.submitMoveButton = submitMoveButton;
    this.submitMoveLayout = submitMoveLayout;
    this.submittingErrorAcceptButton = submittingErrorAcceptButton;
    this.submittingErrorFeedbackTextView = submittingErrorFeedbackTextView;
    this.submittingErrorView = submittingErrorView;
    this.submittingProgressBar = submittingProgressBar;
    this.submittingProgressView = submittingProgressView;
    // Last assignment. Once the constructor returns, every final field is set, and this binding
    // never changes which views it refers to, even if the views themselves are later detached.
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout through a covariant override.
   * Callers holding a GameviewBinding get the concrete root class without a cast, while generic
   * ViewBinding code still sees a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_ attributes are ignored because no container
   * exists to build layout params from. The new view is left detached.
   */
  @NonNull
  public static GameviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * for addView. When attachToParent is false, parent may be null; in that case it is used only by
   * the inflater to generate layout params.
   */
  @NonNull
  public static GameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With attachToRoot true,
    // LayoutInflater.inflate returns the parent instead of the new root, but bind needs the
    // layout's own top view to cast it to ConstraintLayout. Passing parent still turns the root's
    // layout_ attributes into params suited to that parent.
    View root = inflater.inflate(R.layout.gameview, parent, false);
    // Attaching by hand after inflation builds the same tree as inflating with attachToRoot true,
    // while keeping a reference to the new root.
    if (attachToParent) {
      // addView runs before bind. If a required id is missing, the exception is thrown after the
      // view has already been added to parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the id checks and the ConstraintLayout cast apply
    // equally to roots inflated here and roots supplied from elsewhere.
    return bind(root);
  }

  /**
   * Resolves each required id with ViewBindings.findChildViewById, which returns null when no
   * descendant of the root has that id. Any null aborts the whole binding with a
   * NullPointerException naming the id, so no partially filled binding is ever built. The root
   * must also be a ConstraintLayout, or the final cast throws.
   */
  @NonNull
  public static GameviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break. Each step writes the id
    // before looking it up, so after a break this variable holds exactly the id that was not
    // found.
    int id;
    // This labeled block works as a forward jump: break missingId skips the constructor call and
    // lands on the error reporting after the block. The label and the later String variable also
    // named missingId live in separate namespaces, so the names do not clash.
    missingId: {
      // The first missing id stops the scan, so later ids are never checked. For example, if both
      // boardContainer and titleTextView were absent, the exception would name only
      // boardContainer, because it comes first in this order.
      id = R.id.analyzeGameButton;
      // findChildViewById is generic, so the compiler inserts a cast to AppCompatButton at this
      // assignment. A view of an unrelated class carrying this id raises ClassCastException on
      // this line, not the missing-id NullPointerException.
      AppCompatButton analyzeGameButton = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this id. Breaking here leaves id set to
      // R.id.analyzeGameButton for the message.
      if (analyzeGameButton == null) {
        break missingId;
      }

      id = R.id.boardContainer;
      // findChildViewById searches only beneath the root. If rootView is not a ViewGroup it has no
      // children, every lookup returns null, and the first id, analyzeGameButton, is the one
      // reported.
      RelativeLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.boardContainerScrollView;
      // The cast target is the app class ScrollViewLocked. A plain ScrollView under this id would
      // be found by the search and then fail the cast on this line.
      ScrollViewLocked boardContainerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (boardContainerScrollView == null) {
        break missingId;
      }

      id = R.id.boardImageView;
      // Requires an AppCompatImageView instance at runtime. A bare ImageView under this id would
      // be found but rejected by the cast.
      AppCompatImageView boardImageView = ViewBindings.findChildViewById(rootView, id);
      if (boardImageView == null) {
        break missingId;
      }

      id = R.id.cancelMoveButton;
      AppCompatButton cancelMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelMoveButton == null) {
        break missingId;
      }

      // The sixteen black captured-piece lookups that follow are independent, and each one is
      // mandatory. A layout without one slot, say capturedpiecesblackpawn8, fails the whole bind
      // even if nothing ever reads that slot.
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
      // A TextView lookup inside a run of ImageView lookups. An ImageView under this id would fail
      // the cast here, because ImageView does not extend TextView.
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

      // The white lookups repeat the black pattern in the same name order. A slot removed from
      // only one color's set still fails here for that color.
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

      id = R.id.chatButton;
      AppCompatButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.checkindicatorTextView;
      TextView checkindicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkindicatorTextView == null) {
        break missingId;
      }

      id = R.id.closeGameAnalysisButton;
      // The cast target is AppCompatImageButton. A plain ImageButton with this id would be found
      // by the search but throw ClassCastException, unlike decrementButton, whose ImageButton
      // target accepts either class.
      AppCompatImageButton closeGameAnalysisButton = ViewBindings.findChildViewById(rootView, id);
      if (closeGameAnalysisButton == null) {
        break missingId;
      }

      id = R.id.computerInfoButton;
      AppCompatImageButton computerInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (computerInfoButton == null) {
        break missingId;
      }

      id = R.id.computerThinkingProgressBar;
      ProgressBar computerThinkingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (computerThinkingProgressBar == null) {
        break missingId;
      }

      id = R.id.corruptGameButton;
      AppCompatButton corruptGameButton = ViewBindings.findChildViewById(rootView, id);
      if (corruptGameButton == null) {
        break missingId;
      }

      id = R.id.corruptGameProgressBar;
      ProgressBar corruptGameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (corruptGameProgressBar == null) {
        break missingId;
      }

      id = R.id.corruptGameProgressText;
      TextView corruptGameProgressText = ViewBindings.findChildViewById(rootView, id);
      if (corruptGameProgressText == null) {
        break missingId;
      }

      id = R.id.corruptGameTextView1;
      TextView corruptGameTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (corruptGameTextView1 == null) {
        break missingId;
      }

      id = R.id.corruptGameView;
      LinearLayout corruptGameView = ViewBindings.findChildViewById(rootView, id);
      if (corruptGameView == null) {
        break missingId;
      }

      id = R.id.decrementButton;
      // The ImageButton cast accepts both ImageButton and AppCompatImageButton, so this lookup is
      // looser than the one for incrementButton further down.
      ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.decrementMovesLayout;
      RelativeLayout decrementMovesLayout = ViewBindings.findChildViewById(rootView, id);
      if (decrementMovesLayout == null) {
        break missingId;
      }

      id = R.id.decrementStepButton;
      ImageButton decrementStepButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementStepButton == null) {
        break missingId;
      }

      id = R.id.deleteGameButton;
      AppCompatButton deleteGameButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameButton == null) {
        break missingId;
      }

      id = R.id.deleteGameConfirmationCancelButton;
      AppCompatButton deleteGameConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.deleteGameConfirmationDeleteButton;
      AppCompatButton deleteGameConfirmationDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameConfirmationDeleteButton == null) {
        break missingId;
      }

      id = R.id.deleteGameConfirmationTextView1;
      TextView deleteGameConfirmationTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameConfirmationTextView1 == null) {
        break missingId;
      }

      id = R.id.deleteGameConfirmationView;
      LinearLayout deleteGameConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (deleteGameConfirmationView == null) {
        break missingId;
      }

      id = R.id.drawOfferResonseTextView1;
      // The R.id constant uses the same drawOfferResonse spelling as the field. It has to match
      // the layout's android:id exactly, or R.id has no such constant and this reference fails to
      // compile.
      TextView drawOfferResonseTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (drawOfferResonseTextView1 == null) {
        break missingId;
      }

      id = R.id.drawOfferResonseTextView2;
      TextView drawOfferResonseTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (drawOfferResonseTextView2 == null) {
        break missingId;
      }

      id = R.id.drawOfferResponseAcceptButton;
      AppCompatButton drawOfferResponseAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (drawOfferResponseAcceptButton == null) {
        break missingId;
      }

      id = R.id.drawOfferResponseRejectButton;
      AppCompatButton drawOfferResponseRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (drawOfferResponseRejectButton == null) {
        break missingId;
      }

      id = R.id.drawOfferResponseView;
      LinearLayout drawOfferResponseView = ViewBindings.findChildViewById(rootView, id);
      if (drawOfferResponseView == null) {
        break missingId;
      }

      id = R.id.endGameButton;
      AppCompatButton endGameButton = ViewBindings.findChildViewById(rootView, id);
      if (endGameButton == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationCancelButton;
      AppCompatButton endGameConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationOfferDrawButton;
      AppCompatButton endGameConfirmationOfferDrawButton = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationOfferDrawButton == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationRejectUnstartedGameButton;
      AppCompatButton endGameConfirmationRejectUnstartedGameButton = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationRejectUnstartedGameButton == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationResignButton;
      AppCompatButton endGameConfirmationResignButton = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationResignButton == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationTextView1;
      TextView endGameConfirmationTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationTextView1 == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationTextView2;
      TextView endGameConfirmationTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationTextView2 == null) {
        break missingId;
      }

      id = R.id.endGameConfirmationView;
      LinearLayout endGameConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (endGameConfirmationView == null) {
        break missingId;
      }

      id = R.id.exploreMovesButton;
      AppCompatButton exploreMovesButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreMovesButton == null) {
        break missingId;
      }

      id = R.id.exportGameButton;
      AppCompatButton exportGameButton = ViewBindings.findChildViewById(rootView, id);
      if (exportGameButton == null) {
        break missingId;
      }

      id = R.id.fastForwardButton;
      ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fastRewindButton;
      ImageButton fastRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsAnalyzeButton;
      AppCompatButton finishedGameOptionsAnalyzeButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsAnalyzeButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsCloseButton;
      AppCompatImageButton finishedGameOptionsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsCloseButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsHeadToHeadStatsButton;
      AppCompatButton finishedGameOptionsHeadToHeadStatsButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsHeadToHeadStatsButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsNewRatingView;
      TextView finishedGameOptionsNewRatingView = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsNewRatingView == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsRankedGameLayout;
      LinearLayout finishedGameOptionsRankedGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsRankedGameLayout == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsRecordView;
      TextView finishedGameOptionsRecordView = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsRecordView == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsRematchButton;
      AppCompatButton finishedGameOptionsRematchButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsRematchButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsStartRankedGameButton;
      AppCompatButton finishedGameOptionsStartRankedGameButton = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsStartRankedGameButton == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsTextView1;
      TextView finishedGameOptionsTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsTextView1 == null) {
        break missingId;
      }

      id = R.id.finishedGameOptionsView;
      // The cast target is RelativeLayout, so a ConstraintLayout or LinearLayout tag under this id
      // fails at this assignment even though the id is present.
      RelativeLayout finishedGameOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (finishedGameOptionsView == null) {
        break missingId;
      }

      id = R.id.gameButtonsContainer;
      LinearLayout gameButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameButtonsContainer == null) {
        break missingId;
      }

      id = R.id.gameOfferResponseAcceptButton;
      AppCompatButton gameOfferResponseAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (gameOfferResponseAcceptButton == null) {
        break missingId;
      }

      id = R.id.gameOfferResponseRejectButton;
      AppCompatButton gameOfferResponseRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (gameOfferResponseRejectButton == null) {
        break missingId;
      }

      id = R.id.gameOfferResponseTextView1;
      TextView gameOfferResponseTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (gameOfferResponseTextView1 == null) {
        break missingId;
      }

      id = R.id.gameOfferResponseTextView2;
      TextView gameOfferResponseTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (gameOfferResponseTextView2 == null) {
        break missingId;
      }

      id = R.id.gameOfferResponseView;
      LinearLayout gameOfferResponseView = ViewBindings.findChildViewById(rootView, id);
      if (gameOfferResponseView == null) {
        break missingId;
      }

      id = R.id.gameOverNewRank;
      TextView gameOverNewRank = ViewBindings.findChildViewById(rootView, id);
      if (gameOverNewRank == null) {
        break missingId;
      }

      id = R.id.gameOverTextView;
      TextView gameOverTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTextView == null) {
        break missingId;
      }

      id = R.id.gameOverView;
      LinearLayout gameOverView = ViewBindings.findChildViewById(rootView, id);
      if (gameOverView == null) {
        break missingId;
      }

      id = R.id.gameViewAdPanel;
      LinearLayout gameViewAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (gameViewAdPanel == null) {
        break missingId;
      }

      id = R.id.gameViewRootView;
      // Found like any other descendant. The search starts from the root's children, so this
      // succeeds only when a nested view carries the id; an id placed on the root alone would not
      // be found.
      ConstraintLayout gameViewRootView = ViewBindings.findChildViewById(rootView, id);
      if (gameViewRootView == null) {
        break missingId;
      }

      id = R.id.gameunreadchatindicator;
      LinearLayout gameunreadchatindicator = ViewBindings.findChildViewById(rootView, id);
      if (gameunreadchatindicator == null) {
        break missingId;
      }

      id = R.id.gameunreadchatmessage;
      TextView gameunreadchatmessage = ViewBindings.findChildViewById(rootView, id);
      if (gameunreadchatmessage == null) {
        break missingId;
      }

      id = R.id.gameviewSyncProgress;
      ProgressBar gameviewSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (gameviewSyncProgress == null) {
        break missingId;
      }

      id = R.id.gameview_toolbar;
      // The id constant is gameview_toolbar, while the local variable and field are
      // gameviewToolbar. The id is written in snake_case and the binding uses its camel-case form.
      Toolbar gameviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gameviewToolbar == null) {
        break missingId;
      }

      id = R.id.gridNotationLayout;
      // The cast target is the app's RelativeLayoutCustom. The layout must instantiate that exact
      // class, or a subclass, for this id.
      RelativeLayoutCustom gridNotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridNotationLayout == null) {
        break missingId;
      }

      id = R.id.incrementButton;
      // Requires the AppCompat variant. This is the stricter half of the increment/decrement pair,
      // since decrementButton's lookup accepts a plain ImageButton.
      AppCompatImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.incrementStepButton;
      ImageButton incrementStepButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementStepButton == null) {
        break missingId;
      }

      id = R.id.messageBackgroundLayout;
      LinearLayout messageBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageBackgroundLayout == null) {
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

      id = R.id.notesButton;
      AppCompatButton notesButton = ViewBindings.findChildViewById(rootView, id);
      if (notesButton == null) {
        break missingId;
      }

      id = R.id.opponentTextView;
      TextView opponentTextView = ViewBindings.findChildViewById(rootView, id);
      if (opponentTextView == null) {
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
      // The cast target is LinearLayout, so a Button under this id would fail, because Button does
      // not extend LinearLayout. The same applies to the other three promotion pickers.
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
      // Second RelativeLayoutCustom lookup. Like gridNotationLayout, it fails with
      // ClassCastException if the layout uses a plain RelativeLayout.
      RelativeLayoutCustom piecesLayout = ViewBindings.findChildViewById(rootView, id);
      if (piecesLayout == null) {
        break missingId;
      }

      id = R.id.planMovesButton;
      AppCompatButton planMovesButton = ViewBindings.findChildViewById(rootView, id);
      if (planMovesButton == null) {
        break missingId;
      }

      id = R.id.planMovesLayout;
      // A nested ConstraintLayout, one of three ConstraintLayout lookups besides the root cast,
      // the others being gameViewRootView and submittingProgressView.
      ConstraintLayout planMovesLayout = ViewBindings.findChildViewById(rootView, id);
      if (planMovesLayout == null) {
        break missingId;
      }

      id = R.id.playermessageviewtail;
      ImageView playermessageviewtail = ViewBindings.findChildViewById(rootView, id);
      if (playermessageviewtail == null) {
        break missingId;
      }

      id = R.id.rematchConfirmationCancelButton;
      AppCompatButton rematchConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (rematchConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.rematchConfirmationRematchButton;
      AppCompatButton rematchConfirmationRematchButton = ViewBindings.findChildViewById(rootView, id);
      if (rematchConfirmationRematchButton == null) {
        break missingId;
      }

      id = R.id.rematchConfirmationTextView1;
      TextView rematchConfirmationTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (rematchConfirmationTextView1 == null) {
        break missingId;
      }

      id = R.id.rematchConfirmationView;
      LinearLayout rematchConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (rematchConfirmationView == null) {
        break missingId;
      }

      id = R.id.rematchGameButton;
      AppCompatButton rematchGameButton = ViewBindings.findChildViewById(rootView, id);
      if (rematchGameButton == null) {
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

      id = R.id.submitMoveButton;
      AppCompatButton submitMoveButton = ViewBindings.findChildViewById(rootView, id);
      if (submitMoveButton == null) {
        break missingId;
      }

      id = R.id.submitMoveLayout;
      LinearLayout submitMoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitMoveLayout == null) {
        break missingId;
      }

      id = R.id.submittingErrorAcceptButton;
      AppCompatButton submittingErrorAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (submittingErrorAcceptButton == null) {
        break missingId;
      }

      id = R.id.submittingErrorFeedbackTextView;
      TextView submittingErrorFeedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (submittingErrorFeedbackTextView == null) {
        break missingId;
      }

      id = R.id.submittingErrorView;
      LinearLayout submittingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (submittingErrorView == null) {
        break missingId;
      }

      id = R.id.submitting_progress_bar;
      // The id constant is submitting_progress_bar, while the local variable and field are
      // submittingProgressBar, so searches in the layout must use the underscored name.
      ProgressBar submittingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submittingProgressBar == null) {
        break missingId;
      }

      id = R.id.submittingProgressView;
      // The cast target is ConstraintLayout. The submitting panel uses a different container type
      // from the LinearLayout-based submittingErrorView beside it.
      ConstraintLayout submittingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (submittingProgressView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      // Last lookup. Getting past its null check means every required id was found with a
      // compatible type.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when no break fired, with arguments in the constructor's parameter order. The
      // (ConstraintLayout) cast is checked at runtime: a root of any other class throws
      // ClassCastException here, after all lookups have already succeeded.
      return new GameviewBinding((ConstraintLayout) rootView, analyzeGameButton, boardContainer,
          boardContainerScrollView, boardImageView, cancelMoveButton, capturedpiecesblackbishop1,
          capturedpiecesblackbishop2, capturedpiecesblackknight1, capturedpiecesblackknight2,
          capturedpiecesblackpawn, capturedpiecesblackpawn2, capturedpiecesblackpawn3,
          capturedpiecesblackpawn4, capturedpiecesblackpawn5, capturedpiecesblackpawn6,
          capturedpiecesblackpawn7, capturedpiecesblackpawn8, capturedpiecesblackpiecescoretextview,
          capturedpiecesblackqueen, capturedpiecesblackrook1, capturedpiecesblackrook2,
          capturedpieceswhitebishop1, capturedpieceswhitebishop2, capturedpieceswhiteknight1,
          capturedpieceswhiteknight2, capturedpieceswhitepawn, capturedpieceswhitepawn2,
          capturedpieceswhitepawn3, capturedpieceswhitepawn4, capturedpieceswhitepawn5,
          capturedpieceswhitepawn6, capturedpieceswhitepawn7, capturedpieceswhitepawn8,
          capturedpieceswhitepiecescoretextview, capturedpieceswhitequeen, capturedpieceswhiterook1,
          capturedpieceswhiterook2, chatButton, checkindicatorTextView, closeGameAnalysisButton,
          computerInfoButton, computerThinkingProgressBar, corruptGameButton, corruptGameProgressBar,
          corruptGameProgressText, corruptGameTextView1, corruptGameView, decrementButton,
          decrementMovesLayout, decrementStepButton, deleteGameButton,
          deleteGameConfirmationCancelButton, deleteGameConfirmationDeleteButton,
          deleteGameConfirmationTextView1, deleteGameConfirmationView, drawOfferResonseTextView1,
          drawOfferResonseTextView2, drawOfferResponseAcceptButton, drawOfferResponseRejectButton,
          drawOfferResponseView, endGameButton, endGameConfirmationCancelButton,
          endGameConfirmationOfferDrawButton, endGameConfirmationRejectUnstartedGameButton,
          endGameConfirmationResignButton, endGameConfirmationTextView1,
          endGameConfirmationTextView2, endGameConfirmationView, exploreMovesButton,
          exportGameButton, fastForwardButton, fastRewindButton, finishedGameOptionsAnalyzeButton,
          finishedGameOptionsCloseButton, finishedGameOptionsHeadToHeadStatsButton,
          finishedGameOptionsNewRatingView, finishedGameOptionsRankedGameLayout,
          finishedGameOptionsRecordView, finishedGameOptionsRematchButton,
          finishedGameOptionsStartRankedGameButton, finishedGameOptionsTextView1,
          finishedGameOptionsView, gameButtonsContainer, gameOfferResponseAcceptButton,
          gameOfferResponseRejectButton, gameOfferResponseTextView1, gameOfferResponseTextView2,
          gameOfferResponseView, gameOverNewRank, gameOverTextView, gameOverView, gameViewAdPanel,
          gameViewRootView, gameunreadchatindicator, gameunreadchatmessage, gameviewSyncProgress,
          gameviewToolbar, gridNotationLayout, incrementButton, incrementStepButton,
          messageBackgroundLayout, moveCountLayout, moveCountTextView, notesButton, opponentTextView,
          pawnPromotionBishopImageView, pawnPromotionKnightImageView,
          pawnPromotionPickerBishopButton, pawnPromotionPickerCancelButton,
          pawnPromotionPickerKnightButton, pawnPromotionPickerQueenButton,
          pawnPromotionPickerRookButton, pawnPromotionPickerView, pawnPromotionQueenImageView,
          pawnPromotionRookImageView, piecesLayout, planMovesButton, planMovesLayout,
          playermessageviewtail, rematchConfirmationCancelButton, rematchConfirmationRematchButton,
          rematchConfirmationTextView1, rematchConfirmationView, rematchGameButton,
          stepBackPlanMoveButton, stopPlanMoveButton, submitMoveButton, submitMoveLayout,
          submittingErrorAcceptButton, submittingErrorFeedbackTextView, submittingErrorView,
          submittingProgressBar, submittingProgressView, titleTextView);
    }
    // Runs only after a break, with id holding the missing resource. getResourceName turns the raw
    // int into a qualified name of the form package:id/entry, so a missing titleTextView is
    // reported as its named id instead of a number. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, matching the non-null promise of the fields, with the
    // message built from the fixed prefix and that name. The exception is unchecked, so callers of
    // bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
