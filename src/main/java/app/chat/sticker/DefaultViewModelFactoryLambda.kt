/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved store owner: the owner's own
 * default factory when it has one, otherwise the fragment's default factory. The lazy owner is
 * read only when invoke runs, so constructing this object does not resolve it.
 */
package app.chat.sticker

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class DefaultViewModelFactoryLambda(
    private val owner: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = viewModelLazy.value
        return when (storeOwner) {
            is HasDefaultViewModelProviderFactory ->
                storeOwner.defaultViewModelProviderFactory
            else ->
                owner.defaultViewModelProviderFactory
        }
    }
}
