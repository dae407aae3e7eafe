/*
 * Wraps the createnewusernamegameview layout in an object whose final fields hold its root
 * ConstraintLayout and eleven named child views, so callers reach those views without their own id
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves every
 * child by resource id, in field order, and calls the private constructor only when all eleven are
 * found. Otherwise it throws, naming the first absent id. The object keeps no other state, and its
 * fields never change after construction.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

/**
 * Final, with a private constructor, so bind, reached directly or through inflate, is the only way
 * to get an instance.
 */
public final class CreatenewusernamegameviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the very view it was given,
   * so it is the caller's object, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createNewUsernameGameErrorTextView;

  @NonNull
  public final ProgressBar createNewUsernameGameProgressBar;

  @NonNull
  public final TextView creatingGameProgressTextView;

  /**
   * findChildViewById returns whatever type the assignment asks for, so a view with this id that
   * is not an EditText fails in bind with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EditText enteredUsernameEditText;

  @NonNull
  public final TextView findUsernameErrorTextView;

  @NonNull
  public final ProgressBar findUsernameProgressBar;

  @NonNull
  public final TextView findUsernameSuccessTextView;

  @NonNull
  public final TextView findusernamesearchinstructions;

  /**
   * The view found under this id must be an AppCompatButton or a subclass, or the assignment in
   * bind fails with a cast error.
   */
  @NonNull
  public final AppCompatButton foundUsernameButton;

  @NonNull
  public final ListView friendsUsernamesListView;

  @NonNull
  public final AppCompatButton usernameSearchButton;

  private CreatenewusernamegameviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createNewUsernameGameErrorTextView,
      @NonNull ProgressBar createNewUsernameGameProgressBar,
      @NonNull TextView creatingGameProgressTextView, @NonNull EditText enteredUsernameEditText,
      @NonNull TextView findUsernameErrorTextView, @NonNull ProgressBar findUsernameProgressBar,
      @NonNull TextView findUsernameSuccessTextView,
      @NonNull TextView findusernamesearchinstructions,
      @NonNull AppCompatButton foundUsernameButton, @NonNull ListView friendsUsernamesListView,
      @NonNull AppCompatButton usernameSearchButton) {
    this.rootView = rootView;
    this.createNewUsernameGameErrorTextView = createNewUsernameGameErrorTextView;
    this.createNewUsernameGameProgressBar = createNewUsernameGameProgressBar;
    this.creatingGameProgressTextView = creatingGameProgressTextView;
    this.enteredUsernameEditText = enteredUsernameEditText;
    this.findUsernameErrorTextView = findUsernameErrorTextView;
    this.findUsernameProgressBar = findUsernameProgressBar;
    this.findUsernameSuccessTextView = findUsernameSuccessTextView;
    this.findusernamesearchinstructions = findusernamesearchinstructions;
    this.foundUsernameButton = foundUsernameButton;
    this.friendsUsernamesListView = friendsUsernamesListView;
    this.usernameSearchButton = usernameSearchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, the top of the tree that every other field lives inside.
    return rootView;
  }

  @NonNull
  public static CreatenewusernamegameviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container; use the
    // three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatenewusernamegameviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies
    // LayoutParams suited to its type. Attaching is left to addView below, which adds the root
    // after parent's existing children.
    View root = inflater.inflate(R.layout.createnewusernamegameview, parent, false);
    // Setting attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path to a binding ends in bind, so inflate and bind enforce the same required-view
    // check.
    return bind(root);
  }

  @NonNull
  public static CreatenewusernamegameviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried. Success
    // returns from inside the block, so falling out of it happens only on a miss.
    missingId: {
      id = R.id.createNewUsernameGameErrorTextView;
      TextView createNewUsernameGameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (createNewUsernameGameErrorTextView == null) {
        break missingId;
      }

      id = R.id.createNewUsernameGameProgressBar;
      ProgressBar createNewUsernameGameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (createNewUsernameGameProgressBar == null) {
        break missingId;
      }

      id = R.id.creatingGameProgressTextView;
      TextView creatingGameProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (creatingGameProgressTextView == null) {
        break missingId;
      }

      id = R.id.enteredUsernameEditText;
      EditText enteredUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (enteredUsernameEditText == null) {
        break missingId;
      }

      id = R.id.findUsernameErrorTextView;
      TextView findUsernameErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (findUsernameErrorTextView == null) {
        break missingId;
      }

      id = R.id.findUsernameProgressBar;
      ProgressBar findUsernameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (findUsernameProgressBar == null) {
        break missingId;
      }

      id = R.id.findUsernameSuccessTextView;
      TextView findUsernameSuccessTextView = ViewBindings.findChildViewById(rootView, id);
      if (findUsernameSuccessTextView == null) {
        break missingId;
      }

      id = R.id.findusernamesearchinstructions;
      TextView findusernamesearchinstructions = ViewBindings.findChildViewById(rootView, id);
      if (findusernamesearchinstructions == null) {
        break missingId;
      }

      id = R.id.foundUsernameButton;
      AppCompatButton foundUsernameButton = ViewBindings.findChildViewById(rootView, id);
      if (foundUsernameButton == null) {
        break missingId;
      }

      id = R.id.friendsUsernamesListView;
      ListView friendsUsernamesListView = ViewBindings.findChildViewById(rootView, id);
      if (friendsUsernamesListView == null) {
        break missingId;
      }

      id = R.id.usernameSearchButton;
      AppCompatButton usernameSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (usernameSearchButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; the cast throws ClassCastException here even
      // after all eleven children were found.
      return new CreatenewusernamegameviewBinding((ConstraintLayout) rootView,
          createNewUsernameGameErrorTextView, createNewUsernameGameProgressBar,
          creatingGameProgressTextView, enteredUsernameEditText, findUsernameErrorTextView,
          findUsernameProgressBar, findUsernameSuccessTextView, findusernamesearchinstructions,
          foundUsernameButton, friendsUsernamesListView, usernameSearchButton);
    }
    // getResourceName gives the full name in package:type/entry form, so a layout lacking
    // usernameSearchButton yields a message ending in id/usernameSearchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
