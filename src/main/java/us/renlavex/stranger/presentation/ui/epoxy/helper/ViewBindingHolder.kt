/*
 * Creates the ViewBinding for an Epoxy item view by reflection. It finds the binding class named
 * as a type argument in the model's class hierarchy and calls that class's static bind(View).
 */
package us.renlavex.stranger.presentation.ui.epoxy.helper

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

class ViewBindingHolder(
    private val epoxyModelClass: Class<*>,
) : EpoxyHolder() {
    internal lateinit var viewBinding: ViewBinding

    private val bindingMethod: Method by lazy {
        // Walk up the model's superclasses to find its ViewBinding type argument
        var modelClass: Class<*>? = epoxyModelClass
        var bindingClass: Class<*>? = null
        // For example, StickerImageModel_ has StickerImageModel as its superclass, which carries
        // no type arguments. The loop therefore climbs once and reads ItemStickerImageBinding from
        // ViewBindingEpoxyModelWithHolder<ItemStickerImageBinding>.
        while (bindingClass == null && modelClass != null) {
            bindingClass = (modelClass.genericSuperclass as? ParameterizedType)
                ?.actualTypeArguments
                ?.filterIsInstance<Class<*>>()
                ?.firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
            modelClass = modelClass.superclass
        }
        // Throws IllegalStateException when no ViewBinding argument is found. The lookup runs once
        // per holder, on its first bindView.
        checkNotNull(bindingClass).getMethod("bind", View::class.java)
    }

    override fun bindView(itemView: View) {
        // The null receiver works because bind(View) is a static method on binding classes.
        viewBinding = bindingMethod.invoke(null, itemView) as ViewBinding
    }
}
