/*
 * Binds a text message item, which needs one text view under a RelativeLayout root. bind casts the
 * root first and then throws, naming the id's resource, if the text view is absent; both inflate
 * methods pass a newly inflated root to bind.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemMessageTextBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AppCompatTextView textView;

  public ItemMessageTextBinding(RelativeLayout rootView, AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static ItemMessageTextBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting before the lookup means a root of another type throws ClassCastException even when
      // the text view is missing, so the missing-view message is never reached in that case.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = 2131362545;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reuses the already-cast layout, so no second cast is needed here.
      return new ItemMessageTextBinding(layout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageTextBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558474, null, false));
  }

  public static ItemMessageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Adding to parent happens only on request; true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131558474, parent, false);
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
