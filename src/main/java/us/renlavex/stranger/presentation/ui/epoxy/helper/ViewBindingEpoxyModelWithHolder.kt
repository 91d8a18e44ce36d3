/*
 * Adapts Epoxy's holder-based model to typed ViewBinding callbacks. Subclasses implement bind(T)
 * and may override unbind or onVisibilityChanged, and the holder overrides here unwrap the
 * holder's binding and forward to them. Every model gets a ViewBindingHolder created with its own
 * runtime class, which the holder uses to find the binding type.
 */
package us.renlavex.stranger.presentation.ui.epoxy.helper

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding>() : EpoxyModelWithHolder<ViewBindingHolder>() {
    abstract fun bind(bind: T)

    open fun onVisibilityChanged(
        view: T,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
    ) {
    }

    open fun unbind(view: T) {}

    override fun createNewHolder(parent: ViewParent): ViewBindingHolder {
        return ViewBindingHolder(this::class.java)
    }

    /**
     * Because T is erased at runtime, the safe cast only checks for ViewBinding, so it passes on
     * whatever binding the holder created. bindView must have run first, since viewBinding is
     * lateinit.
     */
    override fun bind(holder: ViewBindingHolder) {
        (holder.viewBinding as? T)?.let {
            bind(it)
        }
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: ViewBindingHolder,
    ) {
        (holder.viewBinding as? T)?.let {
            onVisibilityChanged(
                it,
                percentVisibleHeight,
                percentVisibleWidth,
                visibleHeight,
                visibleWidth,
            )
        }
    }

    override fun unbind(holder: ViewBindingHolder) {
        (holder.viewBinding as? T)?.let {
            unbind(it)
        }
    }
}
