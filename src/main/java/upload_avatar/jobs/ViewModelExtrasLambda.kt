/*
 * Supplies creation extras for a view model from a lazily resolved store owner. When that owner
 * has no default factory, it falls back to empty extras.
 */
package upload_avatar.jobs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(private val viewModelStore: Lazy<ViewModelStoreOwner>) :
        () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = viewModelStore.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
