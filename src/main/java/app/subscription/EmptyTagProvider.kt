/*
 * Supplies an empty string each time it is invoked as a function.
 */
package app.subscription

object EmptyTagProvider : () -> String { override fun invoke(): String = "" }
