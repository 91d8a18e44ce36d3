/*
 * Exposes Container1's shared indent text as a property that can be read and set.
 */
package app.di3

object IndentConfig {
    var indent: String
        get() = Container1.indent
        set(value) {
            Container1.indent = value
        }
}
