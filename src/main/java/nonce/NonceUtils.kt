package nonce

import java.util.UUID

/**
 * One-time ids that let the analytics server tell a resent event from a new one.
 */
object NonceUtils {
    @JvmStatic
    fun newNonce(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun generateNonce(): String = newNonce()
}

object NonceGenerator {
    @JvmStatic
    fun next(): String = NonceUtils.newNonce()
}
