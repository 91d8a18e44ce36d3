package us.renlavex.stranger.databinding;

import binding.LayoutBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aghajari.rlottie.AXrLottieImageView;

/**
 * Binding holding a plain image view and a lottie view. Both are required, and both are non-null
 * after bind.
 */
public final class ItemMessageStickerBinding implements LayoutBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imvMessageStickerImage;

  public final AXrLottieImageView imvMessageStickerLottie;

  public ItemMessageStickerBinding(ConstraintLayout rootView, AppCompatImageView imvMessageStickerImage,
      AXrLottieImageView imvMessageStickerLottie) {
    this.rootView = rootView;
    this.imvMessageStickerImage = imvMessageStickerImage;
    this.imvMessageStickerLottie = imvMessageStickerLottie;
  }

  /**
   * The image view is checked first. When both children are absent, only its id is named in the
   * exception message.
   */
  public static ItemMessageStickerBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362128;
      AppCompatImageView imvMessageStickerImage = ViewLookup.findChildView(rootView, id);
      if (imvMessageStickerImage == null) {
        break missingId;
      }

      id = 2131362129;
      AXrLottieImageView imvMessageStickerLottie = ViewLookup.findChildView(rootView, id);
      if (imvMessageStickerLottie == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemMessageStickerBinding((ConstraintLayout) rootView, imvMessageStickerImage, imvMessageStickerLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageStickerBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller attaches the root.
    return bind(inflater.inflate(2131558472, null, false));
  }

  @Override
  public final View getRootView() {
    return rootView;
  }
}
