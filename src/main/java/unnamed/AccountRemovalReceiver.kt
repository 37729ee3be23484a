/*
 * Listens for an account-removal broadcast and, when AccountUtil.mAccount holds an account, checks
 * on a background coroutine whether the user is still logged in, clearing the cached account if
 * not. The check first reads a stored login status through LoginSettingReader, and only when that
 * is null does it query a content provider for feature support. Depending on that result it either
 * re-reads the stored status or starts a pair of query tasks on the SDK's thread pool. Each path
 * either calls onResult on a LoginStatusCallback that wraps the suspended continuation, or hands
 * that callback to the tasks it starts.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.hihonor.magazine.HnPictorialApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

class AccountRemovalReceiver(val app: HnPictorialApplication) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d("AccountUtil", "receiver: " + intent?.action)
        // Any other action is only logged; the login check runs only for this account-removal
        // action.
        if (intent?.action == "com.hihonor.id.ACTION_REMOVE_ACCOUNT") {
            // The provider query and setting reads run on the IO dispatcher, not on the thread
            // onReceive is called on, which for a receiver is normally the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                // With no cached account there is nothing to clear, so the whole login check is
                // skipped.
                if (AccountUtil.mAccount == null) {
                    LogUtil.d("AccountUtil", "mAccount is null, ignore")
                    return@launch
                }
                // Asks the Honor ID service whether the user is still logged in
                val isLogin = suspendCancellableCoroutine<Boolean> { continuation ->
                    val callback = LoginStatusCallback(continuation)
                    val application = app
                    SdkContext.init(application)
                    LoginSettingReader.getInstance()
                    // A non-null stored status answers at once through the final else branch; null
                    // means nothing is stored, and the code falls through to the feature query.
                    val settingStatus = LoginSettingReader.readLoginStatus(application)
                    if (settingStatus == null) {
                        SdkLog.info("CloudAccountImpl", "isLoginWithWhiteList : Use provide to get Login status", true)
                        // Starts as PARAMETER_ERROR and is replaced only when the query below
                        // leaves a non-null queryResult.
                        var featureResult = FeatureSupportResult.PARAMETER_ERROR
                        SdkContext.init(application)
                        if (!TextUtils.isEmpty("AR000FVSPM_LOW_LOGIN_LEVEL")) {
                            // When HonorIdPackageChecker reports the package missing, no provider
                            // query is made and the result becomes HNID_IS_NO_INSTALL, which then
                            // takes the non-supported path below.
                            if (!HonorIdPackageChecker.isInstalled(application)) {
                                SdkLog.info("APKCloudAccountImpl", "honor id is not exit", true)
                                featureResult = FeatureSupportResult.HNID_IS_NO_INSTALL
                            } else {
                                val contentResolver = application.contentResolver
                                val uri = Uri.parse("content://com.hihonor.id.api.provider/apk_feature")
                                val projection = arrayOf("AR000FVSPM_LOW_LOGIN_LEVEL")
                                // null when the feature column is missing; the result then stays PARAMETER_ERROR
                                var queryResult: FeatureSupportResult? = FeatureSupportResult.QUERY_ERROR
                                var cursor: Cursor? = null
                                try {
                                    cursor = contentResolver.query(uri, projection, null, null, null)
                                    // Outcomes: a first-row value of 1 gives HNID_IS_SUPPORT, any
                                    // other int gives HNID_VERSION_NOT_SUPPORT, a null cursor
                                    // gives HNID_VERSION_LOW_OR_NO_START, and a non-null cursor
                                    // with no rows leaves QUERY_ERROR.
                                    if (cursor != null && cursor.moveToFirst()) {
                                        val columnIndex = cursor.getColumnIndex("AR000FVSPM_LOW_LOGIN_LEVEL")
                                        if (-1 == columnIndex) {
                                            SdkLog.info("APKCloudAccountImpl", "getColumnIndex = -1", true)
                                            queryResult = null
                                        } else {
                                            queryResult = if (1 == cursor.getInt(columnIndex)) {
                                                FeatureSupportResult.HNID_IS_SUPPORT
                                            } else {
                                                FeatureSupportResult.HNID_VERSION_NOT_SUPPORT
                                            }
                                        }
                                    } else if (cursor == null) {
                                        queryResult = FeatureSupportResult.HNID_VERSION_LOW_OR_NO_START
                                    }
                                } catch (e: RuntimeException) {
                                    SdkLog.error("APKCloudAccountImpl", "isSupportFeature error : RuntimeException")
                                } catch (e: Exception) {
                                    SdkLog.error("APKCloudAccountImpl", "isSupportFeature error : Exception")
                                } finally {
                                    cursor?.close()
                                }
                                if (queryResult != null) {
                                    featureResult = queryResult
                                    SdkLog.info(
                                        "APKCloudAccountImpl",
                                        "isSupportFeature result : " + featureResult.name,
                                        true
                                    )
                                }
                            }
                        }
                        // Every result other than HNID_IS_SUPPORT, the error values included,
                        // takes this path: the stored status is read again, and if it is still
                        // null the plain query tasks run instead of the white-list ones.
                        if (featureResult != FeatureSupportResult.HNID_IS_SUPPORT) {
                            SdkContext.init(application)
                            LoginSettingReader.getInstance()
                            val fallbackStatus = LoginSettingReader.readLoginStatus(application)
                            if (fallbackStatus == null) {
                                SdkLog.info(
                                    "CloudAccountImpl",
                                    "isLoginWithWhiteList : Use provide to get Login status",
                                    true
                                )
                                val loginQuery = LoginStatusQuery.getInstance(application)
                                val latch = CountDownLatch(1)
                                val finished = AtomicBoolean(false)
                                // Both tasks get the same one-count latch, finished flag and
                                // callback, which is all the state they share here; the cast
                                // throws ClassCastException if SdkExecutors.get() is not a
                                // ThreadPoolExecutor.
                                val executor = SdkExecutors.get() as ThreadPoolExecutor
                                executor.execute(LoginQueryTask(loginQuery, latch, 3, finished, callback, application))
                                executor.execute(LoginQueryFallbackTask(loginQuery, application, latch, finished, callback))
                            } else {
                                SdkLog.info(
                                    "CloudAccountImpl",
                                    "isLoginWithWhiteList : Use setting to get Login status",
                                    true
                                )
                                callback.onResult(fallbackStatus.statusCode, fallbackStatus.isLogin)
                            }
                        } else {
                            // Supported branch: same latch, flag and callback wiring as above, but
                            // with the white-list task pair.
                            val loginQuery = LoginStatusQuery.getInstance(application)
                            val latch = CountDownLatch(1)
                            val finished = AtomicBoolean(false)
                            val executor = SdkExecutors.get() as ThreadPoolExecutor
                            executor.execute(
                                WhiteListLoginQueryTask(loginQuery, latch, 3, finished, callback, application)
                            )
                            executor.execute(
                                WhiteListLoginQueryFallbackTask(loginQuery, application, latch, finished, callback)
                            )
                        }
                    } else {
                        SdkLog.info("CloudAccountImpl", "isLoginWithWhiteList : Use setting to get Login status", true)
                        // The stored statusCode and isLogin go straight to the callback, with no
                        // provider query.
                        callback.onResult(settingStatus.statusCode, settingStatus.isLogin)
                    }
                }
                // The cached account is cleared only when the answer is false; a logged-in result
                // leaves it untouched.
                if (!isLogin) {
                    LogUtil.d("AccountUtil", "clearUserInfo")
                    AccountUtil.mAccount = null
                }
            }
        }
    }
}
