/*
 * Binds a sticker image cell: bind requires one image view under a ConstraintLayout root, and that
 * view is exposed under two field names that hold the same reference.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemStickerImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  /** The same view as imageView, under its layout id's name. */
  public final AppCompatImageView imvSticker;

  /**
   * Both fields come from the same argument and are final, so imageView == imvSticker always
   * holds.
   */
  public ItemStickerImageBinding(ConstraintLayout rootView, AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imvSticker = imageView;
  }

  public static ItemStickerImageBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362131;
      // When this view is absent, bind throws NullPointerException naming its resource rather than
      // returning a partial binding.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the image
      // view was found.
      return new ItemStickerImageBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemStickerImageBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, the root has no layout params until it is added to a container.
    return bind(inflater.inflate(2131558477, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
