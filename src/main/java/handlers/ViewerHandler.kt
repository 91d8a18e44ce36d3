package handlers

/** What the full-screen viewer calls when it is closed; null does nothing. */
class ViewerHandler(val onDismiss: (() -> Unit)?)
