package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class TabStickerImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView stickerImage;

  public TabStickerImageBinding(ConstraintLayout rootView, AppCompatImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached, so the caller adds the root returned by getRoot() to its
   * own container.
   */
  public static TabStickerImageBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.tab_sticker_image, null, false));
  }

  public static TabStickerImageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.stickerImage;
      AppCompatImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      // This is reached only when stickerImage is non-null. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new TabStickerImageBinding((ConstraintLayout) rootView, stickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
