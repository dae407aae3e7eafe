/*
 * Binds the friend row layout, a ConstraintLayout root with an ImageView and a TextView found by
 * their IDs. inflate builds the view tree and delegates to bind, which checks both children exist
 * before constructing the holder, so callers get either a complete binding or a
 * NullPointerException naming the missing ID.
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

public final class FriendrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bishopImage;

  @NonNull
  public final TextView usernametext;

  private FriendrowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bishopImage,
      @NonNull TextView usernametext) {
    this.rootView = rootView;
    this.bishopImage = bishopImage;
    this.usernametext = usernametext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; inflate with attach false returns the row
    // root, which is added to parent afterwards when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.friendrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendrowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null, so only the first missing ID is
    // reported.
    missingId: {
      id = R.id.bishopImage;
      ImageView bishopImage = ViewBindings.findChildViewById(rootView, id);
      if (bishopImage == null) {
        break missingId;
      }

      id = R.id.usernametext;
      TextView usernametext = ViewBindings.findChildViewById(rootView, id);
      if (usernametext == null) {
        break missingId;
      }

      return new FriendrowBinding((ConstraintLayout) rootView, bishopImage, usernametext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
