// Stand-in for the view-inflation library's default hook: an interceptor that changes nothing.
package hooks

import pipeline.Interceptor

class HookBase : Interceptor {
    companion object {
        @JvmStatic
        val instance = HookBase()
    }
}
