/*
 * Holds the engine_strength_info layout's root ConstraintLayout plus five child views: a nested
 * ConstraintLayout, three TextViews and a Material Slider. inflate builds the tree and defers to
 * bind. bind resolves each child by id, in field order, and builds the object only when all five
 * are present. Otherwise it throws with the first absent id's resource name.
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
import com.google.android.material.slider.Slider;

public final class EngineStrengthInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by child search, so it is a different object from rootView even
   * though both share a type.
   */
  @NonNull
  public final ConstraintLayout engineStrengthBox;

  @NonNull
  public final TextView engineStrengthBoxTitle;

  /**
   * The view under this id must be a Slider or a subclass; any other type fails in bind as
   * ClassCastException rather than as a missing view.
   */
  @NonNull
  public final Slider engineStrengthSlider;

  @NonNull
  public final TextView engineStrengthSliderTitle;

  @NonNull
  public final TextView engineStrengthText;

  private EngineStrengthInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout engineStrengthBox, @NonNull TextView engineStrengthBoxTitle,
      @NonNull Slider engineStrengthSlider, @NonNull TextView engineStrengthSliderTitle,
      @NonNull TextView engineStrengthText) {
    this.rootView = rootView;
    this.engineStrengthBox = engineStrengthBox;
    this.engineStrengthBoxTitle = engineStrengthBoxTitle;
    this.engineStrengthSlider = engineStrengthSlider;
    this.engineStrengthSliderTitle = engineStrengthSliderTitle;
    this.engineStrengthText = engineStrengthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineStrengthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineStrengthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater never attaches; a non-null parent only shapes the root's
    // LayoutParams, and attaching happens through addView below.
    View root = inflater.inflate(R.layout.engine_strength_info, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineStrengthInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks here with id still holding the id just tried, which the code after the
    // block turns into the error message.
    missingId: {
      id = R.id.engineStrengthBox;
      ConstraintLayout engineStrengthBox = ViewBindings.findChildViewById(rootView, id);
      if (engineStrengthBox == null) {
        break missingId;
      }

      id = R.id.engineStrengthBoxTitle;
      TextView engineStrengthBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (engineStrengthBoxTitle == null) {
        break missingId;
      }

      id = R.id.engineStrengthSlider;
      Slider engineStrengthSlider = ViewBindings.findChildViewById(rootView, id);
      if (engineStrengthSlider == null) {
        break missingId;
      }

      id = R.id.engineStrengthSliderTitle;
      TextView engineStrengthSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (engineStrengthSliderTitle == null) {
        break missingId;
      }

      id = R.id.engineStrengthText;
      TextView engineStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (engineStrengthText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout and throws ClassCastException
      // otherwise, after all five child checks have passed.
      return new EngineStrengthInfoBinding((ConstraintLayout) rootView, engineStrengthBox,
          engineStrengthBoxTitle, engineStrengthSlider, engineStrengthSliderTitle,
          engineStrengthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
