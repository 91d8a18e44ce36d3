/*
 * Binds the terms dialog: a CardView root with an agree button and the terms text. bind also
 * requires views with the tagLineView and tagReport3 IDs, the same IDs used in the report-user
 * dialog. It throws NullPointerException naming the first absent view. Only the button, the text
 * and the root are kept for callers.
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

public final class DialogTermsConditionsBinding implements ViewBinding {
  public final CardView rootView;

  public final GradientButton agreeButton;

  public final AppCompatTextView termsText;

  public DialogTermsConditionsBinding(CardView rootView,
      GradientButton agreeButton, AppCompatTextView termsText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.termsText = termsText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogTermsConditionsBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_terms_conditions, null, false));
  }

  public static DialogTermsConditionsBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // This ID is shared with saveButton in the update-profile binding; findChildViewById
      // searches only below rootView, so reusing it across layouts causes no clash.
      id = 2131361930;
      GradientButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = 2131362186;
      View tagLineView = ViewBindings.findChildViewById(rootView, id);
      if (tagLineView == null) {
        break missingId;
      }

      id = 2131362541;
      AppCompatTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = 2131362553;
      AppCompatTextView tagReport3 = ViewBindings.findChildViewById(rootView, id);
      if (tagReport3 == null) {
        break missingId;
      }

      // Returned only after all four lookups succeed; a root that is not a CardView fails the cast
      // here.
      return new DialogTermsConditionsBinding((CardView) rootView, agreeButton, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
