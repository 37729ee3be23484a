package unnamed

import android.content.Context

/** State of the help centre's join: whether the SDK is initialised, and the account's last sign-in. */
object HcsManager {
    @Volatile
    var initialized = false

    @Volatile
    private var authResult: AuthResult? = null

    fun setAuthResult(result: AuthResult?) {
        authResult = result
    }

    fun getAuthResult(): AuthResult? = authResult

    /** Signs in silently again, which stores a fresh sign-in (or none) for the centre. */
    suspend fun refreshToken(context: Context) {
        if (!AccountLogin.silentLogin(context)) {
            Logger.e("HcsManager", "refresh token failed")
        }
    }
}
