/*
 * Binds the leave-chat message item, which needs one GradientButton under a ConstraintLayout root.
 * bind throws NullPointerException with the id's resource name if the button is absent, and both
 * inflate methods pass their new root to bind.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.presentation.ui.customview.GradientButton;

public final class ItemMessageLeaveChatBinding implements ViewBinding {
  public final GradientButton button;

  public final ConstraintLayout rootView;

  public ItemMessageLeaveChatBinding(ConstraintLayout rootView, GradientButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  public static ItemMessageLeaveChatBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361932;
      // Because this is the only required view, a missing button is the only case that reaches the
      // throw below.
      GradientButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast runs after the button lookup, so a non-ConstraintLayout root that lacks the
      // button reports the missing button, not a ClassCastException.
      return new ItemMessageLeaveChatBinding((ConstraintLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageLeaveChatBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558471, null, false));
  }

  public static ItemMessageLeaveChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes the root's layout params, but the root is added to it only when
    // attachToParent is true, and a null parent with true fails at addView.
    View root = inflater.inflate(2131558471, parent, false);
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
