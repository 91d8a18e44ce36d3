/*
 * Binds a sidebar menu row: bind requires an icon image view and a title text view under a
 * LinearLayout root and throws, naming the first one absent; the single inflate method always
 * inflates without a parent.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class ItemSidebarMenuBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconView;

  public final AppCompatTextView titleView;

  public ItemSidebarMenuBinding(LinearLayout rootView, ImageView iconView,
      AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public static ItemSidebarMenuBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362126;
      // The icon is checked before the title, so when both are missing, the icon's id is reported.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362544;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when both children exist.
      return new ItemSidebarMenuBinding((LinearLayout) rootView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemSidebarMenuBinding inflate(LayoutInflater inflater) {
    // With no parent overload, the root never receives layout params from its layout attributes
    // here; whoever adds it to a container supplies them.
    return bind(inflater.inflate(2131558476, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
