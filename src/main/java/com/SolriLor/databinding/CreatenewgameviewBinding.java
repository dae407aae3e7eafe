/*
 * Exposes thirteen required views of the createnewgameview layout as final fields on one object:
 * eight LinearLayouts, three AppCompatButtons and two TextViews. The inflate overloads build the
 * tree and defer to bind. bind searches under the root for each id in a fixed order, stops at the
 * first one absent and throws a NullPointerException naming it. Only when all thirteen are found
 * does it call the private constructor, so a returned binding never holds a null view.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class CreatenewgameviewBinding implements ViewBinding {
  /**
   * Root of the tree; bind stores the same View it was given, cast to ConstraintLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contactsButton;

  @NonNull
  public final LinearLayout createComputerGameButton;

  @NonNull
  public final LinearLayout createHandoffGameButton;

  @NonNull
  public final AppCompatButton createRandomGameConfirmationButton;

  @NonNull
  public final AppCompatButton createRandomGameConfirmationCancelButton;

  @NonNull
  public final LinearLayout createRandomGameConfirmationView;

  @NonNull
  public final AppCompatButton createRandomGameErrorOKButton;

  @NonNull
  public final TextView createRandomGameErrorTextView;

  @NonNull
  public final LinearLayout createRandomGameErrorView;

  @NonNull
  public final TextView createRandomGameInstructions;

  @NonNull
  public final LinearLayout createRandomGameProgressView;

  @NonNull
  public final LinearLayout createRandomOpponentGameButton;

  @NonNull
  public final LinearLayout createUsernameGameButton;

  /**
   * The constructor is private, so instances come only from bind, after each argument has been
   * checked against null.
   */
  private CreatenewgameviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contactsButton, @NonNull LinearLayout createComputerGameButton,
      @NonNull LinearLayout createHandoffGameButton,
      @NonNull AppCompatButton createRandomGameConfirmationButton,
      @NonNull AppCompatButton createRandomGameConfirmationCancelButton,
      @NonNull LinearLayout createRandomGameConfirmationView,
      @NonNull AppCompatButton createRandomGameErrorOKButton,
      @NonNull TextView createRandomGameErrorTextView,
      @NonNull LinearLayout createRandomGameErrorView,
      @NonNull TextView createRandomGameInstructions,
      @NonNull LinearLayout createRandomGameProgressView,
      @NonNull LinearLayout createRandomOpponentGameButton,
      @NonNull LinearLayout createUsernameGameButton) {
    this.rootView = rootView;
    this.contactsButton = contactsButton;
    this.createComputerGameButton = createComputerGameButton;
    this.createHandoffGameButton = createHandoffGameButton;
    this.createRandomGameConfirmationButton = createRandomGameConfirmationButton;
    this.createRandomGameConfirmationCancelButton = createRandomGameConfirmationCancelButton;
    this.createRandomGameConfirmationView = createRandomGameConfirmationView;
    this.createRandomGameErrorOKButton = createRandomGameErrorOKButton;
    this.createRandomGameErrorTextView = createRandomGameErrorTextView;
    this.createRandomGameErrorView = createRandomGameErrorView;
    this.createRandomGameInstructions = createRandomGameInstructions;
    this.createRandomGameProgressView = createRandomGameProgressView;
    this.createRandomOpponentGameButton = createRandomOpponentGameButton;
    this.createUsernameGameButton = createUsernameGameButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatenewgameviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so placing the root in the view
    // hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatenewgameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the inflated root for bind, while
    // parent, when given, still supplies layout params. If attachToParent is true the root is
    // added afterwards, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.createnewgameview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatenewgameviewBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The first absent id in this sequence is the one reported, and later ids are not looked up.
      // For example, if createHandoffGameButton and createUsernameGameButton are both missing, the
      // message names only createHandoffGameButton.
      id = R.id.contactsButton;
      LinearLayout contactsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactsButton == null) {
        break missingId;
      }

      id = R.id.createComputerGameButton;
      LinearLayout createComputerGameButton = ViewBindings.findChildViewById(rootView, id);
      if (createComputerGameButton == null) {
        break missingId;
      }

      id = R.id.createHandoffGameButton;
      LinearLayout createHandoffGameButton = ViewBindings.findChildViewById(rootView, id);
      if (createHandoffGameButton == null) {
        break missingId;
      }

      id = R.id.createRandomGameConfirmationButton;
      // The AppCompatButton type is inferred from this declaration. A view with this id of another
      // class throws ClassCastException here instead of reaching the missing-view path.
      AppCompatButton createRandomGameConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameConfirmationButton == null) {
        break missingId;
      }

      id = R.id.createRandomGameConfirmationCancelButton;
      AppCompatButton createRandomGameConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.createRandomGameConfirmationView;
      LinearLayout createRandomGameConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameConfirmationView == null) {
        break missingId;
      }

      id = R.id.createRandomGameErrorOKButton;
      AppCompatButton createRandomGameErrorOKButton = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameErrorOKButton == null) {
        break missingId;
      }

      id = R.id.createRandomGameErrorTextView;
      TextView createRandomGameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameErrorTextView == null) {
        break missingId;
      }

      id = R.id.createRandomGameErrorView;
      LinearLayout createRandomGameErrorView = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameErrorView == null) {
        break missingId;
      }

      id = R.id.createRandomGameInstructions;
      TextView createRandomGameInstructions = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameInstructions == null) {
        break missingId;
      }

      id = R.id.createRandomGameProgressView;
      LinearLayout createRandomGameProgressView = ViewBindings.findChildViewById(rootView, id);
      if (createRandomGameProgressView == null) {
        break missingId;
      }

      id = R.id.createRandomOpponentGameButton;
      LinearLayout createRandomOpponentGameButton = ViewBindings.findChildViewById(rootView, id);
      if (createRandomOpponentGameButton == null) {
        break missingId;
      }

      id = R.id.createUsernameGameButton;
      LinearLayout createUsernameGameButton = ViewBindings.findChildViewById(rootView, id);
      if (createUsernameGameButton == null) {
        break missingId;
      }

      // The thirteen arguments follow the constructor's parameter order. Eight are LinearLayouts,
      // so swapping two of them would still compile but bind the wrong views. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new CreatenewgameviewBinding((ConstraintLayout) rootView, contactsButton,
          createComputerGameButton, createHandoffGameButton,
          createRandomGameConfirmationButton, createRandomGameConfirmationCancelButton,
          createRandomGameConfirmationView, createRandomGameErrorOKButton,
          createRandomGameErrorTextView, createRandomGameErrorView,
          createRandomGameInstructions, createRandomGameProgressView,
          createRandomOpponentGameButton, createUsernameGameButton);
    }
    // Reached only after a break. getResourceName expands the int id into package:type/entry form,
    // for example com.SolriLor:id/contactsButton, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
