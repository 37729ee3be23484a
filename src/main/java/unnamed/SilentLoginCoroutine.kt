/*
 * Starts a silent account sign-in and suspends until the outcome is known as a Boolean. It builds
 * a sign-in bundle from LoginParams and runs a series of checks. On the first failure it calls the
 * listener's onError and reports an event with id 907114521 and a sub-code. When every check
 * passes, the bundle is completed and handed with the listener to SignInLauncher. The continuation
 * is not resumed here directly; SilentLoginListener resumes it, and each failing check calls that
 * listener's onError before returning.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Silently login the CloudAccount.
 *
 * This method uses suspendCancellableCoroutine to bridge between the
 * traditional callback-based SilentLoginListener and Kotlin coroutines.
 */
suspend fun silentLogin(context: Context, loginParams: LoginParams): Boolean {
    // The block only registers work; it returns normally and the coroutine stays suspended until
    // the listener resumes it.
    return suspendCancellableCoroutine { continuation ->
        val loginListener = SilentLoginListener(continuation, context, loginParams)
        AccountInfo.getInstance()
        // Any exception while building the bundle is logged by class name and becomes null, which
        // the check below reports as error 12.
        val signInIntent: Bundle? = try {
            buildSilentLoginBundle(
                loginParams.appId,
                loginParams.loginChannel,
                loginParams.scopes ?: ArrayList(),
                loginParams.needAuthCode,
                loginParams.needIdToken
            )
        } catch (e: Exception) {
            Logger2.logInfoIf("CloudAccountImpl", "silentSignInNew:Exception " + e.javaClass.simpleName, true)
            null
        }
        // AccountInfo is given the context before the installation and version checks run.
        AccountInfo.initContext(context)
        val callerPkg = context.packageName
        // The same transId is used in every reported event and is later put into the bundle.
        val transId = AccountEnv.transId(context)

        if (signInIntent == null) {
            Logger2.logError("CloudAccountImpl", "bundle is null")
            // Codes 12, 34 and 35 used by these checks fall into the listener's default branch,
            // which resumes the caller with false.
            loginListener.onError(
                ErrorStatus(
                    12,
                    "build silentSignIn param is null"
                )
            )
            // The event carries sub-code 5000, the same as the clientId and channel failures.
            reportEvent(
                context, null, 907114521, 5000, "bundle is null",
                callerPkg, transId, "api_ret"
            )
            // Returns from the lambda only; the coroutine has already been resumed by onError.
            return@suspendCancellableCoroutine
        }

        Logger2.logInfoIf("CloudAccountImpl", "silentSignIn start! context = $context packageName = $callerPkg handler = $loginListener securityLevel = null",false )
        Logger2.logInfoIf("CloudAccountImpl", "silentSignIn call : $callerPkg, level : null",true)
        // Fails with code 34 and sub-code 8000 when the account app is not installed.
        if (!AccountEnv.isAccountInstalled(context)) {
            Logger2.logError("CloudAccountImpl", "HonorAccount is not install")
            loginListener.onError(ErrorStatus(34, "HonorAccount is not install"))
            reportEvent(
                context,
                null,
                907114521,
                8000,
                "HonorAccount is not install",
                callerPkg,
                transId,
                "api_ret"
            )
            return@suspendCancellableCoroutine
        }
        // Rejects an account APK older than 50120326 and also the single build 50120341, with code
        // 35 and sub-code 7000.
        if (ApkVersionChecker.isVersionLower(50120326, context) ||
            ApkVersionChecker.getVersionCode(context) == 50120341
        ) {
            Logger2.logError("CloudAccountImpl", "HonorAPK version is too low")
            loginListener.onError(ErrorStatus(35, "HonorAPK version is too low"))
            reportEvent(
                context,
                null,
                907114521,
                7000,
                "HonorAPK version is too low",
                callerPkg,
                transId,
                "api_ret"
            )
            return@suspendCancellableCoroutine
        }
        // A missing or empty clientId in the built bundle fails with code 12.
        if (TextUtils.isEmpty(signInIntent.getString("clientId"))) {
            Logger2.logError("CloudAccountImpl", "clientid is null")
            loginListener.onError(ErrorStatus(12, "clientid is null"))
            reportEvent(
                context,
                null,
                907114521,
                5000,
                "clientid is null",
                callerPkg,
                transId,
                "api_ret"
            )
            return@suspendCancellableCoroutine
        }
        signInIntent.putString("bundle_key_transid", transId)
        // getInt defaults to 0, so a missing loginChannel key and an explicit 0 both fail with
        // code 12.
        if (signInIntent.getInt("loginChannel", 0) == 0) {
            Logger2.logInfoIf("CloudAccountImpl", "loginChannel can't be null!",true)
            loginListener.onError(ErrorStatus(12, "loginChannel can't be null!"))
            reportEvent(
                context,
                null,
                907114521,
                5000,
                "loginChannel can't be null!",
                callerPkg,
                transId,
                "api_ret"
            )
            return@suspendCancellableCoroutine
        }
        if (!TextUtils.equals(callerPkg, context.packageName)) {
            Logger2.logInfoIf("CloudAccountImpl", "packageName is not equals current's!",true)
            loginListener.onError(ErrorStatus(12, "packageName is not equals current's!"))
            reportEvent(
                context,
                null,
                907114521,
                6000,
                "packageName is not equals current's!",
                callerPkg,
                transId,
                "api_ret"
            )
            return@suspendCancellableCoroutine
        } else {
            // Version check for different device/channel combinations
            if (!TextUtils.equals(AccountEnv.deviceType(), "tv")) {
                // On non-TV devices a non-empty subAppId needs a newer account APK; without a
                // subAppId the version is not checked again.
                val subAppId = signInIntent.getString("subAppId")
                if (TextUtils.equals("product", "oversea")) {
                    if (!TextUtils.isEmpty(subAppId) && ApkVersionChecker.isVersionLower(
                            50130308,
                            context
                        )
                    ) {
                        Logger2.logInfoIf("CloudAccountImpl", "MCP is not supported!",true)
                        loginListener.onError(ErrorStatus(35, "HonorAPK version is too low"))
                        reportEvent(
                            context,
                            null,
                            907114521,
                            7000,
                            "HonorAPK version is too low," + "MCP is not supported!",
                            callerPkg,
                            transId,
                            "api_ret"
                        )
                        return@suspendCancellableCoroutine
                    }
                } else {
                    // With a subAppId, any account APK older than 60300360 is rejected with code
                    // 35 and sub-code 7000.
                    if (!TextUtils.isEmpty(subAppId) && ApkVersionChecker.isVersionLower(
                            60300360,
                            context
                        )
                    ) {
                        Logger2.logInfoIf("CloudAccountImpl", "HonorAPK version is too low!",true)
                        loginListener.onError(ErrorStatus(35, "HonorAPK version is too low"))
                        reportEvent(
                            context,
                            null, 907114521,
                            7000,
                            "HonorAPK version is too low," + "MCP is not supported!",
                            callerPkg,
                            transId,
                            "api_ret"
                        )
                        return@suspendCancellableCoroutine
                    }
                }
            }
            // Marks the request as silent and stamps the caller package and SDK version before
            // launch.
            signInIntent.putBoolean("silentSignIn", true)
            signInIntent.putString("packageName", callerPkg)
            signInIntent.putString("sdkVersion", "8.0.3.300")
            var securityLevel: String? = null
            signInIntent.putString("sL", securityLevel)
            // From here the outcome arrives asynchronously through loginListener, which resumes
            // the suspended call.
            SignInLauncher.start(context, callerPkg, signInIntent, transId, loginListener)
        }
    }
}
