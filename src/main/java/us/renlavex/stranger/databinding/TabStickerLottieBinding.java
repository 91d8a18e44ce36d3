package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aghajari.rlottie.AXrLottieImageView;

import us.renlavex.stranger.R;

public final class TabStickerLottieBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AXrLottieImageView lottieImage;

  public TabStickerLottieBinding(ConstraintLayout rootView, AXrLottieImageView lottieImage) {
    this.rootView = rootView;
    this.lottieImage = lottieImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TabStickerLottieBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and left unattached, so the caller must add the root
    // to a container.
    return bind(inflater.inflate(R.layout.tab_sticker_lottie, null, false));
  }

  public static TabStickerLottieBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.lottieImage;
      AXrLottieImageView lottieImage = ViewBindings.findChildViewById(rootView, id);
      if (lottieImage == null) {
        break missingId;
      }

      // This is reached only when lottieImage is non-null. The root cast throws ClassCastException
      // if the layout's top view changes type.
      return new TabStickerLottieBinding((ConstraintLayout) rootView, lottieImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
