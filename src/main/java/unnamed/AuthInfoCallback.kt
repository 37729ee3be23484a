/*
 * Bridges an auth-info request to a suspended coroutine that expects a Boolean. Only onAuthInfo
 * resumes with true, after storing the result in HcsManager; onError, onRealName and onLogin log
 * and resume with false.
 */
package unnamed

import com.hihonor.honorid.core.helper.handler.ErrorStatus
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AuthInfoCallback(private val continuation: CancellableContinuation<Boolean>) :
    AuthInfoListener {
        override fun onAuthInfo(authResult: AuthResult?) {
        HcsManager.setAuthResult(authResult)
        // Logs only whether the stored account's open ID and access token are non-empty, never
        // their values; a null result logs null.
        LogUtil.d("AccountUtil", "getAuthInfo result: ${HcsManager.getAuthResult()?.let { it.getAccountInfo()
            .getAccount().openId?.isNotEmpty() }}, " +
                "${HcsManager.getAuthResult()?.let { it.getAccountInfo().getAccount()
                    .getAccessToken()?.isNotEmpty() }}")
        continuation.resume(true)
    }

    override fun onError(status: ErrorStatus?) {
        LogUtils2.log(
            StringBuilder("getAuthInfo onError: ").append(status?.e()).append(", "),
            status?.i(),
            "AccountUtil"
        )
        continuation.resume(false)
    }

    override fun onRealName() {
        LogUtil.d("AccountUtil", "getAuthInfo onRealName")
        continuation.resume(false)
    }

    override fun onLogin(results: Array<out AuthResult>?, index: Int) {
        LogUtil.d("AccountUtil", "getAuthInfo onLogin")
        continuation.resume(false)
    }
}
