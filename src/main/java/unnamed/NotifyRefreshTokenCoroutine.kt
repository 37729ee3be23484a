/*
 * Logs and then triggers a token refresh through HcsManager for the given context.
 */
package unnamed

import android.content.Context

suspend fun notifyRefreshTokenCoroutine(context: Context) {
    Logger2.d("HcsManager", "RefreshToken")
    HcsManager.refreshToken(context)
}
