/*
 * Maps an int to the l_2 constant with that value, giving null when none matches.
 */
package app.subscription

import app.subscription.l_2

class StatusConverter private constructor() {
    fun fromInt(value: Int): l_2? {
        for (status in l_2.values()) {
            if (status.value == value) {
                return status
            }
        }
        return null
    }
}
