package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import us.renlavex.stranger.databinding.DialogAppInfoBinding

/**
 * The app's one-button message dialog (dialog_app_info): the message in versionText, and
 * actionButton closes it, then runs onConfirm when one is given. Used for the about text, errors,
 * "stranger left" and "update downloaded".
 */
class MessageDialog(
    context: Context,
    message: String?,
    private val onConfirm: (() -> Unit)?
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAppInfoBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.rootView)
        // The card draws its own rounded background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.versionText.text = message
        binding.actionButton.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
