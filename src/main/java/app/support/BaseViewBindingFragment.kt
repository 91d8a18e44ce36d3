/*
 * Base for screens that own a ViewBinding. onCreateView applies the subclass's softInputMode to
 * the window, asks createBinding for a binding, keeps it in binding and returns its root, and
 * onDestroyView clears it again. Injection runs in onAttach before the superclass. View models
 * requested without a factory come from ViewModelFactory, while mainViewModel is shared with the
 * activity.
 */
package app.support

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.coroutines.SwitchLambda
import app.di.AppComponent
import app.event.KeyboardEvent
import app.feature.main.MainViewModel
import factories.ViewModelFactory
import helpers.ActivityHelper

abstract class BaseViewBindingFragment<T : ViewBinding> : Fragment() {

    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Created on first use; the no-argument Handler binds to the Looper of the thread that touches
     * it first.
     */
    val handler by lazy { Handler() }

    val deferredValue = lazy(SwitchLambda<ActivityHelper?>(16, this))

    // Set while the view exists, cleared in onDestroyView
    var binding: T? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T?

    open fun onEvent(event: KeyboardEvent) = Unit

    open val softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    open val shouldInterceptBack: Boolean = false

    open fun onBackIntercepted() = Unit

    /** Gives the fragment the back press first; true when it consumed it. */
    open fun handleBackPressed(): Boolean {
        // With the default false, onBackIntercepted is never called and the press is left to the
        // caller.
        if (shouldInterceptBack) onBackIntercepted()
        return shouldInterceptBack
    }

    fun <R> LiveData<R>.observeSingle(function: (R?) -> Unit) {
        // Every observer this LiveData has for the view lifecycle is removed first, so repeated
        // calls leave just the new one.
        removeObservers(viewLifecycleOwner)
        observe(viewLifecycleOwner) { function(it) }
    }

    fun <R> MutableLiveData<R>.observeSingleMutable(function: (R?) -> Unit) {
        removeObservers(viewLifecycleOwner)
        // SingleShotObserver resets the value to null after an ApiResult, so that result is not
        // handed out again.
        observe(viewLifecycleOwner, SingleShotObserver(this, function))
    }

    override fun onAttach(context: Context) {
        // Fills the screen's @Inject fields before anything else runs.
        AppComponent.inject(this)
        super.onAttach(context)
    }

    /** The screens' own view models are built by the app's factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // When super supplies no animation, a nextAnim of 0 means there is no animation resource,
        // so null is returned; otherwise that resource is loaded.
        return super.onCreateAnimation(transit, enter, nextAnim) ?: if (nextAnim != 0) AnimationUtils.loadAnimation(activity, nextAnim) else null
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.window?.setSoftInputMode(softInputMode)
        val binding = createBinding(inflater, container)
        this.binding = binding
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
