package callback

/** The permission dialog's listener (the activity that shows it), under the dialog's name for it. */
typealias PermissionCallback = listener.DialogActionListener
