package chat

import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatViewModel

/** The waiting screen's states; the same enum as waitingstart.ChatState. */
typealias WaitingState = WaitingStartChatViewModel.WaitingState
