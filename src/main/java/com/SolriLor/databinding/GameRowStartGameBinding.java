/*
 * Binds the start-game row, a ConstraintLayout root holding one AppCompatButton. inflate creates
 * the tree and delegates to bind, which finds the button by ID and throws if the layout lacks it,
 * so the public button field is never null on a returned binding.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class GameRowStartGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton gameRowStartGameButton;

  private GameRowStartGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton gameRowStartGameButton) {
    this.rootView = rootView;
    this.gameRowStartGameButton = gameRowStartGameButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRowStartGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRowStartGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is added to it separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.game_row_start_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRowStartGameBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean the button is absent, and id still holds
    // game_row_start_game_button for the error message.
    missingId: {
      id = R.id.game_row_start_game_button;
      AppCompatButton gameRowStartGameButton = ViewBindings.findChildViewById(rootView, id);
      if (gameRowStartGameButton == null) {
        break missingId;
      }

      return new GameRowStartGameBinding((ConstraintLayout) rootView, gameRowStartGameButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
