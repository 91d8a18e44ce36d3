/*
 * Holds a user's profile fields, all nullable, and derives display values from them. It maps the
 * gender letter to an enum and picks an age string. It builds a name-and-age line with a bold
 * name, and chooses a color by gender and a waiting flag from the queue value.
 */
package us.renlavex.stranger.data.model

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import common.Gender
import java.util.Calendar
import us.renlavex.stranger.R

data class UserInfo(
    val id: Long? = null,
    val device_uuid: String? = null,
    val gender: String? = null,
    val region_id: String? = null,
    val city_id: String? = null,
    val active: Int? = null,
    val year: Int? = null,
    val public_key: String? = null,
    val lang: String? = null,
    val age: Int? = null,

    val avatar_file_url: String? = null,
    val avatar_thumbnail_url: String? = null,
    val name: String? = null,

    val queue: Int? = null,
    val match_count: Int? = null
) {
    /**
     * Matching ignores case, so "m" maps to MALE and "f" to FEMALE; any other value, including
     * null, gives null.
     */
    val genderType: Gender?
        get() = if (gender?.equals("M", ignoreCase = true) == true) Gender.MALE else if (gender?.equals("F", ignoreCase = true) == true) Gender.FEMALE else null

    /**
     * A stored age wins over the birth year: with only year 1990, in calendar year 2024 the result
     * is "34". It is null when both are missing.
     */
    val currentAge: String?
        get() = age?.toString() ?: year?.let {
            (Calendar.getInstance().get(Calendar.YEAR) - it).toString()
        }



    /**
     * A null or blank name falls back to the temp-name string formatted with the id. The bold span
     * runs from 0 to the name's length, so "Ann" with age 30 gives "Ann  30" with "Ann" bold. With
     * a null context and a blank name, the text is only the spacer and age, and the span is empty.
     */
    fun getUserInfoText(mContext: Context?): Spannable? {
        val newName = if (name.isNullOrBlank()) mContext?.getString(R.string.temp_name_id, id?.toString()) else name
        val infoText = listOfNotNull(newName, "  ", currentAge).joinToString("")

        val wordToSpan = SpannableStringBuilder(infoText)
        wordToSpan.setSpan(StyleSpan(Typeface.BOLD), 0, newName?.length ?: 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return wordToSpan
    }



    val colorResId: Int
        get() = if (genderType == Gender.FEMALE) R.color.green_3 else R.color.user_info_gender_color

    val isWaitingForStranger: Boolean
        get() = queue == 1
}
