package city

import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import app.support.BaseViewBindingFragment

/**
 * The profile screen's base: the app's view-binding base fragment (its twin) plus the observe
 * helper the profile form uses.
 */
abstract class ProfileBaseFragment<T : ViewBinding> : BaseViewBindingFragment<T>() {

    /** Observes [liveData] for the view's lifetime, replacing this view's earlier observers. */
    fun <R> observe(liveData: LiveData<R>, observer: (R?) -> Unit) {
        liveData.observeSingle(observer)
    }
}
