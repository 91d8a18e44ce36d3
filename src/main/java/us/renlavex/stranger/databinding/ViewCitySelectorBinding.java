package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class ViewCitySelectorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatEditText cityInput;

  /** The same view as cityInput, under its layout id's name. */
  public final AppCompatEditText spinnerCity;

  public ViewCitySelectorBinding(ConstraintLayout rootView, AppCompatEditText cityInput) {
    this.rootView = rootView;
    this.cityInput = cityInput;
    this.spinnerCity = cityInput;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewCitySelectorBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and left unattached, so the caller adds the root to a
    // container.
    return bind(inflater.inflate(R.layout.view_city_selector, null, false));
  }

  public static ViewCitySelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException even
      // when cityInput exists.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.cityInput;
      AppCompatEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      return new ViewCitySelectorBinding(view, cityInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
