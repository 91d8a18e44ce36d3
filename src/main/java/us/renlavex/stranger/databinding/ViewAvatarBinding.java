package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class ViewAvatarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imvAvatar;

  public final ImageView imvEditAvatar;

  public final AppCompatTextView tvUserInfo;

  public ViewAvatarBinding(ConstraintLayout rootView, ImageView imvAvatar,
      ImageView imvEditAvatar, AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.imvAvatar = imvAvatar;
    this.imvEditAvatar = imvEditAvatar;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewAvatarBinding inflate(LayoutInflater inflater) {
    // The view is inflated without a parent or attachment, so the caller places b()'s root into a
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
      ImageView imvAvatar = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvAvatar == null) {
        break missingId;
      }

      id = R.id.verifiedImage;
      ImageView imvEditAvatar = (ImageView) ViewLookup.findChildView(rootView, id);
      if (imvEditAvatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppCompatTextView tvUserInfo = (AppCompatTextView) ViewLookup.findChildView(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // All three views are non-null here. The root must be a ConstraintLayout or the cast throws.
      return new ViewAvatarBinding((ConstraintLayout) rootView, imvAvatar, imvEditAvatar,
          tvUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
