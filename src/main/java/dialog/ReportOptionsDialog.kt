package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import us.renlavex.stranger.data.model.ReportOption
import us.renlavex.stranger.databinding.DialogReportUserBinding
import us.renlavex.stranger.presentation.ui.customview.GradientButton

/**
 * The report dialog (dialog_report_user): one option button per reason in tagLayout, each tap
 * toggles it; submit closes the dialog and hands the selected reasons (in the given order) and the
 * typed text to onSubmit.
 */
class ReportOptionsDialog(
    context: Context,
    private val options: List<ReportOption>,
    private val onSubmit: (List<ReportOption>, String?) -> Unit
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogReportUserBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.rootView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val buttons = options.map { option ->
            GradientButton(context).apply {
                mIsOption = true
                mTitleResId = option.titleResId
                setOnClickListener { isSelected = !isSelected }
                binding.tagLayout.addView(this)
            }
        }
        binding.submitButton.setOnClickListener {
            val selected = options.filterIndexed { index, _ -> buttons[index].isSelected }
            dismiss()
            onSubmit(selected, binding.reportEditText.text?.toString())
        }
    }
}
