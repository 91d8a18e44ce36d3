/*
 * Binds the loading dialog layout, whose RelativeLayout root must contain a SpinKitView child.
 * bind checks that this child exists but keeps only the root, so callers reach nothing else
 * through the binding.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import us.renlavex.stranger.R;

public final class DialogLoadingBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public DialogLoadingBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_loading, null, false));
  }

  public static DialogLoadingBinding bind(View rootView) {
    // The required child view is looked up; a missing ID is reported below.
    int id;
    missingId: {
      id = 2131362577;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Only the root is stored, so code that needs the spinner must find it through getRoot().
      return new DialogLoadingBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
