/*
 * Binds the views of the activity_main layout into one object with a typed field for each required
 * view, so callers reach them without their own lookups. Either inflate method builds the view
 * tree and hands its root to bind. bind finds each child by id and throws a NullPointerException
 * naming the first id it cannot find; only when every lookup succeeds does it call the private
 * constructor. The child with id refreshingallgamesview is wrapped in its own
 * RefreshingallgamesviewBinding, so this binding holds another binding inside it.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object as both rootView and
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar loadingProgressView;

  @NonNull
  public final Toolbar navToolbar;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final RefreshingallgamesviewBinding refreshingallgamesview;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ProgressBar loadingProgressView,
      @NonNull Toolbar navToolbar, @NonNull BottomNavigationView navView,
      @NonNull RefreshingallgamesviewBinding refreshingallgamesview) {
    this.rootView = rootView;
    this.container = container;
    this.loadingProgressView = loadingProgressView;
    this.navToolbar = navToolbar;
    this.navView = navView;
    this.refreshingallgamesview = refreshingallgamesview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against until the
    // caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the inflated root rather than
    // parent, and that root is what bind needs; if the flag is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The root itself is used as container, so this cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.loading_progress_view;
      ProgressBar loadingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressView == null) {
        break missingId;
      }

      id = R.id.nav_toolbar;
      Toolbar navToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navToolbar == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.refreshingallgamesview;
      View refreshingallgamesview = ViewBindings.findChildViewById(rootView, id);
      if (refreshingallgamesview == null) {
        break missingId;
      }
      // The field stores the nested binding built from the found View, not the raw View.
      RefreshingallgamesviewBinding binding_refreshingallgamesview = RefreshingallgamesviewBinding.bind(refreshingallgamesview);

      return new ActivityMainBinding((ConstraintLayout) rootView, container, loadingProgressView,
          navToolbar, navView, binding_refreshingallgamesview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
