/*
 * Wraps one UserIdentity, serializing it nested under the key current.
 */
package app.identity2

import json.JsonMap

class UserState(val current: UserIdentity) {
    fun toJSONObject(): JsonMap {
        return JsonMap().put("current", current.toJSONObject())
    }
}
