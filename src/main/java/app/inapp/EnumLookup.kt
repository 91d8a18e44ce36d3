/*
 * Returns the OpenTarget whose text matches value ignoring case, else null.
 */
package app.inapp

object EnumLookup {
    fun fromString(value: String?): OpenTarget? =
        OpenTarget.values().firstOrNull { it.text.equals(value, ignoreCase = true) }
}
