package waitingstart

import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatViewModel

/**
 * The waiting screen's states (DEFAULT, GETTING_ROOM, FOUND_STRANGER), one enum under the twin
 * WaitingStartChatViewModel.
 */
typealias ChatState = WaitingStartChatViewModel.WaitingState
