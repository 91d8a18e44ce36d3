/*
 * Binds the sticker-pack page, whose root is a SwipeRefreshLayout wrapping an Epoxy recycler view.
 * bind casts the root, requires the recycler view, and exposes the root under two names.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class LayoutStickerPackBinding implements ViewBinding {
  public final SwipeRefreshLayout rootView;

  /**
   * This field holds the same object as rootView, because bind passes the one cast root for both
   * parameters.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final EpoxyRecyclerView recyclerView;

  public LayoutStickerPackBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout refreshLayout,
      EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public static LayoutStickerPackBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type throws ClassCastException
      // before any missing-view check.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = 2131362373;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast again here and refreshLayout reuses the earlier cast, so both fields end
      // up referring to the same SwipeRefreshLayout.
      return new LayoutStickerPackBinding((SwipeRefreshLayout) rootView, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutStickerPackBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent, the root has no layout params until it is placed in a container.
    return bind(inflater.inflate(2131558482, null, false));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
