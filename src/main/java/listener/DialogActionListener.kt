package listener

/** Receives the permission rationale dialog's button: "setting" or "cancel". */
interface DialogActionListener {
    fun handleDialogAction(data: String)
}
