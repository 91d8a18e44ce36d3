/*
 * Binds the app-info dialog layout, a CardView holding a version text and a gradient action
 * button. inflate builds the tree detached and passes it to bind. bind looks up both children by
 * ID and throws NullPointerException naming the first one it cannot find.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.GradientButton;

public final class DialogAppInfoBinding implements ViewBinding {
  public final CardView rootView;

  public final AppCompatTextView versionText;

  public final GradientButton actionButton;

  public DialogAppInfoBinding(CardView rootView,
      AppCompatTextView versionText, GradientButton actionButton) {
    this.rootView = rootView;
    this.versionText = versionText;
    this.actionButton = actionButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogAppInfoBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_app_info, null, false));
  }

  public static DialogAppInfoBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out with id set to that view's ID, so a missing version text is
    // reported before the action button is even checked.
    missingId: {
      id = 2131362528;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = 2131362548;
      GradientButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails this cast with ClassCastException.
      return new DialogAppInfoBinding((CardView) rootView, versionText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
