package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.TouchImageButton;

public final class ViewLanguageSelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TouchImageButton firstButton;

  /** The same view as firstButton, under its layout id's name. */
  public final TouchImageButton imvEnglish;

  public final TouchImageButton secondButton;

  /** The same view as secondButton, under its layout id's name. */
  public final TouchImageButton imvVietnamese;

  public ViewLanguageSelectorBinding(LinearLayout rootView,
      TouchImageButton firstButton, TouchImageButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.imvEnglish = firstButton;
    this.secondButton = secondButton;
    this.imvVietnamese = secondButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewLanguageSelectorBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and not attached, so the caller must add the root to a
    // container.
    return bind(inflater.inflate(R.layout.view_language_selector, null, false));
  }

  /**
   * firstButton is looked up before secondButton. The first null result ends the block, and only
   * that id goes into the error message.
   */
  public static ViewLanguageSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.firstButton;
      TouchImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      TouchImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws if the layout's top view type differs.
      return new ViewLanguageSelectorBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
