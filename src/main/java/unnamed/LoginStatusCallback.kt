package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Hands the account's login status to the waiting coroutine; only the first answer counts. */
class LoginStatusCallback(private val continuation: CancellableContinuation<Boolean>) {
    fun onResult(statusCode: Int, isLogin: Boolean) {
        LogUtil.d("AccountUtil", "login status: $statusCode, $isLogin")
        if (continuation.isActive) {
            continuation.resume(isLogin)
        }
    }
}
