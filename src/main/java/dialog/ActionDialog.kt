/*
 * Shows a bottom sheet whose banner colour, title, message, two icons and button backgrounds are
 * filled in from the constructor arguments when the dialog is created. Tapping the cancel area or
 * the confirm area gives a ChoiceClickListener the index 0 or 1. That listener reports the index
 * to itemClicked and dismisses the sheet. The sheet can also be closed with back or by touching
 * outside it.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bn.easypicker.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import compat.ContextColors
import v2.PickerCallback

class ActionDialog(
    val mContext: Context,
    val itemClicked: PickerCallback,
    @DrawableRes val firstIconRes: Int,
    @DrawableRes val secondIconRes: Int,
    @ColorRes val bannerColor: Int,
    @DrawableRes val buttonBackgroundAttr: Int,
    @ColorRes val textColor: Int,
    val titleText: String?,
    val messageText: String?
) : BottomSheetDialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate and setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_action)
        // The window fills the screen and has a transparent background, so only the shapes drawn
        // by the inflated layout are visible.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(ResourcesCompat.getDrawable(mContext.resources, android.R.color.transparent, null))
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Every lookup here uses ?., so if the layout lacks an id, that step is skipped silently
        // instead of failing.
        findViewById<LinearLayoutCompat>(R.id.cancelLayout)?.setOnClickListener(ChoiceClickListener(this, 0))
        findViewById<LinearLayoutCompat>(R.id.cancelLayout)?.setBackground(
            ContextCompat.getDrawable(mContext, buttonBackgroundAttr)
        )
        // Both buttons get a background from the same drawable id, which is loaded once for each
        // view.
        findViewById<LinearLayoutCompat>(R.id.confirmLayout)?.setBackground(
            ContextCompat.getDrawable(mContext, buttonBackgroundAttr)
        )
        findViewById<AppCompatImageView>(R.id.cancelImg)?.setImageResource(firstIconRes)
        findViewById<AppCompatImageView>(R.id.confirmImg)?.setImageResource(secondIconRes)
        findViewById<LinearLayoutCompat>(R.id.headerbannerLayout)?.setBackgroundColor(
            ContextColors.getColor(mContext, bannerColor)
        )
        findViewById<AppCompatTextView>(R.id.headerTxt)?.apply {
            setTextColor(ContextColors.getColor(this@ActionDialog.mContext, textColor))
            // A null title keeps the text the layout defines. A null message below does the same.
            titleText ?.let {
                text = it
            }
        }
        findViewById<AppCompatTextView>(R.id.subHeader1Txt)?.apply {
            setTextColor(ContextColors.getColor(this@ActionDialog.mContext, textColor))
            messageText ?.let {
                text = it
            }
        }
        // Index 1 marks confirm. ChoiceClickListener maps every non-zero position to 1.
        findViewById<LinearLayoutCompat>(R.id.confirmLayout)?.setOnClickListener(ChoiceClickListener(this, 1))
    }
}
