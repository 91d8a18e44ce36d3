/*
 * Parses the partner's Base64 X.509 RSA public key into the KeyHolder. On any failure, publicKey
 * becomes null, which drops any earlier key, so a following EncryptJob without the flag returns
 * null.
 */
package app.core

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import logging.Logger

class ParsePublicKeyJob(
    private val owner: KeyHolder,
    private val keyText: String
) {

    fun run() {
        owner.publicKey = try {
            KeyFactory.getInstance("RSA")
                .generatePublic(
                    X509EncodedKeySpec(
                        Base64.decode(keyText.toByteArray(), Base64.NO_WRAP)
                    )
                )
        } catch (e: Exception) {
            Logger.debug()
            null
        }
    }
}
