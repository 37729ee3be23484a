package unnamed

import android.content.Context

/**
 * Unlocks the app's own hidden keys (the help centre's app key, the monitoring agent's licence key,
 * ...). The key material is hidden by the app and is not rebuilt here: every key stays locked and
 * reads as empty, as a missing key does in the callers.
 */
object SecurePreferences {
    fun decrypt(context: Context, cipherText: String): String = ""

    /** A value the app keeps hidden in its code (ad slot ids ...): locked like the keys above. */
    @JvmStatic
    fun decryptString(cipherText: String): String = ""

    fun getSecureValue(context: Context, cipherText: String): String = decrypt(context, cipherText)
}
