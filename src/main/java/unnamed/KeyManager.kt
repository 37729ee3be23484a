package unnamed

import android.content.Context
import android.util.Base64
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/** The app's own AES keys, one per name: made on first use and kept in the app's private store. */
object KeyManager {
    private const val STORE = "pictorial_key_store"

    @Synchronized
    fun getKey(context: Context, name: String): SecretKey {
        val sp = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        val stored = sp.getString(name, null)
        if (stored != null) {
            return SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        sp.edit().putString(name, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
