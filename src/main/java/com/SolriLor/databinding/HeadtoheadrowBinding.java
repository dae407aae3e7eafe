/*
 * Binds the head-to-head row layout, a ConstraintLayout root with two text views found by ID.
 * inflate creates the tree and delegates to bind, which returns a binding only when both text
 * views are present and otherwise throws a NullPointerException naming the missing one.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class HeadtoheadrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headtoheadrowDate;

  @NonNull
  public final TextView headtoheadrowResult;

  private HeadtoheadrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headtoheadrowDate, @NonNull TextView headtoheadrowResult) {
    this.rootView = rootView;
    this.headtoheadrowDate = headtoheadrowDate;
    this.headtoheadrowResult = headtoheadrowResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadtoheadrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadtoheadrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout parameters while still
    // returning the root itself; the manual addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.headtoheadrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadtoheadrowBinding bind(@NonNull View rootView) {
    int id;
    // headtoheadrowDate is searched first, so if both views are missing the error names
    // headtoheadrowDate and the result view is never looked up.
    missingId: {
      id = R.id.headtoheadrowDate;
      TextView headtoheadrowDate = ViewBindings.findChildViewById(rootView, id);
      if (headtoheadrowDate == null) {
        break missingId;
      }

      id = R.id.headtoheadrowResult;
      TextView headtoheadrowResult = ViewBindings.findChildViewById(rootView, id);
      if (headtoheadrowResult == null) {
        break missingId;
      }

      return new HeadtoheadrowBinding((ConstraintLayout) rootView, headtoheadrowDate,
          headtoheadrowResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
