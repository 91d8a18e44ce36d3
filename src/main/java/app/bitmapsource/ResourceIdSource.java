/*
 * Immutable IdSource holding one Android resource id given at construction.
 */
package app.bitmapsource;

public final class ResourceIdSource implements IdSource {
    public final int resourceId;

    public ResourceIdSource(int resId) {
        resourceId = resId;
    }
}
