// Stand-in for the device's AndroidKeyStore (a device is not rebuilt here): an in-memory key store, an RSA pair
// generator and the RSA/PKCS1 cipher for its keys under that provider name, registered by the host (tests, the start
// runner) with AndroidKeyStoreStandIn.install(). As on a device, its private keys are opaque: only its own cipher takes
// them, and that cipher answers getOutputSize with the key's modulus size.
package stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.InvalidKeyException
import java.security.Key
import java.security.PrivateKey
import java.security.interfaces.RSAKey
import javax.crypto.Cipher
import javax.crypto.CipherSpi
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

class AndroidKeyStoreStandIn : java.security.Provider("AndroidKeyStore", "1.0", "device key store stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.RSA", Generator::class.java.name)
        put("Cipher.RSA/ECB/PKCS1Padding", RsaCipher::class.java.name)
    }

    /** A private key of the store: no encoding leaves it, so other providers' ciphers refuse it. */
    class OpaqueKey(val key: PrivateKey) : PrivateKey {
        override fun getAlgorithm() = "RSA"
        override fun getFormat(): String? = null
        override fun getEncoded(): ByteArray? = null
    }

    class RsaCipher : CipherSpi() {
        private val inner = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")
        private var size = 0
        override fun engineInit(opmode: Int, key: Key, random: SecureRandom?) {
            val k = (key as? OpaqueKey ?: throw InvalidKeyException("not a key of this store")).key
            inner.init(opmode, k)
            size = ((k as RSAKey).modulus.bitLength() + 7) / 8
        }
        override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) = engineInit(opmode, key, random)
        override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameters?, random: SecureRandom?) = engineInit(opmode, key, random)
        override fun engineGetOutputSize(inputLen: Int) = size
        override fun engineUpdate(input: ByteArray, offset: Int, len: Int): ByteArray? = inner.update(input, offset, len)
        override fun engineUpdate(input: ByteArray, offset: Int, len: Int, output: ByteArray, outOffset: Int) = inner.update(input, offset, len, output, outOffset)
        override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int): ByteArray = inner.doFinal(input, offset, len)
        override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int, output: ByteArray, outOffset: Int) = inner.doFinal(input, offset, len, output, outOffset)
        override fun engineSetMode(mode: String?) {}
        override fun engineSetPadding(padding: String?) {}
        override fun engineGetBlockSize() = 0
        override fun engineGetIV(): ByteArray? = null
        override fun engineGetParameters(): AlgorithmParameters? = null
    }

    /** The certificate the store hands out for an alias: it carries the public key only. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Both verify calls accept any key without checking a signature, and getEncoded gives the
         * public key's encoding, not a DER certificate like the device store's self-signed X.509
         * certificates.
         */
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "KeyCertificate($key)"
        override fun getPublicKey() = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificateChain(alias: String) = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.let { KeyCertificate(it.public) }
        override fun engineGetEntry(alias: String, protParam: java.security.KeyStore.ProtectionParameter?) =
            entries[alias]?.let { java.security.KeyStore.PrivateKeyEntry(it.private, arrayOf(KeyCertificate(it.public))) }
        /**
         * Gives the time of the call, whereas the device store reports when the entry was made.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Importing a key throws here; the device store accepts a private key with its certificate
         * chain.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var size = 2048
        override fun initialize(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Only the alias and key size are read: the spec's purposes and paddings are neither
            // kept nor enforced, as the device store would do.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }
        override fun generateKeyPair(): KeyPair {
            val generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            generator.initialize(size)
            val pair = generator.generateKeyPair()
            return KeyPair(pair.public, OpaqueKey(pair.private)).also { entries[alias] = it }
        }
    }

    companion object {
        /**
         * Keys live only in this process's memory, shared by every Store; device keys outlive the
         * process.
         */
        private val entries = HashMap<String, KeyPair>()

        @JvmStatic
        fun install() {
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
