package v2

/**
 * The two-choice picker sheet (dialog.ActionDialog) reports its button here: 0 for the first
 * (camera) choice, 1 for the second (gallery) choice.
 */
interface PickerCallback {
    fun onItemClicked(position: Int)
}
