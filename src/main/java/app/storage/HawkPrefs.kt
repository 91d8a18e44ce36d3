package app.storage

import com.orhanobut.hawk.Hawk

object HawkPrefs {
    /**
     * Null values are skipped, so whatever is already stored under the key stays unchanged.
     */
    fun putNonNull(value: Any?, key: String) {
        if (value != null) {
            Hawk.put(key, value)
        }
    }
}
