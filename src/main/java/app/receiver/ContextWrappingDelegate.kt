/*
 * Stands in for an existing delegate, baseDelegate, forwarding nearly every override to it
 * unchanged while taking over view inflation and context wrapping. As a LayoutInflater.Factory2,
 * both onCreateView overloads feed f, which packages the inflation into a request and runs it
 * through the interceptor chain from AppHelpers.interceptors. wrapContext first lets the base
 * delegate run d and e on the context, then may wrap the result with the repository from d_2.b. n
 * installs this object as the activity inflater's factory only when none is set yet.
 */
package app.receiver

import D7.d_2
import E7.e_2
import E7.g_2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import app.util.AppHelpers
import androidx.appcompat.widget.Toolbar
import app.feature.main.ContextWrapperAdapter
import app.receiver.J_2
import app.receiver.V_2
import app.receiver.b_2
import app.receiver.c_2
import app.receiver.u_2
import us.renlavex.stranger.presentation.feature.MainActivity

class ContextWrappingDelegate(
    val baseDelegate: u_2,
    val baseContext: MainActivity,
    val localeHolder: ContextWrapperAdapter?,
) : u_2(), LayoutInflater.Factory2 {

    companion object {

        fun createCompatView(context: ContextWrappingDelegate, parent: Context, name: String, attrs: AttributeSet): View? {
            // API 29 made LayoutInflater.createView with a Context argument public, so no field
            // access is needed there; below 29, a ViewStub name gets null instead of a view.
            return if (Build.VERSION.SDK_INT >= 29) {
                LayoutInflater.from(parent).createView(parent, name, null, attrs)
            } else if (name != "ViewStub") {
                val inflater = Q7.c_2(parent)
                // Puts the view's context into the inflater's constructor arguments
                Q7.c_2.a.value.get(inflater).apply {
                    // apply hands back the array itself, not the result of set, so the let below
                    // writes the same, now updated, array back into the inflater.
                    this as Array<Any>
                    return@apply this.set(0, parent)
                }.let { Q7.c_2.a.value.set(inflater, it) }
                inflater.createView(name, null, attrs)
            } else {
                null
            }
        }

    }

    /**
     * Refers to the same object as baseDelegate, so attachToBaseContext runs only the base
     * delegate's e on the activity and skips the repository wrapping in wrapContext.
     */
    val contextDelegate: u_2 = baseDelegate

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return f(parent, name, context, attrs)
    }

    /**
     * The three-argument form has no parent, so f gets null for it.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return f(null, name, context, attrs)
    }

    override fun s() {
        baseDelegate.s()
        // The static u_2.y call is made while holding the u_2.Y lock, after the base delegate's
        // own s has finished.
        synchronized(u_2.Y) {
            u_2.y(this)
        }
    }

    override fun r(bundle: Bundle?) {
        baseDelegate.r(bundle)
        synchronized(u_2.Y) {
            u_2.y(baseDelegate)
        }
        // Unlike s, the lock here covers the call with baseDelegate, and u_2.a then receives this
        // wrapper outside the lock.
        u_2.a(this)
    }

    override fun v(bundle: Bundle?) {
        baseDelegate.v(bundle)
    }

    override fun e(context: Context): Context {
        return wrapContext(context)
    }

    fun wrapContext(context: Context): Context {
        d(context)
        var wrapped: Context = baseDelegate.e(context)
        if (localeHolder != null) {
            // Wraps the context with the string repository unless its resources are already wrapped
            val repository = d_2.b
            // The g_2 check keeps wrapping from stacking: a context whose resources are already
            // g_2, say from an earlier pass, is returned as the base delegate made it.
            if (repository != null && wrapped.resources !is g_2) {
                wrapped = e_2(wrapped, repository)
            }
        }
        return wrapped
    }

    fun attachToBaseContext(): Context {
        return contextDelegate.e(baseContext)
    }

    override fun f(view: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // Every inflated view passes through the interceptors in AppHelpers.interceptors starting at index 0; with
        // none set the chain is empty.
        val invocation = V_2(context, attrs, view, this, name)
        val request = P7.a_2(name, context, attrs, view, invocation)
        val interceptor = Q7.a_2(AppHelpers.interceptors ?: emptyList(), 0, request)
        // The chain's response field a is the view given back to the inflater; it may be null.
        return interceptor.a(request).a
    }

    override fun q(configuration: Configuration) {
        baseDelegate.q(configuration)
    }

    override fun H(callback: k.b_2): k.c_2? {
        return baseDelegate.H(callback)
    }

    override fun x() {
        baseDelegate.x()
    }

    override fun z(i: Int): Boolean {
        return baseDelegate.z(i)
    }

    override fun o() {
        baseDelegate.o()
    }

    override fun t(bundle: Bundle?) {
        baseDelegate.t(bundle)
    }

    override fun G(sequence: CharSequence?) {
        baseDelegate.G(sequence)
    }

    override fun u() {
        baseDelegate.u()
    }

    override fun h(): Context {
        return baseDelegate.h()
    }

    override fun c(): Boolean {
        return baseDelegate.c()
    }

    override fun k(): MenuInflater {
        return baseDelegate.k()
    }

    override fun m(): b_2? {
        return baseDelegate.m()
    }

    override fun w() {
        baseDelegate.w()
    }

    override fun F(i: Int) {
        baseDelegate.F(i)
    }

    override fun g(i: Int): View? {
        return baseDelegate.g(i)
    }

    override fun i(): c_2? {
        return baseDelegate.i()
    }

    override fun d(context: Context) {
        baseDelegate.d(context)
    }

    override fun b(view: View, params: ViewGroup.LayoutParams) {
        baseDelegate.b(view, params)
    }

    override fun B(view: View?) {
        baseDelegate.B(view)
    }

    override fun A(i: Int) {
        baseDelegate.A(i)
    }

    override fun j(): Int {
        return baseDelegate.j()
    }

    override fun n() {
        val factory = LayoutInflater.from(baseContext)
        // A LayoutInflater accepts a factory only once and throws if another is set, so this one
        // is installed only when the slot is empty; an existing J_2 factory2 is accepted silently,
        // and any other is just logged.
        if (factory.factory == null) {
            factory.factory2 = this
        }
        else if (factory.factory2 !is J_2) {
            Log.i("AppCompatDelegate", "The Activity's LayoutInflater already has a Factory installed so we can not install ViewPump's")
        }
    }

    override fun E(toolbar: Toolbar?) {
        baseDelegate.E(toolbar)
    }

    override fun C(view: View?, params: ViewGroup.LayoutParams?) {
        baseDelegate.C(view, params)
    }

}
