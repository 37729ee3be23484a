package unnamed

import android.content.Context

/**
 * Unlocks the app's own hidden keys. The key material is hidden by the app and is not rebuilt
 * here, so this path stays closed: hcs_config.json carries no key, and the centre gets an empty one.
 */
object CryptoUtil {
    fun decrypt(context: Context, cipherText: String): String =
        throw UnsupportedOperationException("the app's hidden key is not rebuilt")
}
