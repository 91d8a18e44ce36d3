package app.event

/** The soft keyboard opened or closed; height is its height in pixels while open. */
data class KeyboardEvent(val isOpen: Boolean, val height: Int)
