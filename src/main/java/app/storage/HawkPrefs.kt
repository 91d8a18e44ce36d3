package app.storage

import com.orhanobut.hawk.Hawk

object HawkPrefs {
    /**
     * Callers build it as HawkPrefs(); there is only the one instance.
     */
    operator fun invoke(): HawkPrefs = this

    /** The stored value, or null. */
    fun <T> get(key: String): T? = Hawk.get<T>(key)

    /**
     * Null values are skipped, so whatever is already stored under the key stays unchanged.
     */
    fun putNonNull(value: Any?, key: String) {
        if (value != null) {
            Hawk.put(key, value)
        }
    }
}
