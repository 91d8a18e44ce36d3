package app.settings

/**
 * A no-argument function that yields a new KeyValueModel on each call.
 */
object KeyValueModelFactory : () -> KeyValueModel {
    override fun invoke(): KeyValueModel {
        return KeyValueModel()
    }
}
