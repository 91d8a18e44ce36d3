/*
 * Binds the testing fragment layout and keeps nothing but its ConstraintLayout root. bind still
 * requires a button, an edit text, a bottom constraint layout, a tab layout and a view pager to
 * exist. It throws NullPointerException naming the first one missing. The layout must therefore
 * keep all five IDs, even though callers reach those views only through getRoot().
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import us.renlavex.stranger.R;

public final class FragmentTestingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public FragmentTestingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentTestingBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_testing, null, false));
  }

  public static FragmentTestingBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = 2131361939;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362033;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // These three IDs match bottomLayout, tabLayout and viewPager in the chat binding; each
      // binding searches only its own root, so the shared IDs do not conflict.
      id = 2131362174;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      return new FragmentTestingBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
