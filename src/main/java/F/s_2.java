package F;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The generated bindings' child-view lookup. */
public final class s_2 {
  private s_2() {}

  /** ViewBindings.findChildViewById: the view with id below rootView's children, or null. */
  public static <T extends View> T t(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
