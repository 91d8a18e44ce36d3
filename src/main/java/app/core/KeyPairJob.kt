/*
 * Returns this device's RSA key pair and caches it on the KeyHolder. It reuses the cached pair if
 * there is one. Otherwise it reads the pair from the Android key store under a stored or
 * user-derived alias. If that fails, it generates a new pair under the same alias.
 */
package app.core

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.orhanobut.hawk.Hawk
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import logging.Logger

class KeyPairJob(
    private val owner: KeyHolder,
    private val userId: Long
) {

    fun run(): Pair<PrivateKey, PublicKey>? {
        owner.keyPair?.let {
            return it
        }

        val alias = Hawk.get<String>("current-alias")
            ?: "strangerrr_${userId}_ous"

        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }

        try {
            // Any exception while reading the entry is logged and falls through to generation. A
            // missing private key or certificate also falls through.
            val entry = keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry
            val privateKey = entry?.privateKey
            val publicKey = keyStore.getCertificate(alias)?.publicKey

            if (privateKey != null && publicKey != null) {
                owner.keyPair = privateKey to publicKey
                return owner.keyPair
            }
        } catch (e: Exception) {
            Logger.debug()
        }

        Logger.debug()

        val generator = KeyPairGenerator.getInstance(
            "RSA",
            "AndroidKeyStore"
        )

        // Keys in the Android key store only work with the purposes and settings given here. These
        // settings therefore have to fit the "RSA/ECB/PKCS1Padding" transformation that EncryptJob
        // and DecryptJob request.
        val spec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setKeySize(2048)
            setDigests(KeyProperties.DIGEST_SHA256)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            setBlockModes(KeyProperties.BLOCK_MODE_ECB)
        }.build()

        generator.initialize(spec)
        val pair = generator.genKeyPair()

        Logger.debug()

        val result = pair.private to pair.public
        // Caching the pair lets later calls and DecryptJob read it from the holder without opening
        // the key store again.
        owner.keyPair = result
        return result
    }
}
