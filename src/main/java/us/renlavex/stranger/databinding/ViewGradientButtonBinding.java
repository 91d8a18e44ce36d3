/*
 * Wraps the gradient button layout, whose root view is itself the label, in a binding. inflate
 * builds the view with no parent and hands it to bind, which rejects a null root and stores the
 * same object in rootView, labelView and tvBtnTitle.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.GradientTextView;

public final class ViewGradientButtonBinding implements ViewBinding {
  public final GradientTextView rootView;

  public final GradientTextView labelView;

  /** The same view as labelView, under its layout id's name. */
  public final GradientTextView tvBtnTitle;

  public ViewGradientButtonBinding(GradientTextView rootView, GradientTextView labelView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.tvBtnTitle = labelView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewGradientButtonBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.view_gradient_button, null, false));
  }

  public static ViewGradientButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; the root itself is cast to GradientTextView, so a root of any
    // other type throws ClassCastException.
    GradientTextView labelView = (GradientTextView) rootView;

    return new ViewGradientButtonBinding((GradientTextView) rootView, labelView);
  }
}
