package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.renlavex.stranger.R;

public final class ViewGenderSelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imvMale;

  public final ImageView imvFemale;

  public ViewGenderSelectorBinding(LinearLayout rootView, ImageView imvMale,
      ImageView imvFemale) {
    this.rootView = rootView;
    this.imvMale = imvMale;
    this.imvFemale = imvFemale;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewGenderSelectorBinding inflate(LayoutInflater inflater) {
    // There is no parent and nothing is attached, so the caller must add the root from b() to a
    // container.
    return bind(inflater.inflate(R.layout.view_gender_selector, null, false));
  }

  /**
   * imvMale is checked before imvFemale. If both are missing, only imvMale is named in the
   * error.
   */
  public static ViewGenderSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.maleImage;
      ImageView imvMale = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvMale == null) {
        break missingId;
      }

      id = R.id.femaleImage;
      ImageView imvFemale = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvFemale == null) {
        break missingId;
      }

      // Both images are non-null here. The root must be a LinearLayout or the cast throws.
      return new ViewGenderSelectorBinding((LinearLayout) rootView, imvMale, imvFemale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
