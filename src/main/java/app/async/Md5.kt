package app.async

import java.math.BigInteger
import java.security.MessageDigest

/**
 * The app's member of RxSupport.kt (the rest of that file is RxJava/coroutines library code).
 */
object Md5 {
    fun md5(item: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(item.toByteArray())
        // Signum 1 reads the digest as unsigned. toString(16) drops leading zeros, so padStart
        // restores 32 hex digits. A digest starting with byte 0x0a prints as 31 digits before
        // padding.
        val bigInt = BigInteger(1, bytes)
        return bigInt.toString(16).padStart(32, '0')
    }
}
