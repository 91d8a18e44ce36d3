/*
 * A top bar that switches between a default layout and a chatting layout. initView inflates
 * view_top_bar, binds its child views into lateinit fields and sends logo taps to
 * mOnMenuClickListener. Setting mIsChatting swaps which layout is visible, and
 * setChattingWithUserInfo fills the chatting layout with the other user's avatar, text and divider
 * colour. The lateinit fields are assigned only in initView, so both of these need it to have run
 * first.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.update.loadProfileImage
import com.bumptech.glide.RequestManager
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.databinding.ViewTopBarBinding
import views.CustomView

class TopBar(context: Context, attrs: AttributeSet) : CustomView(context, attrs) {
    lateinit var layoutTopBarDefault: ConstraintLayout
    lateinit var layoutTopBarChatting: LinearLayout
    lateinit var chattingWithIconView: AppCompatImageView
    lateinit var chattingWithUserIdView: AppCompatTextView
    lateinit var binding: ViewTopBarBinding
    /**
     * Exactly one of the two layouts is shown, and the divider appears only while chatting.
     * INVISIBLE keeps the hidden layout's space, so switching modes does not change the bar's
     * size.
     */
    var mIsChatting = false
        set(value) {
            field = value
            layoutTopBarChatting.visibility = if (value) View.VISIBLE else View.INVISIBLE
            layoutTopBarDefault.visibility = if (value) View.INVISIBLE else View.VISIBLE
            binding.divider.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    var mOnMenuClickListener: (() -> Unit)? = null

    override fun initView(set: AttributeSet?) {
        // The view is inflated unattached and then added by hand, so `it` is the layout root that
        // ViewTopBarBinding.bind expects.
        layoutInflater.inflate(R.layout.view_top_bar, this, false)
            .also {
                addView(it)
                binding = ViewTopBarBinding.bind(it)
                // The listener is read at tap time, so setting mOnMenuClickListener after init
                // still works. While it is null, a tap does nothing.
                binding.logoImage.setOnClickListener { mOnMenuClickListener?.let { it1 -> it1() } }

                layoutTopBarDefault = binding.layoutTopBarDefault
                layoutTopBarChatting = binding.layoutTopBarChatting
                chattingWithIconView = binding.imvChattingWithIcon
                chattingWithUserIdView = binding.tvChattingWithUserId

            }
    }

    /**
     * With a null user, every value passed to loadProfileImage is null and the text is cleared.
     */
    fun setChattingWithUserInfo(toUserInfo: UserInfo?) {
        val requestManager: RequestManager = Glide.with(context)
        requestManager.loadProfileImage(
            toUserInfo?.avatar_file_url,
            toUserInfo?.avatar_thumbnail_url,
            chattingWithIconView,
            toUserInfo?.genderType,
            resources.getDimensionPixelSize(R.dimen.small_avatar_size)
        )
        chattingWithUserIdView.text = toUserInfo?.getUserInfoText(this.context)
        // The divider is recoloured only when colorResId is non-null; otherwise it keeps its last
        // colour.
        toUserInfo?.colorResId?.let { binding.divider.setBackgroundResource(it) }
    }
}
