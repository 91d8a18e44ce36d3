package us.renlavex.stranger.data.model

import android.os.Bundle

/**
 * A request to open screen destination_id with data; the other two fields are handed to
 * MainActivity.navigate as its popBackStack and nextDestinationId.
 */
data class NavigationEvent(
    val destination_id: Int,
    val data: Bundle? = null,
    val allow_back_press: Boolean = false,
    val custom_pop_up_to_id: Int? = null
)
