/*
 * Holds direct references to the views of the main activity layout, whose root is itself a
 * DrawerLayout. inflate builds the view tree from R.layout.activity_main and hands the root to
 * bind. bind finds each required child by ID and builds the binding, or throws when one is absent.
 * Callers reach the views through the public final fields and attach the tree through getRoot().
 * The main and menu constraint layouts and the navigation view must exist for bind to succeed, but
 * no field keeps them.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.LanguageSelector;
import us.renlavex.stranger.presentation.ui.customview.MyRecyclerView;
import us.renlavex.stranger.presentation.ui.customview.TopBar;
import us.renlavex.stranger.presentation.ui.customview.TouchImageButton;
import us.renlavex.stranger.presentation.ui.customview.UserInfoView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(); drawerLayout refers to the same object.
   */
  public final DrawerLayout rootView;

  public final TouchImageButton menuButton;

  public final ImageView imageView;

  public final DrawerLayout drawerLayout;

  public final MyRecyclerView recyclerView;

  public final LanguageSelector languageSelector;

  public final TopBar topBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final UserInfoView userInfoView;

  /**
   * Stores the given views as they are, with no null checks; bind is the path that makes sure each
   * one was found.
   */
  public ActivityMainBinding(DrawerLayout rootView, TouchImageButton menuButton,
      ImageView imageView, DrawerLayout drawerLayout,
      MyRecyclerView recyclerView, LanguageSelector languageSelector,
      TopBar topBar, AppCompatTextView titleText,
      AppCompatTextView subtitleText, UserInfoView userInfoView) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.imageView = imageView;
    this.drawerLayout = drawerLayout;
    this.recyclerView = recyclerView;
    this.languageSelector = languageSelector;
    this.topBar = topBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.userInfoView = userInfoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflated with no parent and not attached. The caller must add getRoot() to its own container, and
   * the root's own layout parameters are not applied until then.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, so the
    // code after the block knows which view was absent. For example, if the menu button is found
    // but the image view is not, the exception names the second ID and no later view is checked.
    missingId: {
      id = 2131361929;
      TouchImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = 2131362116;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast rather than looked up; a root of any other
      // type throws ClassCastException here, after the first two lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = 2131362166;
      // The layout must contain this view for bind to succeed, though the binding keeps no field
      // for it.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131362168;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = 2131362284;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = 2131362356;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362407;
      LanguageSelector languageSelector = ViewBindings.findChildViewById(rootView, id);
      if (languageSelector == null) {
        break missingId;
      }

      id = 2131362507;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362529;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362554;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362576;
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView and drawerLayout are given the
      // same view.
      return new ActivityMainBinding((DrawerLayout) rootView, menuButton, imageView, drawerLayout,
          recyclerView, languageSelector, topBar, titleText, subtitleText, userInfoView);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
