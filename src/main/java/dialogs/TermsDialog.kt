package dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatDialog
import us.renlavex.stranger.databinding.DialogTermsConditionsBinding

/**
 * Shows the terms and conditions; the agree button closes the dialog and runs onAgreed. Dismissing
 * it any other way leaves the terms not agreed.
 */
class TermsDialog(
    context: Context,
    private val onAgreed: () -> Any?
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogTermsConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The card draws its own rounded background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeButton.setOnClickListener {
            dismiss()
            onAgreed()
        }
    }
}
