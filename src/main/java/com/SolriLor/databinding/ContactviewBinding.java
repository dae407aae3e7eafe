/*
 * Wraps the two required views of the contactview layout, an AppCompatButton and a TextView,
 * together with the layout's ConstraintLayout root. Inflating passes the new root to bind. bind
 * finds both views by id and throws a NullPointerException with the resource name of the first one
 * missing; only a complete lookup reaches the private constructor.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class ContactviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton contactSendEmail;

  @NonNull
  public final TextView contactVersionTextView;

  private ContactviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton contactSendEmail, @NonNull TextView contactVersionTextView) {
    this.rootView = rootView;
    this.contactSendEmail = contactSendEmail;
    this.contactVersionTextView = contactVersionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller is responsible for placing getRoot into the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactview, parent, false);
    // The root is attached here rather than by the inflater, so bind receives the inflated root
    // and not parent. If attachToParent is true and parent is null, this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactviewBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // contactSendEmail is checked before contactVersionTextView, so if both are missing only
      // contactSendEmail is named in the exception.
      id = R.id.contactSendEmail;
      AppCompatButton contactSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactSendEmail == null) {
        break missingId;
      }

      id = R.id.contactVersionTextView;
      TextView contactVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactVersionTextView == null) {
        break missingId;
      }

      return new ContactviewBinding((ConstraintLayout) rootView, contactSendEmail,
          contactVersionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
