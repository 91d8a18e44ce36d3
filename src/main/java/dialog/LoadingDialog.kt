package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import us.renlavex.stranger.databinding.DialogLoadingBinding

/**
 * The full-screen progress shown while an upload runs (dialog_loading); it cannot be cancelled,
 * the upload's result dismisses it.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(DialogLoadingBinding.inflate(LayoutInflater.from(context)).rootView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }
}
