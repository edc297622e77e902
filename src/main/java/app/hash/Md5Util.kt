/*
 * Computes the lowercase hex MD5 of a byte array, treating null input as empty bytes.
 */
package app.hash

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object Md5Util {

    @JvmStatic
    fun md5Hex(bytes: ByteArray?): String {
        var digest: MessageDigest? = null
        var result: ByteArray? = null
        try {
            digest = MessageDigest.getInstance("MD5")
            // If MD5 is unavailable, digest stays null and the method returns an empty string.
            digest.update(bytes ?: "".toByteArray())
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        }
        if (digest != null) {
            result = digest.digest()
        }
        var sig = ""
        result?.let {
            val sb = StringBuffer()
            for (i in result.indices) {
                // The mask maps signed bytes into 0..255, and single digits are zero-padded, so
                // 0x0A becomes "0a" and 16 bytes give 32 characters.
                var hex = Integer.toHexString(result[i].toInt() and 0xFF)
                if (hex.length == 1) {
                    sb.append("0")
                }
                sb.append(hex)
            }
            sig = sb.toString().lowercase(Locale.getDefault())
        }
        return sig
    }
}
