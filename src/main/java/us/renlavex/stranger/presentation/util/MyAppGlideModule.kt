/*
 * Sets up Glide in l: it builds request options from the PREFER_ARGB_8888 constant and x(false),
 * then stores d_2 of them in the builder's m.
 */
package us.renlavex.stranger.presentation.util

import android.content.Context
import H2.b_2
import V2.a_2
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.d_2
import X2.f_2

class MyAppGlideModule : a_2() {

    override fun l(context: Context, builder: GlideBuilder) {
        val requestOptions = (f_2()
            .h(b_2.PREFER_ARGB_8888) as f_2)
            .x(false) as f_2
        builder.m = d_2(requestOptions)
    }
}
