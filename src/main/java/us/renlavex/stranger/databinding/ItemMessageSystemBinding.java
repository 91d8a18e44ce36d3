/*
 * Binds a system message item, which needs one text view under a RelativeLayout root. bind throws,
 * naming the id's resource, when that view is absent, and both inflate methods pass a newly
 * inflated root to bind.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemMessageSystemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AppCompatTextView textView;

  public ItemMessageSystemBinding(RelativeLayout rootView, AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static ItemMessageSystemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362546;
      // When this lookup returns null, the block is left with this id still set, and it is named
      // in the exception.
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast happens only after the text view is found, so a wrong root type surfaces as
      // ClassCastException here.
      return new ItemMessageSystemBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageSystemBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558473, null, false));
  }

  public static ItemMessageSystemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is built with layout params for parent but attached only when attachToParent is
    // true; true with a null parent throws at addView.
    View root = inflater.inflate(2131558473, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
