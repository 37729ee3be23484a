/* Stand-in for the Honor account SDK's login-status query (the sign-in service is not rebuilt), the
 * members AccountRemovalReceiver calls. The status comes from the Honor account that the device holds
 * (AccountManager, type com.hihonor.id), as AccountLogin reads it: with none, the user is logged out.
 * No status is kept in settings on this host, and the white-list and plain queries read the same. */
package unnamed

import android.accounts.AccountManager
import android.content.Context
import android.util.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object SdkContext {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}

object SdkLog {
    fun info(tag: String, message: String, @Suppress("UNUSED_PARAMETER") printable: Boolean) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}

enum class FeatureSupportResult {
    HNID_IS_SUPPORT, HNID_VERSION_NOT_SUPPORT, HNID_VERSION_LOW_OR_NO_START, HNID_IS_NO_INSTALL,
    QUERY_ERROR, PARAMETER_ERROR
}

/** A login status: the query's status code (0 when it answered) and whether the user is logged in. */
class LoginStatus(val statusCode: Int, val isLogin: Boolean)

object LoginSettingReader {
    fun getInstance(): LoginSettingReader = this

    /** The status kept in settings; this host keeps none. */
    fun readLoginStatus(@Suppress("UNUSED_PARAMETER") context: Context): LoginStatus? = null
}

object HonorIdPackageChecker {
    fun isInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.hihonor.id", 0)
        true
    } catch (e: Exception) {
        false
    }
}

class LoginStatusQuery private constructor(private val context: Context) {
    fun query(): LoginStatus =
        LoginStatus(0, AccountManager.get(context).getAccountsByType("com.hihonor.id").isNotEmpty())

    companion object {
        fun getInstance(context: Context): LoginStatusQuery = LoginStatusQuery(context.applicationContext ?: context)
    }
}

object SdkExecutors {
    private val executor = ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue())

    fun get(): Executor = executor
}

/** Asks up to [retries] times; the first answer goes to the callback unless the fallback answered. */
open class LoginQueryTask(
    private val query: LoginStatusQuery,
    private val latch: CountDownLatch,
    private val retries: Int,
    private val finished: AtomicBoolean,
    private val callback: LoginStatusCallback,
    @Suppress("UNUSED_PARAMETER") context: Context
) : Runnable {
    override fun run() {
        try {
            repeat(retries) {
                val status = runCatching { query.query() }.getOrNull() ?: return@repeat
                if (finished.compareAndSet(false, true)) {
                    callback.onResult(status.statusCode, status.isLogin)
                }
                return
            }
        } finally {
            latch.countDown()
        }
    }
}

/** Waits for the query; when it gave no answer in time, reports a failed query (logged out). */
open class LoginQueryFallbackTask(
    private val query: LoginStatusQuery,
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val latch: CountDownLatch,
    private val finished: AtomicBoolean,
    private val callback: LoginStatusCallback
) : Runnable {
    override fun run() {
        latch.await(5, TimeUnit.SECONDS)
        if (finished.compareAndSet(false, true)) {
            callback.onResult(-1, false)
        }
    }
}

class WhiteListLoginQueryTask(
    query: LoginStatusQuery, latch: CountDownLatch, retries: Int, finished: AtomicBoolean,
    callback: LoginStatusCallback, context: Context
) : LoginQueryTask(query, latch, retries, finished, callback, context)

class WhiteListLoginQueryFallbackTask(
    query: LoginStatusQuery, context: Context, latch: CountDownLatch, finished: AtomicBoolean,
    callback: LoginStatusCallback
) : LoginQueryFallbackTask(query, context, latch, finished, callback)
