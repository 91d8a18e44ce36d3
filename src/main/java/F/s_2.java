package F;

import android.view.View;

import viewutil.ViewLookup;

/** The generated bindings' child-view lookup under the name the shrinker gave it. */
public final class s_2 {
  private s_2() {}

  /** ViewBindings.findChildViewById: the view with id below rootView's children, or null. */
  public static <T extends View> T t(View rootView, int id) {
    return ViewLookup.findChildView(rootView, id);
  }
}
