/*
 * Binds a sticker cell that shows an rlottie image view under a ConstraintLayout root. bind
 * requires that view and exposes it under two field names that hold the same reference.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aghajari.rlottie.AXrLottieImageView;

public final class ItemStickerLottieBinding implements ViewBinding {
  public final AXrLottieImageView lottieView;

  /** The same view as lottieView, under its layout id's name. */
  public final AXrLottieImageView imvStickerRlottie;

  public final ConstraintLayout rootView;

  /**
   * Both alias fields are set from the one argument and are final, so lottieView ==
   * imvStickerRlottie always holds.
   */
  public ItemStickerLottieBinding(ConstraintLayout rootView, AXrLottieImageView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.imvStickerRlottie = lottieView;
  }

  public static ItemStickerLottieBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362132;
      // This is the only required child; when it is missing, bind throws NullPointerException with
      // the id's resource name.
      AXrLottieImageView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast follows the lookup, so a wrong root type throws ClassCastException only when the
      // rlottie view was found.
      return new ItemStickerLottieBinding((ConstraintLayout) rootView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemStickerLottieBinding inflate(LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root has no layout params until a container
    // adds it.
    return bind(inflater.inflate(2131558478, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
