/*
 * Posts a StateChangedEvent for the owner's current state unless it is idle, then collects the
 * owner's state flow into the given collector.
 */
package app.coroutines

import sessions.SlugTransform

class StateCollectJob(private val owner: StateOwner) {

    suspend fun collect(collector: s8.h<Any?>) {
        val firstValue = owner.state.value as OwnerState
        if (firstValue !is IdleState) {
            val event = StateChangedEvent(firstValue)
            owner.events.post(event)
        }
        ScopedFlow(0, SlugTransform(owner.state, StateFilter(firstValue, null), 1))
            .collect(collector)
    }
}
