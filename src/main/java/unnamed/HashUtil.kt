package unnamed

import java.security.MessageDigest

/** The ids of preset and imported pictures: the SHA-256 digest (lower-case hex) of their path. */
object HashUtil {
    fun hash(data: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
}
