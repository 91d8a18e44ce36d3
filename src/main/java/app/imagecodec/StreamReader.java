/*
 * Reads big-endian unsigned values and byte runs from an InputStream for header parsing. It raises
 * an end-of-file exception when a read finds no data left.
 */
package app.imagecodec;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import imageio.ImageReader;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReader implements ImageReader {
    public final InputStream stream;

    public StreamReader(InputStream is) {
        stream = is;
    }

    @Override
    public int getUInt16() throws IOException {
        // The first byte read is the high byte, so bytes 0x12 then 0x34 give 0x1234. Java
        // evaluates the left operand first, which guarantees this order.
        return (getUInt8() << 8) | getUInt8();
    }

    @Override
    public short getUInt8() throws IOException {
        int readResult = stream.read();
        if (readResult == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return (short) readResult;
    }

    @Override
    public int read(byte[] buffer, int byteCount) throws IOException {
        int totalNumBytesRead = 0;
        int numBytesRead = 0;
        // Loops because one read may return fewer bytes than asked. It stops once byteCount bytes
        // have arrived or the stream ends. With byteCount 0 the loop never runs and 0 is returned.
        while (totalNumBytesRead < byteCount
                && (numBytesRead = stream.read(buffer, totalNumBytesRead, byteCount - totalNumBytesRead))
                != -1) {
            totalNumBytesRead += numBytesRead;
        }

        // Only reaching end of stream before any byte is an error; a partial run returns its
        // shorter count.
        if (totalNumBytesRead == 0 && numBytesRead == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }

        return totalNumBytesRead;
    }

    @Override
    public long skip(long total) throws IOException {
        if (total < 0) {
            return 0;
        }

        long toSkip = total;
        while (toSkip > 0) {
            long skipped = stream.skip(toSkip);
            if (skipped > 0) {
                toSkip -= skipped;
            } else {
                // Skip has no specific guarantees about when it may return 0.
                if (stream.read() == -1) {
                    // EOF
                    break;
                } else {
                    toSkip--;
                }
            }
        }
        // Returns the bytes actually skipped, which is less than total only at end of stream. For
        // example, skip(10) with 4 bytes remaining returns 4.
        return total - toSkip;
    }
}
