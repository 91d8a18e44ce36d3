/*
 * Pairs a previous and current UserState and serializes both under "previous" and "current".
 */
package userstate

import jsonmodel.JsonObject

class StateChange(
    val previous: UserState,
    val current: UserState
) {
    fun toJSONObject(): JsonObject {
        return JsonObject()
            .put("previous", previous.toJSONObject())
            .put("current", current.toJSONObject())
    }
}
