package app.glide;

import android.content.Context;

import com.bumptech.glide.g_2;

import targets.TypefaceTarget;

/**
 * Both hooks are empty, so subclasses override only the ones they need.
 */
public abstract class CustomGlideModule extends TypefaceTarget {

  public void applyOptions(Context context, g_2 builder) {
    // Default empty impl.
  }

  public void onInit() {
    // Default empty impl.
  }
}
