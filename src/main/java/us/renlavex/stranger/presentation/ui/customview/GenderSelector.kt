/*
 * A gender picker with two images. The chosen one is tinted (warning50 for male, success100 for
 * female) and the other has its filter cleared. initView binds the images, gives each a
 * GenderClickListener with index 0 or 1, and reads the initial choice from the selectedGender
 * attribute. All visual state comes from the mSelectedGender setter. onSizeChanged runs that
 * setter again once the view has a real size.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import compat.ContextColors
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ViewGenderSelectorBinding
import views.CustomView
import common.Gender
import views.GenderClickListener

class GenderSelector(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {

    /**
     * The setter always recomputes both images, so assigning the current value applies the tint
     * again. Null clears both filters.
     */
    var mSelectedGender: Gender? = null
        set(value) {
            field = value
            when (field) {
                Gender.MALE -> {
                    mMaleImageView.setColorFilter(
                        ContextColors.getColor(
                            mMaleImageView.context,
                            R.color.warning50
                        )
                    )
                }
                else -> {
                    mMaleImageView.clearColorFilter()
                }
            }
            when (field) {
                Gender.FEMALE -> {
                    mFemaleImageView.setColorFilter(
                        ContextColors.getColor(
                            mFemaleImageView.context,
                            R.color.success100
                        )
                    )
                }
                else -> {
                    mFemaleImageView.clearColorFilter()
                }
            }
        }

    var mOnGenderSelected: ((Gender) -> Unit)? = null

    private lateinit var mMaleImageView: ImageView
    private lateinit var mFemaleImageView: ImageView

    override fun initView(attrs: AttributeSet?) {
        val view = layoutInflater.inflate(R.layout.view_gender_selector, this, false)
        addView(view)
        val binding = ViewGenderSelectorBinding.bind(view)
        mMaleImageView = binding.imvMale
        mFemaleImageView = binding.imvFemale
        mMaleImageView.setOnClickListener(GenderClickListener(this, 0))
        mFemaleImageView.setOnClickListener(GenderClickListener(this, 1))

        // Attribute value 0 maps to MALE and 1 to FEMALE. A missing attribute reads as -1, which
        // like any other value gives null, so neither image is tinted.
        mSelectedGender = getAttributes(attrs, R.styleable.GenderSelector).run {
            when (getInt(R.styleable.GenderSelector_selectedGender, -1)) {
                0 -> Gender.MALE
                1 -> Gender.FEMALE
                else -> null
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            // Assigning the property to itself runs the setter again, so the tints are reapplied
            // after a size change. This is skipped while either dimension is 0.
            mSelectedGender = mSelectedGender
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
