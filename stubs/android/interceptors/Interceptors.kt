// Stand-in for the view-inflation library's interceptor chain: plain holders, no inflation hooks.
package interceptors

import config.NetworkInterceptorFactory

class InterceptorChain(val factory: NetworkInterceptorFactory)

class InterceptorChainBuilder(val chain: InterceptorChain?) {
    companion object {
        @JvmStatic
        val defaultBuilder = InterceptorChainBuilder(null)
    }
}
