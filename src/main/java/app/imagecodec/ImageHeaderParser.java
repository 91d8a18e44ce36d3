package app.imagecodec;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import pool.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An interface for parsing image headers.
 *
 * <p>Reads type and orientation information from {@link java.io.InputStream}s and
 * {@link ByteBuffer}s.
 */
public interface ImageHeaderParser {
    /**
     * Each query has one overload for streams and one for byte buffers.
     */
    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

    /**
     * The pool is passed in so callers control buffer reuse.
     */
    int getOrientation(InputStream is, ByteArrayPool byteArrayPool)
            throws IOException;

    int getOrientation(ByteBuffer byteBuffer, ByteArrayPool byteArrayPool)
            throws IOException;
}
