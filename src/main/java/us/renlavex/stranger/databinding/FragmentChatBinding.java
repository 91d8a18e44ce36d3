/*
 * Binds the chat screen: a message list, an input row with attach, emoji and send buttons, and a
 * tab layout with a view pager. Of the two inflate paths, the one taking a parent lets that
 * container supply the root's layout parameters and optionally attaches the root; both end in
 * bind. bind looks up ten children in a fixed order and fails on the first missing one. It keeps
 * every one except composeLayout, which only has to exist. The bottom layout is published under
 * two field names.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import us.renlavex.stranger.R;
import us.renlavex.stranger.presentation.ui.customview.MyRecyclerView;
import us.renlavex.stranger.presentation.ui.customview.TouchImageButton;

public final class FragmentChatBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TouchImageButton attachButton;

  public final TouchImageButton emojiButton;

  public final TouchImageButton sendButton;

  public final AppCompatEditText messageEdit;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout bottomLayout;

  /** The same view as bottomLayout, under its layout id's name. */
  public final ConstraintLayout layoutStickers;

  public final MyRecyclerView messageList;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public FragmentChatBinding(ConstraintLayout rootView,
      TouchImageButton attachButton, TouchImageButton emojiButton,
      TouchImageButton sendButton, AppCompatEditText messageEdit,
      ConstraintLayout contentLayout, ConstraintLayout bottomLayout,
      MyRecyclerView messageList, TabLayout tabLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.emojiButton = emojiButton;
    this.sendButton = sendButton;
    this.messageEdit = messageEdit;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.layoutStickers = bottomLayout;
    this.messageList = messageList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentChatBinding inflate(LayoutInflater inflater) {
    // Inflated detached, with no parent. The caller attaches getRoot(), and the root's layout parameters
    // then come from that container.
    return bind(inflater.inflate(R.layout.fragment_chat, null, false));
  }

  public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false makes the inflater build the root's layout
    // parameters from parent without adding the root; adding is left to the next step so it
    // happens only on request.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; with a null parent and false this behaves like the one-argument
    // inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, so if a child is missing the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  public static FragmentChatBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Each null lookup breaks out with id holding that view's ID; for example, a missing send
    // button stops the search after the attach and emoji buttons were found.
    missingId: {
      id = 2131361936;
      TouchImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = 2131361938;
      TouchImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = 2131361942;
      TouchImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = 2131362030;
      AppCompatEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = 2131362159;
      // Must be present for bind to succeed, but no field keeps it.
      ConstraintLayout composeLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeLayout == null) {
        break missingId;
      }

      id = 2131362160;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362174;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362355;
      MyRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131362464;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362588;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentChatBinding((ConstraintLayout) rootView, attachButton, emojiButton,
          sendButton, messageEdit, contentLayout, bottomLayout, messageList, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
