package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.TouchImageButton;

public final class ViewLanguageSelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TouchImageButton imvEnglish;

  public final TouchImageButton imvVietnamese;

  public ViewLanguageSelectorBinding(LinearLayout rootView,
      TouchImageButton imvEnglish, TouchImageButton imvVietnamese) {
    this.rootView = rootView;
    this.imvEnglish = imvEnglish;
    this.imvVietnamese = imvVietnamese;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewLanguageSelectorBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and not attached, so the caller must add b()'s root to a
    // container.
    return bind(inflater.inflate(R.layout.view_language_selector, null, false));
  }

  /**
   * imvEnglish is looked up before imvVietnamese. The first null result ends the block, and only
   * that id goes into the error message.
   */
  public static ViewLanguageSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.firstButton;
      TouchImageButton imvEnglish = (TouchImageButton) ViewLookup.findChildView(rootView, id);
      if (imvEnglish == null) {
        break missingId;
      }

      id = R.id.secondButton;
      TouchImageButton imvVietnamese = (TouchImageButton) ViewLookup.findChildView(rootView, id);
      if (imvVietnamese == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws if the layout's top view type differs.
      return new ViewLanguageSelectorBinding((LinearLayout) rootView, imvEnglish, imvVietnamese);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
