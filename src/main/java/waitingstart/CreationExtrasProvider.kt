package waitingstart

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the lazily resolved owner's default creation extras when it implements
 * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty. Reading the lazy resolves
 * the owner.
 */
class CreationExtrasProvider(private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras { override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory).let { if (it != null) it.defaultViewModelCreationExtras else CreationExtras.Empty } }
