/*
 * Picks a ViewModel factory: the lazily resolved owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package waitingstart

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading ownerLazy.value here resolves the owner.
 */
class ViewModelFactoryProvider(private val fragment: Fragment, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory { override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory }
