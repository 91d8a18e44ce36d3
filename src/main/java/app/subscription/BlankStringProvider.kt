/*
 * A function object that returns an empty string on every call.
 */
package app.subscription

object BlankStringProvider : () -> String {
    override fun invoke(): String = ""
}
