package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.renlavex.stranger.R;

public final class ViewGenderSelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView maleImage;

  /** The same view as maleImage, under its layout id's name. */
  public final ImageView imvMale;

  public final ImageView femaleImage;

  /** The same view as femaleImage, under its layout id's name. */
  public final ImageView imvFemale;

  public ViewGenderSelectorBinding(LinearLayout rootView, ImageView maleImage,
      ImageView femaleImage) {
    this.rootView = rootView;
    this.maleImage = maleImage;
    this.imvMale = maleImage;
    this.femaleImage = femaleImage;
    this.imvFemale = femaleImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewGenderSelectorBinding inflate(LayoutInflater inflater) {
    // There is no parent and nothing is attached, so the caller must add the root from getRoot() to a
    // container.
    return bind(inflater.inflate(R.layout.view_gender_selector, null, false));
  }

  /**
   * maleImage is checked before femaleImage. If both are missing, only maleImage is named in the
   * error.
   */
  public static ViewGenderSelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.maleImage;
      ImageView maleImage = ViewBindings.findChildViewById(rootView, id);
      if (maleImage == null) {
        break missingId;
      }

      id = R.id.femaleImage;
      ImageView femaleImage = ViewBindings.findChildViewById(rootView, id);
      if (femaleImage == null) {
        break missingId;
      }

      // Both images are non-null here. The root must be a LinearLayout or the cast throws.
      return new ViewGenderSelectorBinding((LinearLayout) rootView, maleImage, femaleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
