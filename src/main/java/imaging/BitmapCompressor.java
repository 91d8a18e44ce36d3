/*
 * Base holder of bitmap compression settings: output format from BitmapDefaults, quality, size
 * bounds, output file and listener. It creates a main-looper Handler that uses this object as its
 * callback.
 */
package imaging;

import bitmapdefaults.BitmapDefaults;
import app.bitmapsource.ImageSource;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

public abstract class BitmapCompressor implements Handler.Callback {
    public final Handler handler;
    public int quality;
    public Bitmap.CompressFormat compressFormat;
    public ImageSource listener;
    public int maxHeight;
    public int maxWidth;
    public File outputFile;

    public BitmapCompressor() {
        Handler handler = new Handler(Looper.getMainLooper(), this);
        this.handler = handler;
        Bitmap.CompressFormat compressFormat = BitmapDefaults.compressFormat;
        this.compressFormat = BitmapDefaults.compressFormat;
        // Quality is on the 0 to 100 scale used by Bitmap.compress.
        this.quality = 75;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false leaves every message unhandled, so the Handler falls back to its own
        // handleMessage.
        return false;
    }
}
