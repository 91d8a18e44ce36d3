/*
 * A view that shows a user's avatar and info text, tinted purple for female users and blue
 * otherwise, with an optional edit button. initView inflates view_avatar, binds the child views,
 * creates the Glide RequestManager, reads three boolean attributes and wires click and press
 * handlers. It then re-applies mUserInfo so the views match the current state. onLayout re-applies
 * the user info whenever the bounds change. The mUserInfo setter uses lateinit fields, so it needs
 * initView to have run first.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.update.loadProfileImage
import com.bumptech.glide.RequestManager
import common.Gender
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.databinding.ViewAvatarBinding
import views.CustomView

class UserInfoView(context: Context, attrs: AttributeSet) : CustomView(context, attrs) {
    lateinit var avatarImageView: ImageView
    lateinit var editAvatarImageView: ImageView
    lateinit var userInfoTextView: AppCompatTextView
    lateinit var requestManager: RequestManager
    lateinit var binding: ViewAvatarBinding
    var mUserInfo: UserInfo? = null
        set(value) {
            field = value
            // Any genderType other than FEMALE, including a null user, gives the blue text colour
            // and the blue edit icon.
            val genderFemale = value?.genderType == Gender.FEMALE
            requestManager.loadProfileImage(value?.avatar_file_url, value?.avatar_thumbnail_url, avatarImageView, value?.genderType, null)

            val colorResId = if (genderFemale) R.color.female_purple else R.color.male_blue
            userInfoTextView.setTextColor(ContextCompat.getColor(context, colorResId))
            // A null user clears the text.
            userInfoTextView.text = value?.getUserInfoText(userInfoTextView.context)
            editAvatarImageView.setImageResource(if (genderFemale) R.drawable.edit_btn_purple else R.drawable.edit_btn_blue)
        }

    var mAllowEditAvatar: Boolean = false
        set(value) {
            field = value
            // GONE removes the edit button from the layout instead of just hiding it.
            editAvatarImageView.setVisibility(
                if (value) View.VISIBLE else View.GONE
            )
        }
    /**
     * This has no setter and is read at each tap, so a change applies from the next touch.
     */
    var mAllowAvatarClick: Boolean = false
    var mShowAvatarOnly: Boolean = false
        set(value) {
            field = value
            userInfoTextView.setVisibility(
                if (value) View.GONE else View.VISIBLE
            )
        }
    /**
     * Both an avatar tap (only when mAllowAvatarClick is true) and an edit-button tap (always)
     * invoke this.
     */
    var mOnEditAvatarClick: (() -> Unit)? = null

    override fun initView(set: AttributeSet?) {
        val root = layoutInflater.inflate(R.layout.view_avatar, this, false)
        addView(root)
        binding = ViewAvatarBinding.bind(root)
        avatarImageView = binding.imvAvatar
        editAvatarImageView = binding.imvEditAvatar
        userInfoTextView = binding.tvUserInfo
        requestManager = Glide.with(context)

        val a = getAttributes(set, R.styleable.UserInfoView)

        // These assignments go through the setters, so the edit button and the text visibility are
        // applied right away. All three default to false when the attribute is absent.
        mAllowEditAvatar = a.getBoolean(R.styleable.UserInfoView_allow_edit_avatar, false)
        mAllowAvatarClick = a.getBoolean(R.styleable.UserInfoView_allow_avatar_click, false)
        mShowAvatarOnly = a.getBoolean(R.styleable.UserInfoView_show_avatar_only, false)
        avatarImageView.setOnClickListener {
            if (mAllowAvatarClick) {
                mOnEditAvatarClick?.let { it() }
            }
        }
        // Dims the avatar while it is pressed.
        avatarImageView.setOnTouchListener { view, event ->
            if (mAllowAvatarClick) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> view.alpha = 0.5F
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1.0F
                }
            }
            // Returning false lets the click listener above still receive the tap.
            false
        }
        editAvatarImageView.setOnClickListener {
            mOnEditAvatarClick?.let { it() }
        }
        // Dims the edit button while it is pressed.
        editAvatarImageView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.alpha = 0.5F
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1.0F
            }
            false
        }
        // Re-applies the current user info to refresh the views.
        mUserInfo = mUserInfo
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // When the bounds change, for example on the first layout pass, the avatar and text are
        // reloaded for the new size.
        if (changed) {
            mUserInfo = mUserInfo
        }
    }
}
