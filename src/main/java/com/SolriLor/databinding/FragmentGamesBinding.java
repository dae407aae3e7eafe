/*
 * Binds the fragment_games layout, whose root ConstraintLayout is exposed twice, as the private
 * rootView and as the public fragmentgames field, alongside one ListView child. inflate passes the
 * built tree to bind, which checks only gamesListView and throws with its resource name if it is
 * absent.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.SolriLor.R;

public final class FragmentGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A public alias of the root that callers can read without getRoot; it never differs from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentgames;

  @NonNull
  public final ListView gamesListView;

  private FragmentGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentgames, @NonNull ListView gamesListView) {
    this.rootView = rootView;
    this.fragmentgames = fragmentgames;
    this.gamesListView = gamesListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesBinding bind(@NonNull View rootView) {
    // The root view itself is the fragmentgames layout.
    ConstraintLayout fragmentgames = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.gamesListView;
      ListView gamesListView = ViewBindings.findChildViewById(rootView, id);
      if (gamesListView == null) {
        break missingId;
      }

      return new FragmentGamesBinding((ConstraintLayout) rootView, fragmentgames, gamesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
