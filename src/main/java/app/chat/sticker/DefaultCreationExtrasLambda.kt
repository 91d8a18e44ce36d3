/*
 * Supplies view-model creation extras from a lazily resolved owner: its default extras when it
 * offers a default factory, otherwise CreationExtras.Empty. The lazy owner is read only when
 * invoke runs.
 */
package app.chat.sticker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class DefaultCreationExtrasLambda(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory ->
                owner.defaultViewModelCreationExtras
            else ->
                CreationExtras.Empty
        }
    }
}
