/*
 * Starts the TingYun agent in the background. A coroutine on the IO dispatcher reads the license
 * key from SecurePreferences and the host from ApmHostConfig. It then switches to the main thread
 * to configure and start NBSAppAgent and set isInitCompleted. Exceptions in either phase are
 * logged, not rethrown.
 */
package unnamed

import android.content.Context
import com.hihonor.magazine.R
import com.networkbench.agent.impl.NBSAppAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 听云 APM 包装器
 * 负责听云性能监控的初始化
 * 使用协程异步获取密钥
 */
object TingYunWrapper {

    private const val TAG = "TingYunWrapper"

    /**
     * Volatile because it is written on the main thread and may be read from other threads.
     */
    @Volatile
    var isInitCompleted = false

    val lock = Any()

    fun startInit(context: Context) {
        try {
            Logger2.d(TAG, "start init tingyun")
            // Captured by the coroutine, which assigns it before the agent is configured.
            var tingYunKey = ""
            // The key lookup runs on IO; startInit returns before the agent starts, so isInitCompleted
            // stays false until the main-thread block finishes.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                Logger2.d(TAG, "BuildConfig.ENV: RELEASE")
                // Both branch checks compare constants and evaluate true, so the release key
                // resource and APM_HOST_RELEASE are used.
                tingYunKey = if ("prod".uppercase() == "PROD") {
                    SecurePreferences.getSecureValue(
                        AppContextHolder.instance.appContext(),
                        context.getString(R.string.tingyun_app_key_release),
                    )
                } else {
                    SecurePreferences.getSecureValue(
                        AppContextHolder.instance.appContext(),
                        context.getString(R.string.tingyun_app_key_test),
                    )
                }
                val apmHost = if ("prod".uppercase() == "PROD") {
                    ApmHostConfig.get("APM_HOST_RELEASE")
                } else {
                    ApmHostConfig.get("APM_HOST_TEST")
                }
                // Reached only after both lookups succeed; an exception from either skips the
                // agent start and leaves isInitCompleted false.
                withContext(Dispatchers.Main) { // 切换到主线程执行初始化
                    NBSAppAgent
                        .setLicenseKey(tingYunKey)
                        .setInitHost(apmHost)
                        .setStartOption(0b111111111)
                        .setCustomInterval(1800)
                        .start(context)
                    // 初始化完成后更新标志
                    isInitCompleted = true
                }
                } catch (e: Exception) {
                    ErrorLogger.logError(e, StringBuilder("tingyun init exception："), TAG)
                }
            }
        } catch (e: Exception) {
            // Covers only failures while creating and launching the coroutine; errors inside it go
            // to the inner catch.
            ErrorLogger.logError(e, StringBuilder("tingyun init exception："), TAG)
        }
    }
}
