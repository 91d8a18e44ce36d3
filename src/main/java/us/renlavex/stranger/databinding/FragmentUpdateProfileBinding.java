/*
 * Binds the profile-editing form: a ScrollView root with a save button, a label, a name field, the
 * form layout and birthday, city, gender and language selectors. inflate builds the tree detached,
 * and bind looks up eighteen children in a fixed order. It throws NullPointerException with the
 * resource name of the first one missing. Four constraint layouts besides formLayout, plus
 * msg1TextView to msg5TextView and statusView, must exist for bind to succeed, but the binding
 * does not keep them; callers reach them only through getRoot().
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.BirthdaySelector;
import us.renlavex.stranger.presentation.ui.customview.CitySelector;
import us.renlavex.stranger.presentation.ui.customview.GenderSelector;
import us.renlavex.stranger.presentation.ui.customview.GradientButton;
import us.renlavex.stranger.presentation.ui.customview.LanguageSelector;

public final class FragmentUpdateProfileBinding implements ViewBinding {
  /**
   * A ScrollView hosts a single direct child, so the form content sits beneath that child;
   * findChildViewById searches inside the root's children, which is how it reaches these views.
   */
  public final ScrollView rootView;

  public final GradientButton saveButton;

  public final AppCompatTextView labelText;

  public final AppCompatEditText nameEdit;

  public final ConstraintLayout formLayout;

  public final BirthdaySelector birthdaySelector;

  public final CitySelector citySelector;

  public final GenderSelector genderSelector;

  public final LanguageSelector languageSelector;

  /**
   * Keeps the nine given views without checking them; bind is where their presence is enforced.
   */
  public FragmentUpdateProfileBinding(ScrollView rootView,
      GradientButton saveButton, AppCompatTextView labelText,
      AppCompatEditText nameEdit, ConstraintLayout formLayout,
      BirthdaySelector birthdaySelector, CitySelector citySelector,
      GenderSelector genderSelector, LanguageSelector languageSelector) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.labelText = labelText;
    this.nameEdit = nameEdit;
    this.formLayout = formLayout;
    this.birthdaySelector = birthdaySelector;
    this.citySelector = citySelector;
    this.genderSelector = genderSelector;
    this.languageSelector = languageSelector;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentUpdateProfileBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to its container.
    return bind(inflater.inflate(R.layout.fragment_update_profile, null, false));
  }

  public static FragmentUpdateProfileBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup exits with id set to that view's ID; for example, if saveButton and
    // labelText are found but nameEdit is not, the exception names the third ID and no later view
    // is checked.
    missingId: {
      // Same ID as agreeButton in the terms dialog; lookups are scoped to rootView, so the two
      // layouts do not interfere.
      id = 2131361930;
      GradientButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131361934;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362031;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = 2131362158;
      // nameStatusView through selectorLayout are checked for presence only and are not passed to
      // the constructor.
      ConstraintLayout nameStatusView = ViewBindings.findChildViewById(rootView, id);
      if (nameStatusView == null) {
        break missingId;
      }

      id = 2131362161;
      ConstraintLayout genderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderConstraintLayout == null) {
        break missingId;
      }

      id = 2131362165;
      ConstraintLayout genderStatusView = ViewBindings.findChildViewById(rootView, id);
      if (genderStatusView == null) {
        break missingId;
      }

      id = 2131362167;
      ConstraintLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = 2131362171;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = 2131362403;
      BirthdaySelector birthdaySelector = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelector == null) {
        break missingId;
      }

      id = 2131362404;
      CitySelector citySelector = ViewBindings.findChildViewById(rootView, id);
      if (citySelector == null) {
        break missingId;
      }

      id = 2131362405;
      GenderSelector genderSelector = ViewBindings.findChildViewById(rootView, id);
      if (genderSelector == null) {
        break missingId;
      }

      id = 2131362408;
      LanguageSelector languageSelector = ViewBindings.findChildViewById(rootView, id);
      if (languageSelector == null) {
        break missingId;
      }

      id = 2131362532;
      AppCompatTextView msg1TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg1TextView == null) {
        break missingId;
      }

      id = 2131362533;
      AppCompatTextView msg2TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg2TextView == null) {
        break missingId;
      }

      id = 2131362536;
      AppCompatTextView msg3TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg3TextView == null) {
        break missingId;
      }

      id = 2131362538;
      AppCompatTextView msg4TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg4TextView == null) {
        break missingId;
      }

      id = 2131362540;
      AppCompatTextView msg5TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg5TextView == null) {
        break missingId;
      }

      id = 2131362547;
      AppCompatTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type fails this cast with
      // ClassCastException, and only after all eighteen lookups have succeeded.
      return new FragmentUpdateProfileBinding((ScrollView) rootView, saveButton, labelText, nameEdit,
          formLayout, birthdaySelector, citySelector, genderSelector, languageSelector);
    }
    // getResourceName maps the numeric ID to its "package:type/entry" form and throws
    // Resources.NotFoundException if the ID is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
