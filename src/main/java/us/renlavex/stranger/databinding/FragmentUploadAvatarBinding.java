/*
 * Binds the upload-avatar fragment's inflated view tree to typed fields, so callers reach the
 * button, the text view and the user-info view without doing their own lookups. Both inflate
 * methods inflate the layout resource and pass the new root to bind. bind looks up each required
 * child by id in a fixed order. It builds the binding only when every child is found, and
 * otherwise throws, naming the first id that was absent. getRoot returns the ConstraintLayout that
 * the root was cast to.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.presentation.ui.customview.GradientButton;
import us.renlavex.stranger.presentation.ui.customview.GradientTextView;
import us.renlavex.stranger.presentation.ui.customview.UserInfoView;

public final class FragmentUploadAvatarBinding implements ViewBinding {
  public final GradientButton button;

  public final ConstraintLayout rootView;

  public final AppCompatTextView textView;

  public final UserInfoView userInfoView;

  public FragmentUploadAvatarBinding(ConstraintLayout rootView, GradientButton button,
      AppCompatTextView textView, UserInfoView userInfoView) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.userInfoView = userInfoView;
  }

  public static FragmentUploadAvatarBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361930;
      // The order of these checks decides which id the exception reports when several views are
      // absent; the button is checked first.
      GradientButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131361940;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This view and the next must both be present for bind to succeed, even though the
      // constructor takes neither of them.
      id = 2131362530;
      AppCompatTextView tvCropAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvCropAvatar == null) {
        break missingId;
      }

      id = 2131362531;
      GradientTextView tvUploadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadAvatar == null) {
        break missingId;
      }

      id = 2131362587;
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new FragmentUploadAvatarBinding((ConstraintLayout) rootView, button, textView,
          userInfoView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentUploadAvatarBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root's layout attributes, so the root has no layout params until it is added somewhere.
    return bind(inflater.inflate(2131558461, null, false));
  }

  public static FragmentUploadAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while adding the root is left to the next lines; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(2131558461, parent, false);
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
