package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import us.renlavex.stranger.R;

public final class ViewBirthdaySelectorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imvDecrease;

  public final ImageView imvIncrease;

  public final AppCompatTextView tvYear;

  public ViewBirthdaySelectorBinding(LinearLayout rootView,
      ImageView imvDecrease, ImageView imvIncrease,
      AppCompatTextView tvYear) {
    this.rootView = rootView;
    this.imvDecrease = imvDecrease;
    this.imvIncrease = imvIncrease;
    this.tvYear = tvYear;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewBirthdaySelectorBinding inflate(LayoutInflater inflater) {
    // There is no parent and no attachment, so the root from b() still has to be added to a
    // container.
    return bind(inflater.inflate(R.layout.view_birthday_selector, null, false));
  }

  /**
   * The checks run imvDecrease, imvIncrease, then tvYear. The first null result ends the block,
   * so the error names only that id.
   */
  public static ViewBirthdaySelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.previousImage;
      ImageView imvDecrease = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvDecrease == null) {
        break missingId;
      }

      id = R.id.nextImage;
      ImageView imvIncrease = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvIncrease == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView tvYear = (AppCompatTextView) ViewLookup.findChildView(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not ConstraintLayout. Changing the layout's top view
      // type makes this throw ClassCastException.
      return new ViewBirthdaySelectorBinding((LinearLayout) rootView, imvDecrease, imvIncrease,
          tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
