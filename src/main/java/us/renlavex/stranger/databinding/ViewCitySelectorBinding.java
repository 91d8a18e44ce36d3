package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class ViewCitySelectorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatEditText spinnerCity;

  public ViewCitySelectorBinding(ConstraintLayout rootView, AppCompatEditText spinnerCity) {
    this.rootView = rootView;
    this.spinnerCity = spinnerCity;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewCitySelectorBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and left unattached, so the caller adds b()'s root to a
    // container.
    return bind(inflater.inflate(R.layout.view_city_selector, null, false));
  }

  public static ViewCitySelectorBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException even
      // when spinnerCity exists.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.cityInput;
      AppCompatEditText spinnerCity = (AppCompatEditText) ViewLookup.findChildView(rootView, id);
      if (spinnerCity == null) {
        break missingId;
      }

      return new ViewCitySelectorBinding(view, spinnerCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
