/*
 * Reads an image from a content Uri through the context's ContentResolver. getSize decodes only
 * the bounds, decode opens a fresh stream on each call to build the Bitmap, and getOrientation
 * asks ExifOrientation for the orientation of the same Uri. Failures to open or read the stream
 * are printed rather than thrown.
 */
package app.bitmapsource;

import exif.ExifOrientation;

import geometry.Size;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class UriImageSource extends BaseImageSource {
    public final Uri uri;
    public final Context context;

    public UriImageSource(Context context, Uri uri) {
        // The Uri is also passed up as the base class data object.
        super(uri);

        this.uri = uri;
        this.context = context;
    }

    @Override
    public Size getSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        // If opening the stream fails, decodeStream never runs, so outWidth and outHeight keep
        // their initial values.
        return new Size(options.outWidth, options.outHeight);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        // Null when the stream could not be opened or the data could not be decoded.
        return bitmap;
    }

    @Override
    public int getOrientation() {
        return ExifOrientation.queryExifOrientationFromContentUri(context, uri);
    }
}
