/*
 * Binds the typing-indicator message item, which needs one Lottie animation view under a
 * RelativeLayout root. bind throws, naming the id's resource, when that view is absent, and both
 * inflate methods pass their new root to bind.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class ItemMessageTypingBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final LottieAnimationView animationView;

  public ItemMessageTypingBinding(RelativeLayout rootView, LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  public static ItemMessageTypingBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362202;
      // This is the only required child, so it alone decides whether bind returns or throws.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a wrong root type fails with ClassCastException only
      // once the animation view has been found.
      return new ItemMessageTypingBinding((RelativeLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageTypingBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558475, null, false));
  }

  public static ItemMessageTypingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params; the root is added only when attachToParent is true, and a
    // null parent with true throws at addView.
    View root = inflater.inflate(2131558475, parent, false);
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
