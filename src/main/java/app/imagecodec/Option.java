/*
 * Describes a named option with a default value and a KeyUpdater that writes it into a digest.
 * Equality and hashing use only the key, so options sharing a key are equal whatever their value
 * or updater.
 */
package app.imagecodec;

import updaters.EmptyKeyUpdater;

import android.text.TextUtils;

/**
 * An optional value, identified by its key, stored inside an {@link Options} object.
 */
public final class Option {
    public static final EmptyKeyUpdater DEFAULT_UPDATER = new EmptyKeyUpdater();

    public final Object value;
    public final String key;
    public final KeyUpdater updater;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so other threads see the cached array.
     */
    public volatile byte[] cachedKeyBytes;

    /**
     * Takes the value first and the key second, the reverse of the constructor's order.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    public Option(String key, Object value, KeyUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
