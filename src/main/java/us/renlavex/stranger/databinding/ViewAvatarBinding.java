package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class ViewAvatarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView avatarImage;

  /** The same view as avatarImage, under its layout id's name. */
  public final ImageView imvAvatar;

  public final ImageView verifiedImage;

  /** The same view as verifiedImage, under its layout id's name. */
  public final ImageView imvEditAvatar;

  public final AppCompatTextView nameText;

  /** The same view as nameText, under its layout id's name. */
  public final AppCompatTextView tvUserInfo;

  public ViewAvatarBinding(ConstraintLayout rootView, ImageView avatarImage,
      ImageView verifiedImage, AppCompatTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.imvAvatar = avatarImage;
    this.verifiedImage = verifiedImage;
    this.imvEditAvatar = verifiedImage;
    this.nameText = nameText;
    this.tvUserInfo = nameText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewAvatarBinding inflate(LayoutInflater inflater) {
    // The view is inflated without a parent or attachment, so the caller places the root into a
    // container.
    return bind(inflater.inflate(R.layout.view_avatar, null, false));
  }

  /**
   * Lookups run in field order and the first null ends the block. Only one missing id is reported,
   * even if several are absent.
   */
  public static ViewAvatarBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.verifiedImage;
      ImageView verifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // All three views are non-null here. The root must be a ConstraintLayout or the cast throws.
      return new ViewAvatarBinding((ConstraintLayout) rootView, avatarImage, verifiedImage,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
