/*
 * A function object whose every invocation returns an empty string.
 */
package app.subscription

object EmptyKeyProvider : () -> String { override fun invoke(): String = "" }
