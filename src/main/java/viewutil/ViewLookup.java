package viewutil;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds a view by id among the children of a binding's root, as generated bindings do. */
public final class ViewLookup {
  private ViewLookup() {}

  /**
   * ViewBindings.findChildViewById: looks the id up in each direct child's subtree, skipping the
   * root itself. Returns null when the root is not a ViewGroup or no child holds the id.
   */
  public static <T extends View> T findChildView(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
