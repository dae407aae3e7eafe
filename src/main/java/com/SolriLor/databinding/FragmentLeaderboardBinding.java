/*
 * Wraps the fragment_leaderboard layout: a root ConstraintLayout holding seven required children,
 * which are a ListView, two nested ConstraintLayouts, three TextViews and a ProgressBar. bind
 * finds each child by id, in field order, and constructs the object only if every lookup succeeds.
 * A missing child ends in a NullPointerException naming it. inflate only builds the tree and then
 * hands it to the same bind.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class FragmentLeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView leaderboardListView;

  /**
   * Found by searching each child's subtree, so this view may sit at any depth under the root, not
   * only as a direct child.
   */
  @NonNull
  public final ConstraintLayout leaderboardLoadingView;

  @NonNull
  public final TextView leaderboardViewLoadingTextView;

  @NonNull
  public final ProgressBar leaderboardViewProgress;

  @NonNull
  public final ConstraintLayout listHeaderView;

  @NonNull
  public final TextView ratingTitle;

  /**
   * Checked last in bind, so its absence is reported only when all six earlier lookups succeeded.
   */
  @NonNull
  public final TextView wdlTitle;

  /**
   * Parameter order matches bind's lookup order; several parameters share a type, so a swap would
   * still compile but would put views in the wrong fields.
   */
  private FragmentLeaderboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView leaderboardListView, @NonNull ConstraintLayout leaderboardLoadingView,
      @NonNull TextView leaderboardViewLoadingTextView,
      @NonNull ProgressBar leaderboardViewProgress, @NonNull ConstraintLayout listHeaderView,
      @NonNull TextView ratingTitle, @NonNull TextView wdlTitle) {
    this.rootView = rootView;
    this.leaderboardListView = leaderboardListView;
    this.leaderboardLoadingView = leaderboardLoadingView;
    this.leaderboardViewLoadingTextView = leaderboardViewLoadingTextView;
    this.leaderboardViewProgress = leaderboardViewProgress;
    this.listHeaderView = listHeaderView;
    this.ratingTitle = ratingTitle;
    this.wdlTitle = wdlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below, while a non-null parent still gives the root
    // LayoutParams of the right type.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out with id left at the value just tried; a successful pass returns
    // from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.leaderboardListView;
      ListView leaderboardListView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardListView == null) {
        break missingId;
      }

      id = R.id.leaderboardLoadingView;
      ConstraintLayout leaderboardLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLoadingView == null) {
        break missingId;
      }

      id = R.id.leaderboardViewLoadingTextView;
      TextView leaderboardViewLoadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardViewLoadingTextView == null) {
        break missingId;
      }

      id = R.id.leaderboardViewProgress;
      ProgressBar leaderboardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardViewProgress == null) {
        break missingId;
      }

      id = R.id.listHeaderView;
      ConstraintLayout listHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderView == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.wdlTitle;
      TextView wdlTitle = ViewBindings.findChildViewById(rootView, id);
      if (wdlTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven children were found.
      return new FragmentLeaderboardBinding((ConstraintLayout) rootView, leaderboardListView,
          leaderboardLoadingView, leaderboardViewLoadingTextView, leaderboardViewProgress,
          listHeaderView, ratingTitle, wdlTitle);
    }
    // For a layout lacking both listHeaderView and ratingTitle, the message names only
    // listHeaderView, because the block breaks at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
