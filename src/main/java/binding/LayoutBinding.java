package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A generated view binding whose root is returned by getRootView; usable wherever a ViewBinding
 * is expected.
 */
public interface LayoutBinding extends ViewBinding {
  View getRootView();

  @Override
  default View getRoot() {
    return getRootView();
  }
}
