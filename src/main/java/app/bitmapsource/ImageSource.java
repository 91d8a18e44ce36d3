/*
 * Contract for an image origin that reports its size, decodes a Bitmap with given options, and
 * reports orientation.
 */
package app.bitmapsource;

import geometry.Size;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface ImageSource {
    Size getSize();

    Bitmap decode(BitmapFactory.Options options);

    int getOrientation();
}
