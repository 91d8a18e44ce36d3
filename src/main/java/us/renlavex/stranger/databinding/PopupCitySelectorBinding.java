/*
 * Binds the city selector popup, which needs a gradient button and a wheel picker under a CardView
 * root. bind throws, naming the first id absent, and the single inflate method always inflates
 * without a parent.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.super_rabbit.wheel_picker.WheelPicker;

import us.renlavex.stranger.presentation.ui.customview.GradientButton;

public final class PopupCitySelectorBinding implements ViewBinding {
  public final CardView rootView;

  public final GradientButton button;

  public final WheelPicker wheelPicker;

  public PopupCitySelectorBinding(CardView rootView, GradientButton button,
      WheelPicker wheelPicker) {
    this.rootView = rootView;
    this.button = button;
    this.wheelPicker = wheelPicker;
  }

  public static PopupCitySelectorBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361935;
      // The button is checked before the wheel picker, so when both are missing, the button's id
      // is reported.
      GradientButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362338;
      WheelPicker wheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a CardView throws
      // ClassCastException only when both children exist.
      return new PopupCitySelectorBinding((CardView) rootView, button, wheelPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopupCitySelectorBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from its layout attributes here.
    return bind(inflater.inflate(2131558544, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
