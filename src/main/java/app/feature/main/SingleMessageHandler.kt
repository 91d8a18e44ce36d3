/*
 * Decodes one incoming socket message, adds the icon URL and stores it in the owner's chat
 * messages on the IO dispatcher; a message marking that the user left also ends the session.
 */
package app.feature.main

import app.feature.main.MainViewModel.Companion.addIconFileUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renlavex.stranger.data.model.GenericSocketMessage

class SingleMessageHandler(
    private val socketMessage: GenericSocketMessage,
    private val owner: MainViewModel,
) {
    suspend operator fun invoke() {
        val keyPairManager = owner.mKeyPairManager
        val self           = owner.user.value
        val peer           = owner.chatUser.value
        val clientSide     = socketMessage.fromTyping()
        // A null decode result stops here, before anything is stored.
        val msg            = socketMessage.getChatMessage(keyPairManager, self, peer, clientSide) ?: return
        val enriched = owner.addIconFileUrl(msg)
        withContext(Dispatchers.IO) { owner.updateChatMessages(enriched) }
        if (enriched.isUserLeftChat()) owner.updateSessionState(false)
    }
}
