/*
 * Binds the your-move game row layout, exposing four text views and two image views under a
 * ConstraintLayout root. Its fields match the their-move row binding except that the second image
 * is looked up under game_row_your_move_rook_image. inflate hands the new root to bind, which
 * looks up each child by ID and either returns a complete binding or throws naming the first
 * absent one.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class GameRowYourMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomtext;

  @NonNull
  public final TextView bottomtextred;

  @NonNull
  public final ImageView gameRowChatIndicator;

  @NonNull
  public final ImageView gameRowYourMoveRookImage;

  @NonNull
  public final TextView rankedtext;

  @NonNull
  public final TextView toptext;

  private GameRowYourMoveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomtext,
      @NonNull TextView bottomtextred, @NonNull ImageView gameRowChatIndicator,
      @NonNull ImageView gameRowYourMoveRookImage, @NonNull TextView rankedtext,
      @NonNull TextView toptext) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.bottomtextred = bottomtextred;
    this.gameRowChatIndicator = gameRowChatIndicator;
    this.gameRowYourMoveRookImage = gameRowYourMoveRookImage;
    this.rankedtext = rankedtext;
    this.toptext = toptext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRowYourMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRowYourMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call yields the row root, which bind must cast to
    // ConstraintLayout; attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.game_row_your_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRowYourMoveBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is set before its search, so a break leaves id naming the missing view; if only
    // toptext were absent, all five earlier lookups would succeed and the message would name
    // toptext.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.bottomtextred;
      TextView bottomtextred = ViewBindings.findChildViewById(rootView, id);
      if (bottomtextred == null) {
        break missingId;
      }

      id = R.id.game_row_chat_indicator;
      ImageView gameRowChatIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gameRowChatIndicator == null) {
        break missingId;
      }

      id = R.id.game_row_your_move_rook_image;
      ImageView gameRowYourMoveRookImage = ViewBindings.findChildViewById(rootView, id);
      if (gameRowYourMoveRookImage == null) {
        break missingId;
      }

      id = R.id.rankedtext;
      TextView rankedtext = ViewBindings.findChildViewById(rootView, id);
      if (rankedtext == null) {
        break missingId;
      }

      id = R.id.toptext;
      TextView toptext = ViewBindings.findChildViewById(rootView, id);
      if (toptext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new GameRowYourMoveBinding((ConstraintLayout) rootView, bottomtext, bottomtextred,
          gameRowChatIndicator, gameRowYourMoveRookImage, rankedtext, toptext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
