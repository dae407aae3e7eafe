/*
 * Binds the finished-game row layout, exposing seven child views under a ConstraintLayout root:
 * three text views, three image views and a RelativeLayout. The inflate overloads create the tree
 * from the layout resource and hand its root to bind, which resolves each child by ID in turn. A
 * binding is constructed only once every child is found; otherwise bind throws with the resource
 * name of the first missing one. The fields are final, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class GameRowFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomtext;

  @NonNull
  public final RelativeLayout finishedgamerowlayout;

  @NonNull
  public final ImageView gameRowChatIndicator;

  @NonNull
  public final ImageView loseicon;

  @NonNull
  public final TextView rankedtext;

  @NonNull
  public final TextView toptext;

  @NonNull
  public final ImageView winicon;

  private GameRowFinishedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomtext,
      @NonNull RelativeLayout finishedgamerowlayout, @NonNull ImageView gameRowChatIndicator,
      @NonNull ImageView loseicon, @NonNull TextView rankedtext, @NonNull TextView toptext,
      @NonNull ImageView winicon) {
    this.rootView = rootView;
    this.bottomtext = bottomtext;
    this.finishedgamerowlayout = finishedgamerowlayout;
    this.gameRowChatIndicator = gameRowChatIndicator;
    this.loseicon = loseicon;
    this.rankedtext = rankedtext;
    this.toptext = toptext;
    this.winicon = winicon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRowFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRowFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the returned view is this layout's root and can
    // be cast in bind; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.game_row_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRowFinishedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so after a break it names the missing view; for
    // example, if bottomtext and finishedgamerowlayout are found but the chat indicator is not,
    // the error names game_row_chat_indicator.
    missingId: {
      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.finishedgamerowlayout;
      RelativeLayout finishedgamerowlayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedgamerowlayout == null) {
        break missingId;
      }

      id = R.id.game_row_chat_indicator;
      ImageView gameRowChatIndicator = ViewBindings.findChildViewById(rootView, id);
      if (gameRowChatIndicator == null) {
        break missingId;
      }

      id = R.id.loseicon;
      ImageView loseicon = ViewBindings.findChildViewById(rootView, id);
      if (loseicon == null) {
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

      id = R.id.winicon;
      ImageView winicon = ViewBindings.findChildViewById(rootView, id);
      if (winicon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GameRowFinishedBinding((ConstraintLayout) rootView, bottomtext,
          finishedgamerowlayout, gameRowChatIndicator, loseicon, rankedtext, toptext, winicon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
