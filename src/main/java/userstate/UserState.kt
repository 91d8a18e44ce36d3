/*
 * Holds a user's id, token and opt-in flag, serialized as one JsonObject.
 */
package userstate

import jsonmodel.JsonObject

class UserState(
    val id: String,
    val token: String,
    val optedIn: Boolean
) {
    fun toJSONObject(): JsonObject {
        return JsonObject()
            .put("id", id)
            .put("token", token)
            .put("optedIn", optedIn)
    }
}
