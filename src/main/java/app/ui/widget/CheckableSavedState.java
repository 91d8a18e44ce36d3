/*
 * Saved view state that carries a checked flag after the superclass state, written by
 * writeToParcel as int 1 or 0 and read back by the Parcel constructor in the same position.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.SavedStateBase;

import parcel.ParcelCreator;

public final class CheckableSavedState extends SavedStateBase {
  public static final Parcelable.Creator<CheckableSavedState> CREATOR = new ParcelCreator(9);
  public boolean checked;

  public CheckableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);

    ClassLoader loader2 = loader;
    if (loader == null) {
      loader2 = CheckableSavedState.class.getClassLoader();
    }

    // Any stored value other than 1 reads as unchecked.
    this.checked = in.readInt() == 1;
  }

  public CheckableSavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.checked ? 1 : 0);
  }
}
