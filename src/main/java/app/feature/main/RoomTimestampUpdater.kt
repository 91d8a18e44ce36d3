package app.feature.main

import androidx.activity.I_2
import app.dispatchers.CoroutineDispatchers
import app.core.KeyPairJob
import app.events.MultiHandler

class RoomTimestampUpdater(
    private val owner: MainViewModel,
    private val timestamp: Long,
) {
    suspend operator fun invoke() {
        try {
            val keyPairManager = owner.keyPairManager
            I_2.c0(CoroutineDispatchers.io) { KeyPairJob(keyPairManager, timestamp)() }
        } catch (e: Exception) {
            // Any Exception from the key pair job is absorbed here: MultiHandler is reset and the
            // caller sees no error.
            MultiHandler.resetAll()
        }
    }
}
