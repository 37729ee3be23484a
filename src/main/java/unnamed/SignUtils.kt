package unnamed

/**
 * The "sign" that the content server's requests carry: a SHA-256 digest (hex) of the app's package
 * name and the request time in seconds, sent with that time ("<seconds>.<digest>").
 */
object SignUtils {
    fun getSign(): String {
        val seconds = System.currentTimeMillis() / 1000
        return "$seconds." + HashUtil.hash("${AppHolder.context().packageName}&$seconds".toByteArray())
    }
}
