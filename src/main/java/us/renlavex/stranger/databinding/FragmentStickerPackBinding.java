/*
 * Binds the sticker-pack fragment layout, a RelativeLayout root holding a single ViewStub. bind
 * requires the stub to be present and keeps it in stubView, so callers can inflate the stub's
 * deferred content later.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import us.renlavex.stranger.R;

public final class FragmentStickerPackBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Once inflated, a ViewStub replaces itself in its parent, so after that this reference points
   * at a view no longer in the hierarchy.
   */
  public final ViewStub stubView;

  public FragmentStickerPackBinding(RelativeLayout rootView,
      ViewStub stubView) {
    this.rootView = rootView;
    this.stubView = stubView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentStickerPackBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_sticker_pack, null, false));
  }

  public static FragmentStickerPackBinding bind(View rootView) {
    // The required child view is looked up; a missing ID is reported below.
    int id;
    missingId: {
      id = 2131362589;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      return new FragmentStickerPackBinding((RelativeLayout) rootView, stubView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
