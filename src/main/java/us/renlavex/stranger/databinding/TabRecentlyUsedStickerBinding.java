/*
 * Binds a recently-used sticker tab: bind requires one image view under a ConstraintLayout root
 * but keeps only the root.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TabRecentlyUsedStickerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public TabRecentlyUsedStickerBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static TabRecentlyUsedStickerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362130;
      // The image view must exist for bind to succeed, but it is not stored, so callers reach it
      // only through the root.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after the image view is found, so a wrong root type fails with
      // ClassCastException at this point.
      return new TabRecentlyUsedStickerBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TabRecentlyUsedStickerBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root has no layout params until it is added to a container.
    return bind(inflater.inflate(2131558550, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
