/*
 * Binds an image message item. bind requires a card view and an image view under the
 * RelativeLayout root, and it throws with the resource name of the first one that is absent. Each
 * found view is exposed under two field names that refer to the same object, so code can use
 * either name. The two-argument inflate builds layout params from a parent and adds the root to it
 * only on request.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

public final class ItemMessageImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CardView cardView;

  /** The same view as cardView, under its layout id's name. */
  public final CardView cardViewImage;

  public final AppCompatImageView imageView;

  /** The same view as imageView, under its layout id's name. */
  public final AppCompatImageView imvMessageImage;

  /**
   * Both members of each alias pair are assigned from the same argument and are final, so cardView
   * == cardViewImage and imageView == imvMessageImage always hold.
   */
  public ItemMessageImageBinding(RelativeLayout rootView, CardView cardView,
      AppCompatImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewImage = cardView;
    this.imageView = imageView;
    this.imvMessageImage = imageView;
  }

  public static ItemMessageImageBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The card view is checked before the image view, so when both are missing, the card view's
      // id is the one reported.
      id = 2131361947;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362127;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      return new ItemMessageImageBinding((RelativeLayout) rootView, cardView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageImageBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558470, null, false));
  }

  public static ItemMessageImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false,
    // the caller must add the root to a container itself.
    View root = inflater.inflate(2131558470, parent, false);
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
