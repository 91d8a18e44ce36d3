/*
 * Binds a sticker-pack header row, which needs one text view under a RelativeLayout root. bind
 * throws, naming the id's resource, when that view is absent.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemStickerPackHeaderBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final AppCompatTextView textView;

  public ItemStickerPackHeaderBinding(RelativeLayout rootView, AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static ItemStickerPackHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362549;
      // bind returns a binding only when this lookup finds the text view; otherwise control falls
      // to the throw below.
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast after the lookup succeeds, so a wrong type shows up as ClassCastException
      // at this point.
      return new ItemStickerPackHeaderBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemStickerPackHeaderBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without layout params until it is added to a container.
    return bind(inflater.inflate(2131558479, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
