/*
 * Binds the R.layout.loginscreen layout into an object with one final field for each looked-up
 * view: text views, three EditText inputs, a button and a progress bar. Either inflate method
 * builds the tree unattached, adds it to a parent if asked, and passes the root to bind. bind
 * looks up each id in turn and throws at the first missing one, so a returned binding never holds
 * a null view.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds view references only; reading input from the EditText fields and setting listeners are
 * left to whoever holds the binding.
 */
public final class LoginscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyAccount;

  @NonNull
  public final TextView createUsernameTitle;

  @NonNull
  public final TextView directions;

  @NonNull
  public final AppCompatButton enterButton;

  @NonNull
  public final TextView errorfeedback;

  /**
   * The field refers to the input view itself, so its text is whatever the view holds at the
   * moment a caller reads it, not a value captured when the binding was made.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordagain;

  @NonNull
  public final TextView passwordagainprompt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressFeedback;

  @NonNull
  public final EditText username;

  private LoginscreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alreadyAccount,
      @NonNull TextView createUsernameTitle, @NonNull TextView directions,
      @NonNull AppCompatButton enterButton, @NonNull TextView errorfeedback,
      @NonNull EditText password, @NonNull EditText passwordagain,
      @NonNull TextView passwordagainprompt, @NonNull ProgressBar progressBar,
      @NonNull TextView progressFeedback, @NonNull EditText username) {
    this.rootView = rootView;
    this.alreadyAccount = alreadyAccount;
    this.createUsernameTitle = createUsernameTitle;
    this.directions = directions;
    this.enterButton = enterButton;
    this.errorfeedback = errorfeedback;
    this.password = password;
    this.passwordagain = passwordagain;
    this.passwordagainprompt = passwordagainprompt;
    this.progressBar = progressBar;
    this.progressFeedback = progressFeedback;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root with no parent and with no LayoutParams built from the XML root's layout
   * attributes. The caller must add it to a container.
   */
  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false lets LayoutInflater build the root's layout
    // params for that parent while still returning the root itself.
    View root = inflater.inflate(R.layout.loginscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each id under rootView in the order below. For example, if only username is
   * absent, the ten earlier lookups succeed and the exception names the resource for
   * R.id.username.
   */
  @NonNull
  public static LoginscreenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alreadyAccount;
      TextView alreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAccount == null) {
        break missingId;
      }

      id = R.id.createUsernameTitle;
      TextView createUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (createUsernameTitle == null) {
        break missingId;
      }

      id = R.id.directions;
      TextView directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.enterButton;
      AppCompatButton enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.errorfeedback;
      TextView errorfeedback = ViewBindings.findChildViewById(rootView, id);
      if (errorfeedback == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordagain;
      EditText passwordagain = ViewBindings.findChildViewById(rootView, id);
      if (passwordagain == null) {
        break missingId;
      }

      id = R.id.passwordagainprompt;
      TextView passwordagainprompt = ViewBindings.findChildViewById(rootView, id);
      if (passwordagainprompt == null) {
        break missingId;
      }

      // If this id resolves to a view that is not a ProgressBar, the assignment fails with
      // ClassCastException rather than with the missing-view exception.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFeedback;
      TextView progressFeedback = ViewBindings.findChildViewById(rootView, id);
      if (progressFeedback == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new LoginscreenBinding((ConstraintLayout) rootView, alreadyAccount, createUsernameTitle,
          directions, enterButton, errorfeedback, password, passwordagain, passwordagainprompt,
          progressBar, progressFeedback, username);
    }
    // Runs only after a break, when id still holds the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
