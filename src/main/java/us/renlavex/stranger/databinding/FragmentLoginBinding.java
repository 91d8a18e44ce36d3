/*
 * Binds the login screen: a ConstraintLayout root with a login button, a language selector, a
 * SpinKit progress view and a title text. inflate builds the tree detached, and bind fills the
 * binding or throws NullPointerException with the resource name of the first child it cannot find.
 * The logoView and gradientTitleText children are also required, though the binding keeps only the
 * four views above and the root.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.GradientButton;
import us.renlavex.stranger.presentation.ui.customview.GradientTextView;
import us.renlavex.stranger.presentation.ui.customview.LanguageSelector;

public final class FragmentLoginBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final GradientButton loginButton;

  public final LanguageSelector languageSelector;

  public final SpinKitView progressView;

  public final AppCompatTextView titleText;

  public FragmentLoginBinding(ConstraintLayout rootView,
      GradientButton loginButton, LanguageSelector languageSelector,
      SpinKitView progressView, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.languageSelector = languageSelector;
    this.progressView = progressView;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_login, null, false));
  }

  public static FragmentLoginBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Lookup order decides which ID is reported: a layout missing both loginButton and
    // progressView names only loginButton's ID.
    missingId: {
      id = 2131361933;
      GradientButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = 2131362124;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = 2131362406;
      LanguageSelector languageSelector = ViewBindings.findChildViewById(rootView, id);
      if (languageSelector == null) {
        break missingId;
      }

      id = 2131362435;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = 2131362542;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362543;
      // findChildViewById is generic and the result is assigned without an explicit cast, so a
      // view of another class under this ID fails with ClassCastException at the assignment rather
      // than with the missing-view error.
      GradientTextView gradientTitleText = ViewBindings.findChildViewById(rootView, id);
      if (gradientTitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentLoginBinding((ConstraintLayout) rootView, loginButton, languageSelector,
          progressView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
