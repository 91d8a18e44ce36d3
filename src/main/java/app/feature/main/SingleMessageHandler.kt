package app.feature.main

import androidx.activity.I_2
import app.dispatchers.CoroutineDispatchers
import us.renlavex.stranger.data.model.GenericSocketMessage

class SingleMessageHandler(
    private val socketMessage: GenericSocketMessage,
    private val owner: MainViewModel,
) {
    suspend operator fun invoke() {
        val keyPairManager = owner.keyPairManager
        val self           = owner.user.state.value
        val peer           = owner.chatUser.state.value
        val clientSide     = socketMessage.fromTyping()
        // A message that getChatMessage cannot build, or that attachStickerIcon rejects, is
        // dropped without running the update job or touching session state.
        val msg            = socketMessage.getChatMessage(keyPairManager, self, peer, clientSide) ?: return
        val enriched = owner.attachStickerIcon(msg) ?: return
        I_2.c0(CoroutineDispatchers.io) { ChatMessageUpdateJob(owner, enriched)() }
        if (enriched.isUserLeftChat()) owner.updateSessionState(false)
    }
}
