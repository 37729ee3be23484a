/*
 * Starts the TingYun agent on the calling thread with the key read from the shared ObjectRef at
 * run time and the given host, then sets TingYunWrapper.isInitCompleted; nothing in run suspends.
 */
package unnamed

import android.content.Context
import com.networkbench.agent.impl.NBSAppAgent
import kotlin.jvm.internal.Ref.ObjectRef

class TingYunStartAgent(private val key: ObjectRef<String>, private val host: String, private val context: Context) {
    suspend fun run() {
        NBSAppAgent
            .setLicenseKey(key.element)
            .setInitHost(host)
            .setStartOption(0b111111111)
            .setCustomInterval(1800)
            .start(context)
        // 初始化完成后更新标志
        TingYunWrapper.isInitCompleted = true
    }
}
