/*
 * Holds option values in an ArrayMap keyed by Option and serves as a cache key. updateDiskCacheKey
 * feeds each entry's key bytes and value through that option's own updater, in map order. Equality
 * and hashing follow the map.
 */
package app.imagecodec;

import util.ArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final ArrayMap values = new ArrayMap(0);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.count; i++) {
            Option key = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            KeyUpdater updater = key.updater;
            // Key bytes are computed lazily and cached on the option.
            if (key.cachedKeyBytes == null) {
                key.cachedKeyBytes = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.cachedKeyBytes, value, messageDigest);
        }
    }

    public Object getValue(Option option) {
        // Falls back to the option's default when no entry exists; an entry explicitly stored as
        // null is returned as null.
        return (values.containsKey(option) ? values.get(option) : option.value);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
