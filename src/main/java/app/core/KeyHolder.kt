package app.core

import app.storage.HawkPrefs
import java.security.PublicKey
import java.security.PrivateKey

class KeyHolder(private val cacheRepository: HawkPrefs) {
    var keyPair: Pair<PrivateKey, PublicKey>? = null
    var publicKey: PublicKey? = null
}
