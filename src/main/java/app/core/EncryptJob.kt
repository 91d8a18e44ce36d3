/*
 * Encrypts a string with RSA. The text is Base64-encoded, then cut into pieces that each fit in
 * one PKCS#1 block. Each piece is encrypted, and the joined cipher blocks are Base64-encoded. Any
 * exception yields null.
 */
package app.core

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.PublicKey
import javax.crypto.Cipher

class EncryptJob(
    private val usePrivate: Boolean,
    private val owner: KeyHolder,
    private val plainText: String
) {

    fun run(): String? {
        // A true flag takes the second element of the holder's own pair. A false flag takes the
        // partner key stored by ParsePublicKeyJob. If the chosen key is missing, the method
        // returns null.
        val key: PublicKey = (if (usePrivate) owner.keyPair?.second else owner.publicKey)
            ?: return null

        return try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val blockSize = cipher.getOutputSize(0) * 8
            val input = Base64.encode(plainText.toByteArray(), Base64.NO_WRAP)

            var offset = 0
            // PKCS#1 v1.5 padding takes 11 bytes. With 256-byte blocks, each piece is 245 bytes,
            // so 500 input bytes are sent as 245, 245 and 10.
            val length: Int = blockSize / 8 - 11

            val buffer = ByteArrayOutputStream()

            while (offset < input.size) {
                val chunkLength = if (input.size - offset < length) {
                    input.size - offset
                } else {
                    length
                }

                buffer.write(
                    cipher.doFinal(input, offset, chunkLength)
                )
                offset += chunkLength
            }

            val encoded = Base64.encode(buffer.toByteArray(), Base64.NO_WRAP)
            String(encoded)

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
