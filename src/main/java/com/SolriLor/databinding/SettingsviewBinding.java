/*
 * Binds the R.layout.settingsview view tree to typed fields. inflate creates the tree and passes
 * its root to bind, and bind can also be called on a tree that already exists. bind looks up
 * eighteen required child views by id, in a fixed order, and hands them to the private
 * constructor. If a child is missing, binding stops at the first one and throws a
 * NullPointerException naming its resource id, so a returned binding never holds a null field. The
 * root must be a ConstraintLayout or the cast in bind fails.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * Holds view references and nothing else. Every field is final, so an instance stays tied to the
 * one tree it was bound to, and a freshly inflated tree needs a new bind call.
 */
public final class SettingsviewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changingSettingProgressView;

  @NonNull
  public final LinearLayout settingsBlueBoardLayout;

  /**
   * Like every view field, this is public and final: callers read it directly, and the reference
   * cannot be reassigned after construction.
   */
  @NonNull
  public final AppCompatButton settingsChangeNotificationSettingsButton;

  @NonNull
  public final AppCompatButton settingsChangePasswordButton;

  @NonNull
  public final AppCompatButton settingsContactButton;

  @NonNull
  public final AppCompatButton settingsDeleteAccountButton;

  @NonNull
  public final AppCompatButton settingsGetMoreGamesByPostButton;

  @NonNull
  public final LinearLayout settingsGrayBoardLayout;

  @NonNull
  public final LinearLayout settingsGreenBoardLayout;

  @NonNull
  public final LinearLayout settingsRedBoardLayout;

  @NonNull
  public final CheckBox settingsViewFlipPiecesForBlackCheckBox;

  @NonNull
  public final LinearLayout settingsViewGameAnalysisSearchDepth;

  @NonNull
  public final TextView settingsViewGameAnalysisSearchDepthTextView;

  @NonNull
  public final CheckBox settingsViewPushEnabledCheckBox;

  @NonNull
  public final CheckBox settingsViewShowBestMoveExploringCheckBox;

  @NonNull
  public final CheckBox settingsViewShowGridNotationCheckBox;

  @NonNull
  public final CheckBox settingsViewVibrateCheckBox;

  @NonNull
  public final LinearLayout settingsWoodBoardLayout;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. Many
   * parameters share a type, so a reordering here that is not mirrored in the new call in bind
   * would still compile and silently put views in the wrong fields.
   */
  private SettingsviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changingSettingProgressView,
      @NonNull LinearLayout settingsBlueBoardLayout,
      @NonNull AppCompatButton settingsChangeNotificationSettingsButton,
      @NonNull AppCompatButton settingsChangePasswordButton,
      @NonNull AppCompatButton settingsContactButton,
      @NonNull AppCompatButton settingsDeleteAccountButton,
      @NonNull AppCompatButton settingsGetMoreGamesByPostButton,
      @NonNull LinearLayout settingsGrayBoardLayout,
      @NonNull LinearLayout settingsGreenBoardLayout,
      @NonNull LinearLayout settingsRedBoardLayout,
      @NonNull CheckBox settingsViewFlipPiecesForBlackCheckBox,
      @NonNull LinearLayout settingsViewGameAnalysisSearchDepth,
      @NonNull TextView settingsViewGameAnalysisSearchDepthTextView,
      @NonNull CheckBox settingsViewPushEnabledCheckBox,
      @NonNull CheckBox settingsViewShowBestMoveExploringCheckBox,
      @NonNull CheckBox settingsViewShowGridNotationCheckBox,
      @NonNull CheckBox settingsViewVibrateCheckBox,
      @NonNull LinearLayout settingsWoodBoardLayout) {
    this.rootView = rootView;
    this.changingSettingProgressView = changingSettingProgressView;
    this.settingsBlueBoardLayout = settingsBlueBoardLayout;
    this.settingsChangeNotificationSettingsButton = settingsChangeNotificationSettingsButton;
    this.settingsChangePasswordButton = settingsChangePasswordButton;
    this.settingsContactButton = settingsContactButton;
    this.settingsDeleteAccountButton = settingsDeleteAccountButton;
    this.settingsGetMoreGamesByPostButton = settingsGetMoreGamesByPostButton;
    this.settingsGrayBoardLayout = settingsGrayBoardLayout;
    this.settingsGreenBoardLayout = settingsGreenBoardLayout;
    this.settingsRedBoardLayout = settingsRedBoardLayout;
    this.settingsViewFlipPiecesForBlackCheckBox = settingsViewFlipPiecesForBlackCheckBox;
    this.settingsViewGameAnalysisSearchDepth = settingsViewGameAnalysisSearchDepth;
    this.settingsViewGameAnalysisSearchDepthTextView = settingsViewGameAnalysisSearchDepthTextView;
    this.settingsViewPushEnabledCheckBox = settingsViewPushEnabledCheckBox;
    this.settingsViewShowBestMoveExploringCheckBox = settingsViewShowBestMoveExploringCheckBox;
    this.settingsViewShowGridNotationCheckBox = settingsViewShowGridNotationCheckBox;
    this.settingsViewVibrateCheckBox = settingsViewVibrateCheckBox;
    this.settingsWoodBoardLayout = settingsWoodBoardLayout;
  }

  /**
   * Returns the view that bind received, not a copy, so its children are the same objects the
   * fields point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent. The tree is not attached anywhere and has no
   * parent from which to build layout params for its root, so the caller adds getRoot() to a
   * container itself.
   */
  @NonNull
  public static SettingsviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. With true, LayoutInflater.inflate
    // would return the parent rather than the layout's own root, and bind would search from the
    // wrong view. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.settingsview, parent, false);
    // Attaching here after inflation gives the same final tree as attachToRoot true, while root
    // keeps pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing the exception is thrown with the
    // view already attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose ids match this layout; ViewBindings.findChildViewById searches beneath
   * the root for each id.
   */
  @NonNull
  public static SettingsviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the code after the block, so the throw below is
    // reached only on a failed lookup. The label and the String local below share a name but not a
    // namespace, so they do not clash.
    missingId: {
      id = R.id.changingSettingProgressView;
      // findChildViewById is generic and takes its type from the assignment. A view with this id
      // but of another class fails here with ClassCastException, not through the missing-view
      // path.
      LinearLayout changingSettingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (changingSettingProgressView == null) {
        break missingId;
      }

      // Worked case: if the previous view was found but this one is absent, id holds
      // R.id.settingsBlueBoardLayout when the break fires, and the message names that id.
      id = R.id.settingsBlueBoardLayout;
      LinearLayout settingsBlueBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsBlueBoardLayout == null) {
        break missingId;
      }

      id = R.id.settingsChangeNotificationSettingsButton;
      AppCompatButton settingsChangeNotificationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeNotificationSettingsButton == null) {
        break missingId;
      }

      id = R.id.settingsChangePasswordButton;
      AppCompatButton settingsChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangePasswordButton == null) {
        break missingId;
      }

      id = R.id.settingsContactButton;
      AppCompatButton settingsContactButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactButton == null) {
        break missingId;
      }

      id = R.id.settingsDeleteAccountButton;
      AppCompatButton settingsDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.settingsGetMoreGamesByPostButton;
      AppCompatButton settingsGetMoreGamesByPostButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsGetMoreGamesByPostButton == null) {
        break missingId;
      }

      id = R.id.settingsGrayBoardLayout;
      LinearLayout settingsGrayBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsGrayBoardLayout == null) {
        break missingId;
      }

      id = R.id.settingsGreenBoardLayout;
      LinearLayout settingsGreenBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsGreenBoardLayout == null) {
        break missingId;
      }

      id = R.id.settingsRedBoardLayout;
      LinearLayout settingsRedBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsRedBoardLayout == null) {
        break missingId;
      }

      id = R.id.settingsViewFlipPiecesForBlackCheckBox;
      CheckBox settingsViewFlipPiecesForBlackCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewFlipPiecesForBlackCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsViewGameAnalysisSearchDepth;
      LinearLayout settingsViewGameAnalysisSearchDepth = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewGameAnalysisSearchDepth == null) {
        break missingId;
      }

      id = R.id.settingsViewGameAnalysisSearchDepthTextView;
      TextView settingsViewGameAnalysisSearchDepthTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewGameAnalysisSearchDepthTextView == null) {
        break missingId;
      }

      id = R.id.settingsViewPushEnabledCheckBox;
      CheckBox settingsViewPushEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewPushEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsViewShowBestMoveExploringCheckBox;
      CheckBox settingsViewShowBestMoveExploringCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewShowBestMoveExploringCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsViewShowGridNotationCheckBox;
      CheckBox settingsViewShowGridNotationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewShowGridNotationCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsViewVibrateCheckBox;
      CheckBox settingsViewVibrateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewVibrateCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsWoodBoardLayout;
      LinearLayout settingsWoodBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsWoodBoardLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast assumes the layout's
      // top element is a ConstraintLayout; any other root class throws ClassCastException instead
      // of the missing-view error.
      return new SettingsviewBinding((ConstraintLayout) rootView, changingSettingProgressView,
          settingsBlueBoardLayout, settingsChangeNotificationSettingsButton,
          settingsChangePasswordButton, settingsContactButton, settingsDeleteAccountButton,
          settingsGetMoreGamesByPostButton, settingsGrayBoardLayout, settingsGreenBoardLayout,
          settingsRedBoardLayout, settingsViewFlipPiecesForBlackCheckBox,
          settingsViewGameAnalysisSearchDepth, settingsViewGameAnalysisSearchDepthTextView,
          settingsViewPushEnabledCheckBox, settingsViewShowBestMoveExploringCheckBox,
          settingsViewShowGridNotationCheckBox, settingsViewVibrateCheckBox,
          settingsWoodBoardLayout);
    }
    // id still holds the failing lookup's id, because each step assigns id before searching and
    // the block stops at the first null. getResourceName turns it into the package:type/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate need no try block; it
    // surfaces a mismatch between the layout file and this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
