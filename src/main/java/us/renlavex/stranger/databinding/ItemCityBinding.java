/*
 * Binds a city list item: bind checks that the RelativeLayout root contains its required text view
 * and keeps only the root, and inflate supplies a freshly inflated root that is not attached to
 * any parent.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemCityBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public ItemCityBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public static ItemCityBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type throws ClassCastException
      // before the missing-view check is reached.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = 2131362537;
      // The text view must be present for bind to succeed, yet the binding stores only the root,
      // so callers reach the text view through the root.
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemCityBinding(layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemCityBinding inflate(LayoutInflater inflater) {
    // A null parent means the root has no layout params from its layout attributes until it is
    // added to a container.
    return bind(inflater.inflate(2131558469, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
