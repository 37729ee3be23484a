package unnamed

import android.content.Context
import com.hihonor.android.support.SupportSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The help centre's call for a fresh token (lambda number [id] of its caller): refreshes off the main thread. */
class NotifyRefreshToken(private val id: Int, private val context: Context) : SupportSDK.NotifyRefreshToken {
    override fun refreshToken() {
        CoroutineScope(Dispatchers.IO).launch {
            notifyRefreshTokenCoroutine(context)
        }
    }
}
