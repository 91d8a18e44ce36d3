package viewutil;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a binding's root, as generated bindings do. */
public final class ViewLookup {
  private ViewLookup() {}

  /**
   * Looks the id up in each direct child's subtree, skipping the root itself. Returns null when the
   * root is not a ViewGroup or no child holds the id.
   */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildView(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    int childCount = rootViewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      T view = (T) rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
