/*
 * Wraps the stats layout, a ConstraintLayout root holding a TabLayout and a ViewPager, as final
 * fields looked up once by ID. Both inflate overloads end in bind, which resolves each child and
 * throws if any is absent, so a returned binding always has non-null views.
 */
package com.SolriLor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.SolriLor.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout statsTabLayout;

  @NonNull
  public final ViewPager statsViewPager;

  private FragmentStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout statsTabLayout, @NonNull ViewPager statsViewPager) {
    this.rootView = rootView;
    this.statsTabLayout = statsTabLayout;
    this.statsViewPager = statsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the new root, while attach is false, so
    // inflate returns the root itself rather than the parent; the root is then added by hand. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so breaking out of this block leaves id naming
    // the first view not found; the message then carries its package:id/entry resource name.
    missingId: {
      id = R.id.stats_tab_layout;
      TabLayout statsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsTabLayout == null) {
        break missingId;
      }

      id = R.id.stats_view_pager;
      ViewPager statsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (statsViewPager == null) {
        break missingId;
      }

      return new FragmentStatsBinding((ConstraintLayout) rootView, statsTabLayout, statsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
