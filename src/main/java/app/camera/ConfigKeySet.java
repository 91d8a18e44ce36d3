/*
 * Builds a value key from an ordered set of use cases by collecting each use case's info id in
 * iteration order. Two sets with the same ids in the same order compare equal and hash alike.
 */
package app.camera;

import capture.UseCase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ConfigKeySet {

    public final ArrayList keys;

    public ConfigKeySet(LinkedHashSet<UseCase> linkedHashSet) {
        keys = new ArrayList<>();

        Iterator<UseCase> iterator = linkedHashSet.iterator();
        while (iterator.hasNext()) {
            keys.add(iterator.next().getInfo().getId());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConfigKeySet) {
            return keys.equals(((ConfigKeySet) obj).keys);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return keys.hashCode() * 53;
    }
}
