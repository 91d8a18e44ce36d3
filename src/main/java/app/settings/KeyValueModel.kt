package app.settings

import com.onesignal.common.modeling.Model

/**
 * Stores a key and an untyped value as Model properties; both read as an empty string when unset.
 */
class KeyValueModel() : Model() {
    var key: String
        get() = getStringProperty("key") { "" }
        set(value) {
            setStringProperty("key", value)
        }

    var value: Any
        get() = getAnyProperty("value") { "" }
        set(value) {
            setAnyProperty("value", value, forceChange = true)
        }
}
