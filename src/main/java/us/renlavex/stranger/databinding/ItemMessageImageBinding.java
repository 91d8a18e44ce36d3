package us.renlavex.stranger.databinding;

import binding.LayoutBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

/**
 * Binding for a layout with a card and an image. Both are required and non-null after bind.
 */
public final class ItemMessageImageBinding implements LayoutBinding {
  public final RelativeLayout rootView;

  public final CardView cardViewImage;

  public final AppCompatImageView imvMessageImage;

  public ItemMessageImageBinding(RelativeLayout rootView, CardView cardViewImage,
      AppCompatImageView imvMessageImage) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.imvMessageImage = imvMessageImage;
  }

  /**
   * The card is checked before the image. If both are missing, the message names only the card's
   * id.
   */
  public static ItemMessageImageBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361947;
      CardView cardViewImage = ViewLookup.findChildView(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = 2131362127;
      AppCompatImageView imvMessageImage = ViewLookup.findChildView(rootView, id);
      if (imvMessageImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ItemMessageImageBinding((RelativeLayout) rootView, cardViewImage, imvMessageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemMessageImageBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the returned root.
    return bind(inflater.inflate(2131558470, null, false));
  }

  @Override
  public final View getRootView() {
    return rootView;
  }
}
