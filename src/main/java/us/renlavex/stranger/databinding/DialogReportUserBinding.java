/*
 * Binds the report-user dialog: a CardView root with a submit button, a report text field and a
 * flexbox of tags. bind looks up eight children in a fixed order and keeps three of them plus the
 * root. The tagLineView and the four tagReport text views must also be present or bind throws, yet
 * the binding gives no field for them. Whatever reads the report text or tag state works through
 * these fields after inflate or bind returns.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.GradientButton;

public final class DialogReportUserBinding implements ViewBinding {
  public final CardView rootView;

  public final GradientButton submitButton;

  public final AppCompatEditText reportEditText;

  public final FlexboxLayout tagLayout;

  public DialogReportUserBinding(CardView rootView, GradientButton submitButton,
      AppCompatEditText reportEditText, FlexboxLayout tagLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.reportEditText = reportEditText;
    this.tagLayout = tagLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogReportUserBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_report_user, null, false));
  }

  public static DialogReportUserBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Lookups run in this order and stop at the first null. If several views are missing, only the
    // earliest one in the sequence is named in the exception.
    missingId: {
      id = 2131361937;
      GradientButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362032;
      AppCompatEditText reportEditText = ViewBindings.findChildViewById(rootView, id);
      if (reportEditText == null) {
        break missingId;
      }

      id = 2131362170;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = 2131362186;
      // Typed as plain View, so a view of any class with this ID satisfies the check.
      View tagLineView = ViewBindings.findChildViewById(rootView, id);
      if (tagLineView == null) {
        break missingId;
      }

      id = 2131362550;
      AppCompatTextView tagReport = ViewBindings.findChildViewById(rootView, id);
      if (tagReport == null) {
        break missingId;
      }

      id = 2131362551;
      AppCompatTextView tagReport1 = ViewBindings.findChildViewById(rootView, id);
      if (tagReport1 == null) {
        break missingId;
      }

      id = 2131362552;
      AppCompatTextView tagReport2 = ViewBindings.findChildViewById(rootView, id);
      if (tagReport2 == null) {
        break missingId;
      }

      id = 2131362553;
      AppCompatTextView tagReport3 = ViewBindings.findChildViewById(rootView, id);
      if (tagReport3 == null) {
        break missingId;
      }

      // The root must be a CardView; the tag text views are not passed on, so callers reach them
      // only through getRoot().
      return new DialogReportUserBinding((CardView) rootView, submitButton, reportEditText,
          tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
