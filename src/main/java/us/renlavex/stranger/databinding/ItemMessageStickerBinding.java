/*
 * Binds a sticker message item holding a static image view and an rlottie image view under a
 * ConstraintLayout root. bind needs both views and throws with the resource name of the first
 * absent one, checking the image view before the rlottie view. Each view is reachable under two
 * final field names that hold the same reference, and both inflate methods route their new root
 * through bind.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aghajari.rlottie.AXrLottieImageView;

public final class ItemMessageStickerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  /** The same view as imageView, under its layout id's name. */
  public final AppCompatImageView imvMessageStickerImage;

  public final AXrLottieImageView lottieView;

  /** The same view as lottieView, under its layout id's name. */
  public final AXrLottieImageView imvMessageStickerLottie;

  /**
   * Each alias is assigned from the same argument as its partner, so imageView ==
   * imvMessageStickerImage and lottieView == imvMessageStickerLottie always hold.
   */
  public ItemMessageStickerBinding(ConstraintLayout rootView, AppCompatImageView imageView,
      AXrLottieImageView lottieView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imvMessageStickerImage = imageView;
    this.lottieView = lottieView;
    this.imvMessageStickerLottie = lottieView;
  }

  public static ItemMessageStickerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Since the image view is looked up first, its id is the one reported when both views are
      // missing.
      id = 2131362128;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362129;
      AXrLottieImageView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root of another type throws ClassCastException only
      // when both views were found.
      return new ItemMessageStickerBinding((ConstraintLayout) rootView, imageView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageStickerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(2131558472, null, false));
  }

  public static ItemMessageStickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(2131558472, parent, false);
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
