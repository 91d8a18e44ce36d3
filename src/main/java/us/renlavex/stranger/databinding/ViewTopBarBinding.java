/*
 * Binds the top bar layout: inflate builds it with no parent and passes the root to bind, which
 * finds each required child by id beneath the root and builds the binding from them. A missing
 * child aborts binding with a NullPointerException naming its resource id. Several views are
 * exposed under two field names each, both pointing at the same object.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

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
  /**
   * The layout's root, also returned by getRoot().
   */
  public final ConstraintLayout rootView;

  public final AppCompatImageView backButton;

  /** The same view as backButton, under its layout id's name. */
  public final AppCompatImageView imvChattingWithIcon;

  public final ImageView logoImage;

  public final LinearLayout leftContainer;

  /** The same view as leftContainer, under its layout id's name. */
  public final LinearLayout layoutTopBarChatting;

  /**
   * A ConstraintLayout nested under the root and found by its own id, so it is a different view
   * from rootView.
   */
  public final ConstraintLayout toolbarLayout;

  /** The same view as toolbarLayout, under its layout id's name. */
  public final ConstraintLayout layoutTopBarDefault;

  public final View divider;

  public final AppCompatTextView titleText;

  /** The same view as titleText, under its layout id's name. */
  public final AppCompatTextView tvChattingWithUserId;

  /**
   * Each aliased field gets the same reference as its partner, so a change made through either
   * name affects one view.
   */
  public ViewTopBarBinding(ConstraintLayout rootView,
      AppCompatImageView backButton, ImageView logoImage,
      LinearLayout leftContainer, ConstraintLayout toolbarLayout,
      View divider, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imvChattingWithIcon = backButton;
    this.logoImage = logoImage;
    this.leftContainer = leftContainer;
    this.layoutTopBarChatting = leftContainer;
    this.toolbarLayout = toolbarLayout;
    this.layoutTopBarDefault = toolbarLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.tvChattingWithUserId = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewTopBarBinding inflate(LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller adds the root to a container.
    return bind(inflater.inflate(R.layout.view_top_bar, null, false));
  }

  /**
   * Lookups run in a fixed order and stop at the first one that returns null. The id still held at
   * that point is the one reported, so if both backButton and divider are missing, the error names
   * backButton.
   */
  public static ViewTopBarBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // extraButton, spacer and titleTextWritten must be present for bind to succeed, even though
      // the binding is built without them.
      id = R.id.extraButton;
      ImageView extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextWritten;
      AppCompatTextView titleTextWritten = ViewBindings.findChildViewById(rootView, id);
      if (titleTextWritten == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type throws
      // ClassCastException even after every child was found.
      return new ViewTopBarBinding((ConstraintLayout) rootView, backButton, logoImage, leftContainer,
          toolbarLayout, divider, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
