/*
 * Enumerates preferred bitmap pixel formats, with ARGB_8888 marked as the default.
 */
package app.imagecodec;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
