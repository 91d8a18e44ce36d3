/*
 * Holds an optional image plus title and body text colors, each defaulting to null.
 */
package services

class InAppMessageStyle (
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
