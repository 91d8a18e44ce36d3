/*
 * FileEncoder that also reports an output quality derived from the options.
 */
package app.imagecodec;

public interface ResourceEncoder extends FileEncoder {
    int getQuality(Options options);
}
