/*
 * Collects the nine required views of the changepasswordview layout into final public fields that
 * callers read directly. The two inflate methods create the tree from R.layout.changepasswordview
 * and pass its root to bind. bind is the only caller of the private constructor and calls it only
 * after every lookup succeeds, so each instance holds non-null views. If any id is absent, bind
 * throws a NullPointerException carrying that id's resource name instead of returning a partial
 * binding.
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

public final class ChangepasswordviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton changePasswordButton;

  @NonNull
  public final TextView createUsernameTitle;

  @NonNull
  public final TextView directions;

  @NonNull
  public final TextView errorfeedback;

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

  private ChangepasswordviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton changePasswordButton, @NonNull TextView createUsernameTitle,
      @NonNull TextView directions, @NonNull TextView errorfeedback, @NonNull EditText password,
      @NonNull EditText passwordagain, @NonNull TextView passwordagainprompt,
      @NonNull ProgressBar progressBar, @NonNull TextView progressFeedback) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.createUsernameTitle = createUsernameTitle;
    this.directions = directions;
    this.errorfeedback = errorfeedback;
    this.password = password;
    this.passwordagain = passwordagain;
    this.passwordagainprompt = passwordagainprompt;
    this.progressBar = progressBar;
    this.progressFeedback = progressFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangepasswordviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangepasswordviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root, which bind needs, while
    // parent still supplies layout params. The root is added afterwards only when attachToParent
    // is true; a null parent then throws at addView.
    View root = inflater.inflate(R.layout.changepasswordview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangepasswordviewBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If password and progressBar
      // are both missing, only password is named, and progressBar is never looked up.
      id = R.id.changePasswordButton;
      // findChildViewById is generic, so if a view with this id is not an AppCompatButton, this
      // assignment throws ClassCastException instead of taking the missing-view path.
      AppCompatButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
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

      // Reached only when all nine lookups returned views. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ChangepasswordviewBinding((ConstraintLayout) rootView, changePasswordButton,
          createUsernameTitle, directions, errorfeedback, password, passwordagain,
          passwordagainprompt, progressBar, progressFeedback);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // com.SolriLor:id/password, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
