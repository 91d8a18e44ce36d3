/*
 * Holds the suspended state of SessionConfigFetcher.fetch. When resumed, it re-enters fetch with
 * itself, carrying the saved fields and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sessions.config

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import semaphore.segments.SegmentCollector

internal class ConfigFetchContinuation(
    @JvmField val fetcher: SessionConfigFetcher,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var savedState: Any? = null
    @JvmField
    var collector: SegmentCollector? = null

    @JvmField
    var result: Result<Any?>? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label flags a resumption to fetch. The lower bits keep the step
        // that fetch had reached.
        label = label or Int.Companion.MIN_VALUE

        return fetcher.fetch(this)
    }
}
