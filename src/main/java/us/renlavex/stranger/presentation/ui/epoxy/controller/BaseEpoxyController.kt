/*
 * Keeps the context reference passed in at construction and returns it through an overridable
 * getter for Epoxy controllers built on this class.
 */
package us.renlavex.stranger.presentation.ui.epoxy.controller

import android.content.Context
import com.airbnb.epoxy.AsyncEpoxyController
import java.lang.ref.WeakReference

abstract class BaseEpoxyController(
	private val mContext: WeakReference<Context>,
) : AsyncEpoxyController() {
	open fun getMContext(): WeakReference<Context> {
		return mContext
	}
}
