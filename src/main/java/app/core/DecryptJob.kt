/*
 * Reverses EncryptJob. It Base64-decodes the cipher text and RSA-decrypts it block by block with
 * the private key from the KeyHolder's own pair. It then joins the pieces and Base64-decodes the
 * result back into the original string.
 */
package app.core

import android.util.Base64
import java.io.ByteArrayOutputStream
import javax.crypto.Cipher

class DecryptJob(
    private val owner: KeyHolder,
    private val cipherText: String?
) {

    fun run(): String? {
        val privateKey = owner.keyPair?.first ?: return null
        val encrypted = cipherText ?: return null

        return try {
            if (encrypted.isBlank()) return null

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)

            // The *8 here and the /8 below cancel, so chunk equals getOutputSize(0). If that
            // reports 256, then 512 bytes of cipher text are decrypted as two 256-byte blocks.
            val blockBits = cipher.getOutputSize(0) * 8
            val data = Base64.decode(encrypted.toByteArray(), Base64.NO_WRAP)

            val chunk = blockBits / 8

            var offset = 0
            val buffer = ByteArrayOutputStream()

            while (offset < data.size) {
                val len = if (data.size - offset < chunk) {
                    data.size - offset
                } else {
                    chunk
                }

                buffer.write(
                    cipher.doFinal(data, offset, len)
                )
                offset += len
            }

            // The joined plain text is still Base64, because EncryptJob encodes the text before
            // encrypting it.
            val decoded = Base64.decode(buffer.toByteArray(), Base64.NO_WRAP)
            String(decoded)

        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the input is handed back unchanged
            encrypted
        }
    }
}
