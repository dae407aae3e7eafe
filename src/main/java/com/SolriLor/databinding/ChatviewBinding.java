/*
 * Holds typed references to the twelve required views of the chatview layout: four LinearLayouts,
 * two Buttons, two TextViews, a ScrollView, a Toolbar, an EditText and a ProgressBar, all under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind looks up each id in
 * turn under the root and builds the binding only after all twelve are found. A missing id stops
 * bind with a NullPointerException naming that id, so callers never receive a half-filled binding.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class ChatviewBinding implements ViewBinding {
  /**
   * The same View that was passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chatMessagesLayout;

  @NonNull
  public final ScrollView chatScrollView;

  @NonNull
  public final Button chatSendButton;

  @NonNull
  public final Toolbar chatviewToolbar;

  @NonNull
  public final EditText enteredMessageEditText;

  @NonNull
  public final Button errorAcceptButton;

  @NonNull
  public final TextView errorFeedbackTextView;

  @NonNull
  public final LinearLayout errorMessage;

  @NonNull
  public final LinearLayout firstchathint;

  @NonNull
  public final ProgressBar gameviewSyncProgress;

  @NonNull
  public final LinearLayout sendingProgressView;

  @NonNull
  public final TextView titleTextView;

  private ChatviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatMessagesLayout, @NonNull ScrollView chatScrollView,
      @NonNull Button chatSendButton, @NonNull Toolbar chatviewToolbar,
      @NonNull EditText enteredMessageEditText, @NonNull Button errorAcceptButton,
      @NonNull TextView errorFeedbackTextView, @NonNull LinearLayout errorMessage,
      @NonNull LinearLayout firstchathint, @NonNull ProgressBar gameviewSyncProgress,
      @NonNull LinearLayout sendingProgressView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chatMessagesLayout = chatMessagesLayout;
    this.chatScrollView = chatScrollView;
    this.chatSendButton = chatSendButton;
    this.chatviewToolbar = chatviewToolbar;
    this.enteredMessageEditText = enteredMessageEditText;
    this.errorAcceptButton = errorAcceptButton;
    this.errorFeedbackTextView = errorFeedbackTextView;
    this.errorMessage = errorMessage;
    this.firstchathint = firstchathint;
    this.gameviewSyncProgress = gameviewSyncProgress;
    this.sendingProgressView = sendingProgressView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent drops the root's layout attributes, so the caller decides how the root
    // is laid out when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attach is false, the return value is the inflated root and not parent; bind relies
    // on that to search the right tree. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.chatview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatviewBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order. When several are missing, the message names only the
      // first one reached; for example, it names chatScrollView over titleTextView.
      id = R.id.chatMessagesLayout;
      LinearLayout chatMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesLayout == null) {
        break missingId;
      }

      id = R.id.chatScrollView;
      ScrollView chatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollView == null) {
        break missingId;
      }

      id = R.id.chatSendButton;
      Button chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      // The resource id here is chatview_toolbar while the field is chatviewToolbar; the two are
      // linked only through this lookup and the constructor call below.
      id = R.id.chatview_toolbar;
      Toolbar chatviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatviewToolbar == null) {
        break missingId;
      }

      id = R.id.enteredMessageEditText;
      EditText enteredMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (enteredMessageEditText == null) {
        break missingId;
      }

      id = R.id.errorAcceptButton;
      Button errorAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (errorAcceptButton == null) {
        break missingId;
      }

      id = R.id.errorFeedbackTextView;
      TextView errorFeedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorFeedbackTextView == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      LinearLayout errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.firstchathint;
      LinearLayout firstchathint = ViewBindings.findChildViewById(rootView, id);
      if (firstchathint == null) {
        break missingId;
      }

      id = R.id.gameviewSyncProgress;
      // The declared type drives the generic cast, so a view with this id that is not a
      // ProgressBar throws ClassCastException at this assignment.
      ProgressBar gameviewSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (gameviewSyncProgress == null) {
        break missingId;
      }

      id = R.id.sendingProgressView;
      LinearLayout sendingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sendingProgressView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments are matched to constructor parameters by position. Several share a type, such as
      // the four LinearLayouts and two Buttons, so swapping two of them would still compile but
      // bind the wrong views.
      return new ChatviewBinding((ConstraintLayout) rootView, chatMessagesLayout, chatScrollView,
          chatSendButton, chatviewToolbar, enteredMessageEditText, errorAcceptButton,
          errorFeedbackTextView, errorMessage, firstchathint, gameviewSyncProgress,
          sendingProgressView, titleTextView);
    }
    // Reached only through a break. getResourceName expands the int id into package:type/entry
    // form, for example com.SolriLor:id/chatScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
