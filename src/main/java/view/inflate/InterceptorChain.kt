/*
 * Passes one inflation request through a list of interceptors by index, with a new chain object
 * for each step. Each step first asks the first registered creator whose name matches the tag. If
 * that creator returns a view, the step stops there; otherwise it recurses to the next index. Once
 * the index equals the list size, the request creates the view itself. Whenever a view has
 * attributes, the values named by its tag hook are stored on it as a tag and bound.
 */
package view.inflate

import hook.HookBase
import hook.RegistryHolder
import inflater.InflateRequest
import inflater.InflateResult
import inflater.Interceptor
import app.menu.util.CompatUtils

class InterceptorChain(
    val interceptors: List<Interceptor>,
    val index: Int,
    val request: InflateRequest
) {
    /**
     * This uses the request parameter, not the field, although each recursive call passes the
     * field of the next chain.
     */
    fun proceed(request: InflateRequest): InflateResult {
        // This is the base case, and it also covers an empty list. Here the view is not bound; any
        // hook binding for it is done by the calling step once the recursion returns.
        if (index == interceptors.size) {
            val view = request.createView() // 底层创建 View 的逻辑
            return InflateResult(view, request.name, request.context, request.attrs)
        }
        val next = InterceptorChain(interceptors, index + 1, request)
        val formerHook = interceptors[index] as HookBase
        val tagName = request.name
        // First registered creator whose tag name matches the requested one
        val creator = RegistryHolder.registry.value.creators.firstOrNull { it.name() == tagName }
        val context = request.context
        val view = creator?.create(context, request.attrs)

        // A null creator or a null view makes the step fall through to the next index.
        if (view != null) {
            if (request.attrs != null) {
                val hook = RegistryHolder.registry.value.findTagHook(view)
                hook?.let {
                    val map = CompatUtils.collectAttributeValues(request.attrs, it.attributeNames())
                    view.setTag(R.id.tag_attrs_values, map)
                    it.bind(view, map)
                }
            }
            return InflateResult(view, tagName, context, request.attrs)
        }

        val result = next.proceed(next.request)
        // Binding repeats at every level on the way back. A view created at index 3 is bound at
        // steps 3, 2, 1 and 0.
        if (result.view != null && result.attrs != null) {
            val hook = RegistryHolder.registry.value.findTagHook(result.view)
            hook?.let {
                val map = CompatUtils.collectAttributeValues(result.attrs, it.attributeNames())
                result.view.setTag(R.id.tag_attrs_values, map)
                it.bind(result.view, map)
            }
        }
        return InflateResult(result.view, result.name, result.context, result.attrs)
    }
}
