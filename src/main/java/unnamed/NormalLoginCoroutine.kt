/*
 * Turns a callback-based account login into a suspend function that returns true when the listener
 * reports a login and false on error. The block runs its checks in order: excluded package list,
 * installed account service, login channel, caller package. A failed check calls onError, which
 * resumes the coroutine with false, reports an api_ret event and returns. After the checks it
 * stores the listener in HandlerHolder, sets up the ApkCloudAccount singleton and the request
 * bundle, and starts one of three login paths. From then on the coroutine stays suspended until
 * the listener fires.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.cloudservice.honorid.usecase.GetAccountStatusUseCase
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

suspend fun normalLoginCoroutine(
    context: Context,
    loginParam: Bundle
): Boolean = suspendCancellableCoroutine { cont ->
    // Callback that resumes the coroutine with the login result
    class NormalLoginCallback(private val result: CancellableContinuation<Boolean>) : LoginListener {
        override fun onLogin(results: Array<out AuthResult>?, type: Int) {
            LogUtil.d("AccountUtil", "normalLogin onLogin")
            // Resuming completes the coroutine, so the listener must fire at most once: a second
            // resume of the same continuation throws IllegalStateException.
            result.resume(true)
        }
        override fun onError(status: ErrorStatus?) {
            LogMessageHelper.appendAndLog(
                StringBuilder("normalLogin onError: ").append(status?.e()).append(", "),
                status?.i(),
                "AccountUtil"
            )
            result.resume(false)
        }
    }

    val packageName = context.packageName
    val listener = NormalLoginCallback(cont)
    SdkContextHolder.setContext(context)

    Logger2.logInfoIf("CloudAccountImpl", "getAccountsByType call : ${context.packageName} ,level : 1", true)
    // A missing key reads as 0, which the channel check below rejects with error 12.
    val loginChannel = loginParam.getInt("loginChannel", 0)
    val bundleKeyTransId: String? = BaseUtil.getTransId(context)
    // The trans id is copied into the bundle only when it is non-null; later reads of
    // bundle_key_transid fall back to an empty string.
    if (bundleKeyTransId != null) {
        loginParam.putString("bundle_key_transid", bundleKeyTransId)
    }
    // Entry event
    LogDirHolder.reportApiEvent(context, loginParam, 907114505, 100, "getAccountsByType entry", packageName, bundleKeyTransId, "api_entry")

    var packageNamesNotUseApk: MutableList<String>? = null
    val cache = HonorIdConfig.getInstance()
    @Suppress("UNCHECKED_CAST")
    val cacheMap = cache.map as HashMap<String, Any?>
    @Suppress("UNCHECKED_CAST")
    packageNamesNotUseApk = cacheMap["packageNamesNotUseApk"] as MutableList<String>?
    if (packageNamesNotUseApk == null) {
        try {
            packageNamesNotUseApk = BaseUtil.getPackageNamesNotUseApk(context)
            cacheMap["packageNamesNotUseApk"] = packageNamesNotUseApk
        } catch (e: Exception) {
            CommonUtils.logError("BaseUtil", "Exception")
        }
    }

    // A null list, left by a failed lookup, skips this check and lets the login go on.
    if (packageNamesNotUseApk != null && packageNamesNotUseApk.contains(context.packageName)) {
        Logger2.logInfoIf("CloudAccountImpl", "can not use honor id checkIsUseHonorAccount", true)
        listener.onError(ErrorStatus(33, "honor id is not exit"))
        LogDirHolder.reportApiEvent(context, loginParam, 907114505, 33, "can not use honor id checkIsUseHonorAccount", packageName, bundleKeyTransId, "api_ret")
        return@suspendCancellableCoroutine
    }
    if (!BaseUtil.isHonorIdInstalled(context)) {
        Logger2.logInfoIf("CloudAccountImpl", "honor id is not exit", true)
        listener.onError(ErrorStatus(34, "honor id is not exit"))
        LogDirHolder.reportApiEvent(context, loginParam, 907114505, 34, "honor id is not exit", packageName, bundleKeyTransId, "api_ret")
        return@suspendCancellableCoroutine
    }

    // The listener is stored under the HandlerHolder class lock only after the first two checks,
    // so failing either of those leaves any handler set before in place.
    synchronized(HandlerHolder::class.java) {
        HandlerHolder.handler = listener
        Logger2.logInfoIf("SDKUtil", "setHandler, mHandler is ", true)
    }

    if (loginChannel == 0) {
        Logger2.logInfoIf("CloudAccountImpl", "loginChannel can't be null!", true)
        listener.onError(ErrorStatus(12, "loginChannel can't be null!"))
        LogDirHolder.reportApiEvent(context, loginParam, 907114505, 12, "loginChannel can't be null!", packageName, bundleKeyTransId, "api_ret")
        return@suspendCancellableCoroutine
    }

    val loginPackageName = if (TextUtils.isEmpty(packageName)) context.packageName else packageName
    if (context.packageName != loginPackageName) {
        listener.onError(ErrorStatus(12, "tokenType is not the same as package name"))
        LogDirHolder.reportApiEvent(context, loginParam, 907114505, 12, "tokenType is not the same as package name", loginPackageName, loginParam.getString("bundle_key_transid", ""), "api_ret")
        Logger2.logInfoIf("CloudAccountImpl", "checkTokenTypeHasAccess is false", true)
        LogDirHolder.reportApiEvent(context, loginParam, 907114505, 6000, "The incoming package name is inconsistent", packageName, bundleKeyTransId, "api_ret")
        return@suspendCancellableCoroutine
    }

    // Only a true chooseWindow entry is removed before the bundle is passed on; a false one stays.
    if (loginParam.getBoolean("chooseWindow")) {
        loginParam.remove("chooseWindow")
    }
    ActivityLauncher2.callerPackage = loginPackageName

    // Double-checked creation keeps one ApkCloudAccount when calls race. Later calls reuse it and
    // overwrite its loginChannel as text, so channel 7 becomes "7".
    if (ApkCloudAccount.instance == null) {
        synchronized(ApkCloudAccount::class.java) {
            if (ApkCloudAccount.instance == null) {
                ApkCloudAccount.instance = ApkCloudAccount(context)
            }
        }
    }
    ApkCloudAccount.instance!!.loginChannel = loginChannel.toString()
    var transId = loginParam.getString("bundle_key_transid", "")
    Logger2.logInfoIf("APKCloudAccountImpl", "getAccountsByType use the apk", true)

    val aidl = loginParam.getBoolean("AIDL")
    loginParam.putString("sL", "1")
    loginParam.putString("sdkVersion", "8.0.3.300")
    // TextUtils.isEmpty is true for a null or empty string, so the AIDL branch runs only when the
    // bundle sets AIDL and getHonorIdServiceInfo returns non-empty text; any other case uses
    // loginByApk.
    val isHonorIdExit = TextUtils.isEmpty(BaseUtil.getHonorIdServiceInfo(context))
    Logger2.logInfoIf("APKCloudAccountImpl", "a_s:${aidl}_${!isHonorIdExit}", true)
    if (aidl && !isHonorIdExit) {
        // With check_sim_status true, an account-status use case is built around
        // AccountStatusCallback, which gets the bundle, package, trans id and listener, and is
        // handed to execute instead of logging in here.
        val hasSim = loginParam.getBoolean("check_sim_status")
        Logger2.logInfoIf("APKCloudAccountImpl", "css:$hasSim", true)
        if (hasSim) {
            val checker = AccountStatusCallback(context, loginParam, loginPackageName, transId, listener)
            val mgr = com.hihonor.honorid.c.a()
            val preProcessor = com.hihonor.honorid.a(mgr)
            val gasuc = GetAccountStatusUseCase()
            gasuc.c = context
            gasuc.a = GetAccountStatusUseCase.RequestValues()
            gasuc.b = com.hihonor.honorid.a.a_2(checker, preProcessor)
            val runnable = com.hihonor.honorid.a.b(gasuc)
            mgr.c.execute(runnable)
        } else {
            // loginByAidl receives the listener directly, so it can resume the coroutine.
            LoginLauncher.loginByAidl(context, loginPackageName, loginParam, transId, listener)
        }
    } else {
        // loginByApk is given no listener; from here it is held only in HandlerHolder.handler.
        LoginLauncher.loginByApk(context, loginPackageName, loginParam)
    }
}
