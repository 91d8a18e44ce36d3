/*
 * Serializes both identifiers into a JsonMap under their own field names.
 */
package app.identity2

import json.JsonMap

class UserIdentity(val onesignalId: String, val externalId: String) {
    fun toJSONObject(): JsonMap {
        return JsonMap().put("onesignalId", onesignalId).put("externalId", externalId)
    }
}
