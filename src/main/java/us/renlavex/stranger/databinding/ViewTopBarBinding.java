package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import viewutil.ViewLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;

public final class ViewTopBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imvChattingWithIcon;

  public final ImageView logoImage;

  public final LinearLayout layoutTopBarChatting;

  public final ConstraintLayout layoutTopBarDefault;

  public final View divider;

  public final AppCompatTextView tvChattingWithUserId;

  public ViewTopBarBinding(ConstraintLayout rootView,
      AppCompatImageView imvChattingWithIcon, ImageView logoImage,
      LinearLayout layoutTopBarChatting, ConstraintLayout layoutTopBarDefault,
      View divider, AppCompatTextView tvChattingWithUserId) {
    this.rootView = rootView;
    this.imvChattingWithIcon = imvChattingWithIcon;
    this.logoImage = logoImage;
    this.layoutTopBarChatting = layoutTopBarChatting;
    this.layoutTopBarDefault = layoutTopBarDefault;
    this.divider = divider;
    this.tvChattingWithUserId = tvChattingWithUserId;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewTopBarBinding inflate(LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller adds b()'s root to a container.
    return bind(inflater.inflate(R.layout.view_top_bar, null, false));
  }

  /**
   * Nine ids are checked in this order and the first null one is reported. All nine must exist in
   * the layout for bind to return.
   */
  public static ViewTopBarBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView imvChattingWithIcon = (AppCompatImageView) ViewLookup.findChildView(rootView, id);
      if (imvChattingWithIcon == null) {
        break missingId;
      }

      // extraButton must be present for bind to succeed, yet the binding keeps no field for it.
      // The same holds for spacer and titleTextWritten.
      id = R.id.extraButton;
      ImageView extraButton = (ImageView) ViewLookup.findChildView(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewLookup.findChildView(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      LinearLayout layoutTopBarChatting = (LinearLayout) ViewLookup.findChildView(rootView, id);
      if (layoutTopBarChatting == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout layoutTopBarDefault = (ConstraintLayout) ViewLookup.findChildView(rootView, id);
      if (layoutTopBarDefault == null) {
        break missingId;
      }

      id = R.id.spacer;
      // The cast requires a Space. Any other view type under spacer throws ClassCastException
      // rather than reporting a missing id.
      Space spacer = (Space) ViewLookup.findChildView(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast, so divider may be any View subclass.
      View divider = ViewLookup.findChildView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView tvChattingWithUserId = (AppCompatTextView) ViewLookup.findChildView(rootView, id);
      if (tvChattingWithUserId == null) {
        break missingId;
      }

      id = R.id.titleTextWritten;
      AppCompatTextView titleTextWritten = (AppCompatTextView) ViewLookup.findChildView(rootView, id);
      if (titleTextWritten == null) {
        break missingId;
      }

      return new ViewTopBarBinding((ConstraintLayout) rootView, imvChattingWithIcon, logoImage, layoutTopBarChatting,
          layoutTopBarDefault, divider, tvChattingWithUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
