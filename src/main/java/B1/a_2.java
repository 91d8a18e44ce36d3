package B1;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding under the name the shrinker gave it: b() is getRoot(). The generated bindings that
 * implement it are ViewBindings.
 */
public interface a_2 extends ViewBinding {
  View b();

  @Override
  default View getRoot() {
    return b();
  }
}
