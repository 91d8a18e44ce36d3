package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import us.renlavex.stranger.R;

public final class ViewBirthdaySelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView previousImage;

  /** The same view as previousImage, under its layout id's name. */
  public final ImageView imvDecrease;

  public final ImageView nextImage;

  /** The same view as nextImage, under its layout id's name. */
  public final ImageView imvIncrease;

  public final AppCompatTextView dateText;

  /** The same view as dateText, under its layout id's name. */
  public final AppCompatTextView tvYear;

  public ViewBirthdaySelectorBinding(LinearLayout rootView,
      ImageView previousImage, ImageView nextImage,
      AppCompatTextView dateText) {
    this.rootView = rootView;
    this.previousImage = previousImage;
    this.imvDecrease = previousImage;
    this.nextImage = nextImage;
    this.imvIncrease = nextImage;
    this.dateText = dateText;
    this.tvYear = dateText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewBirthdaySelectorBinding inflate(LayoutInflater inflater) {
    // There is no parent and no attachment, so the root from getRoot() still has to be added to a
    // container.
    return bind(inflater.inflate(R.layout.view_birthday_selector, null, false));
  }

  /**
   * The checks run previousImage, nextImage, then dateText. The first null result ends the block,
   * so the error names only that id.
   */
  public static ViewBirthdaySelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.previousImage;
      ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      id = R.id.nextImage;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not ConstraintLayout. Changing the layout's top view
      // type makes this throw ClassCastException.
      return new ViewBirthdaySelectorBinding((LinearLayout) rootView, previousImage, nextImage,
          dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
