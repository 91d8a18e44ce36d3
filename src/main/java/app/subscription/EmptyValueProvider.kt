/*
 * Function object returning an empty string on each invocation, with no state.
 */
package app.subscription

object EmptyValueProvider : () -> String { override fun invoke(): String = "" }
