/*
 * Decoder that first reports whether it can handle a source under the given options, then decodes
 * it at a target size into a ResourceHolder.
 */
package app.imagecodec;

import resource.ResourceHolder;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    ResourceHolder decode(
            Object source, int width, int height, Options options) throws IOException;
}
