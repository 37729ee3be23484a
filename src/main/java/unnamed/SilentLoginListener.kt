/*
 * Receives the result of a silent sign-in and resumes the coroutine waiting in silentLogin. A
 * successful login stores the chosen AuthResult in HcsManager and resumes with true. Error codes
 * 31 and 55 fall back to an auth-info page started through DummyActivity. In that case the
 * continuation passes to a new AuthInfoCallback, which resumes it later. Codes 30 and 68 start an
 * account refresh in the background and resume with false. Every other code resumes with false at
 * once.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.cloudservice.common.apkimpl.DummyActivity
import com.hihonor.honorid.core.data.ParamInfo
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for silent login.
 * Dispatches callback to the continuation.
 */
class SilentLoginListener(
    private val continuation: CancellableContinuation<Boolean>,
    private val context: Context,
    private val loginParams: LoginParams,
) : LoginListener {

    override fun onLogin(results: Array<AuthResult>?, index: Int) {
        LogUtil.d("AccountUtil", "account onLogin, ${results?.size}, $index")
        try {
            // The entry at index is stored; a null results array stores null, and an index out of
            // range throws, which is caught and logged.
            HcsManager.setAuthResult(results?.get(index))
            LogUtil.d("AccountUtil", "login result: ${HcsManager.getAuthResult()?.let {
                it.getAccountInfo().getAccount().getOpenId()?.isNotEmpty() }}, " +
                    "${HcsManager.getAuthResult()?.let {
                        it.getAccountInfo().getAccount().getAccessToken()?.isNotEmpty() }}")
        } catch (e: Throwable) {
            logThrowable(e, StringBuilder("onLogin error, "), "AccountUtil")
        }
        // Resumes with true even when storing the result failed above.
        continuation.resume(true)
    }

    override fun onError(status: ErrorStatus?) {
        LogUtil.d("AccountUtil", "account onError")
        // A null status makes errorCode null, which matches no listed code and takes the else
        // branch.
        val errorCode = status?.e()
        val errorMessage = status?.i()
        LogUtil.w("AccountUtil", "silent login failed, info: $errorCode, $errorMessage")
        when (errorCode) {
            // For 31 and 55 the continuation moves to infoCallback: every failure below calls its
            // onError, which resumes false, and success leaves it waiting for that callback.
            31, 55 -> {
                val infoCallback = AuthInfoCallback(continuation)
                AccountInfo.initContext(context)
                val packageName = context.packageName
                Logger2.logInfoIf("CloudAccountImpl", "getAuthInfo call : $packageName", true)
                val params = loginParams
                val transId = AccountEnv.transId(context)
                // On non-TV devices the account APK version is checked first; an APK older than
                // 60300360 is rejected with code 35 and sub-code 7000.
                if (!TextUtils.equals(AccountEnv.deviceType(), "tv")) {
                    if (TextUtils.equals("product", "oversea")) {
                        if (ApkVersionChecker.isVersionLower(50120345, context) ||
                            ApkVersionChecker.getVersionCode(context) >= 60100316 &&
                            ApkVersionChecker.getVersionCode(context) <= 60100318 ||
                            (ApkVersionChecker.getVersionCode(context) >= 60100301 &&
                                    ApkVersionChecker.getVersionCode(context) <= 60100303 ||
                                    ApkVersionChecker.getVersionCode(context) == 60130300)
                        ) {
                            Logger2.logInfoIf("CloudAccountImpl", "HonorAPK version is too low", true)
                            infoCallback.onError(ErrorStatus(35, "HonorAPK version is too low"))
                            reportEvent(
                                context, null, 907114524, 7000, "HonorAPK version is too low",
                                packageName, transId, "api_ret"
                            )
                            return
                        }
                        if (!TextUtils.isEmpty(null) && ApkVersionChecker.isVersionLower(50130308, context)) {
                            Logger2.logInfoIf("CloudAccountImpl", "MCP is not supported!", true)
                            infoCallback.onError(ErrorStatus(35, "HonorAPK version is too low"))
                            reportEvent(
                                context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported",
                                packageName, transId, "api_ret"
                            )
                            return
                        }
                    } else if (TextUtils.equals("oversea", "oversea") &&
                        ApkVersionChecker.isVersionLower(60300360, context)
                    ) {
                        Logger2.logInfoIf("CloudAccountImpl", "HonorAPK version is too low", true)
                        infoCallback.onError(ErrorStatus(35, "HonorAPK version is too low"))
                        reportEvent(
                            context, null, 907114524, 7000, "HonorAPK version is too low,MCP is not supported",
                            packageName, transId, "api_ret"
                        )
                        // Returning here skips the page launch; infoCallback has already resumed
                        // the caller.
                        return
                    }
                }
                if (!TextUtils.equals(packageName, context.packageName)) {
                    Logger2.logInfoIf("CloudAccountImpl", "packageName is not equals current's!", true)
                    infoCallback.onError(ErrorStatus(66, "packageName is not equals current's!"))
                    reportEvent(
                        context, null, 907114524, 6000, "packageName is not equals current's!",
                        packageName, transId, "api_ret"
                    )
                } else {
                    // A null scope list is treated as empty.
                    val scopes = params.scopes ?: ArrayList()
                    val loginChannel = params.loginChannel
                    // A channel of 0 fails with code 12 and sub-code 5000 instead of opening the
                    // page.
                    if (loginChannel == 0) {
                        Logger2.logInfoIf("CloudAccountImpl", "loginChannel can't be null!", true)
                        infoCallback.onError(ErrorStatus(12, "loginChannel can't be null!"))
                        reportEvent(
                            context, null, 907114524, 5000, "loginChannel can't be null!",
                            packageName, transId, "api_ret"
                        )
                    } else {
                        // The callback is stored as ApkVersionChecker.handler under a lock on that
                        // class before the activity starts. Nothing in this branch resumes the
                        // continuation, so the caller waits for whoever invokes that handler.
                        synchronized(ApkVersionChecker::class.java) {
                            ApkVersionChecker.handler = infoCallback
                            Logger2.logInfoIf("SDKUtil", "setHandler, mHandler is ", true)
                        }
                        // Joins the trimmed scopes with spaces
                        val scopeStr: String
                        // Scopes are trimmed and joined with single spaces, and the trailing space
                        // is trimmed off: [" openid", "profile "] gives "openid profile", while a
                        // blank entry leaves a double space, as in "a  b".
                        if (scopes.size <= 0) {
                            scopeStr = ""
                        } else {
                            val builder = StringBuilder()
                            for (scope in scopes) {
                                builder.append(scope.trim())
                                builder.append(" ")
                            }
                            Logger2.logInfoIf(
                                "HnIDCloudServiceUtils",
                                "scopesToStr scopes : " + builder.toString().trim(),
                                true
                            )
                            scopeStr = builder.toString().trim()
                        }
                        // Carries the caller package, app id, joined scopes, channel, the ID-token
                        // and auth-code flags and the extra fields to DummyActivity under
                        // key_param_info.
                        val info = ParamInfo(
                            packageName,
                            params.appId,
                            scopeStr,
                            loginChannel,
                            params.needIdToken,
                            params.needAuthCode,
                            params.extraInfo,
                            params.extraData
                        )
                        val intent = Intent()
                        val bundle = Bundle()
                        // The transid is written only when present; the nested bundle is attached
                        // either way.
                        if (transId != null) {
                            bundle.putString("bundle_key_transid", transId)
                        }
                        intent.setClass(context, DummyActivity::class.java)
                        intent.putExtra("key_param_info", info)
                        intent.putExtra("bundle", bundle)
                        intent.putExtra("sL", null as String?)
                        intent.putExtra("jumpEventId", 907114524)
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is
                        // not an Activity, such as the application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
            // Codes 30 and 68 launch refreshAccount in a new Main-dispatcher scope and resume with
            // false at once, without waiting for the refresh; refreshAccount moves its own work to
            // IO.
            30, 68 -> {
                LogUtil.d("AccountUtil", "refresh st")
                // run a coroutine to refresh
                CoroutineScope(Dispatchers.Main).launch {
                    refreshAccount(context)
                }
                continuation.resume(false)
            }
            else -> {
                // Covers codes such as 12, 34 and 35 that silentLogin reports, and any null code.
                continuation.resume(false)
            }
        }
    }
}
