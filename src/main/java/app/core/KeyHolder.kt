package app.core

import app.storage.HawkPrefs
import java.security.PublicKey
import java.security.PrivateKey

class KeyHolder(private val cacheRepository: HawkPrefs) {
    var keyPair: Pair<PrivateKey, PublicKey>? = null
    var publicKey: PublicKey? = null

    /** This device's RSA key pair, loaded from or created in the key store on first use. */
    fun getKeyPair(userId: Long): Pair<PrivateKey, PublicKey>? = KeyPairJob(this, userId).run()

    /** Keeps the chat partner's Base64 X.509 public key for encrypting messages to them. */
    fun savePartnerPublicKey(key: String) {
        ParsePublicKeyJob(this, key).run()
    }

    /** Decrypts a message encrypted with this device's public key. */
    fun decryptMessage(text: String?): String? = DecryptJob(this, text).run()
}
