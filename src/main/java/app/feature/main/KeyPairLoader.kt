/*
 * Runs the key pair job for one user id on the IO dispatcher.
 */
package app.feature.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.KeyPairJob
import app.events.MultiHandler

class KeyPairLoader(
    private val owner: MainViewModel,
    private val userId: Long,
) {
    suspend operator fun invoke() {
        try {
            val keyPairManager = owner.mKeyPairManager
            withContext(Dispatchers.IO) { KeyPairJob(keyPairManager, userId).run() }
        } catch (e: Exception) {
            // An exception from the job is not rethrown; MultiHandler.resetAll() runs instead.
            MultiHandler.resetAll()
        }
    }
}
