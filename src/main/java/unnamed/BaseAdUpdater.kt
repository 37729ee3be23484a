/*
 * Base class for ad slot updaters. Subclasses register and unregister items, and the notify
 * methods emit update messages and load-state changes onto shared flows from newly launched
 * coroutines. Each flow replays its latest value to new collectors and buffers four more, dropping
 * the oldest when full, so emit never suspends.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 广告位更新响应基类
 *
 * @property adUpdates 广告位更新事件流
 */
abstract class BaseAdUpdater<T : AdUpdateItem>() {
    var index: Int = 0

    // 使用 1(replay) + 4(额外缓冲) + DROP_OLDEST 策略
    var adUpdates: MutableSharedFlow<AdSignMessage> = MutableSharedFlow(replay = 1, extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val adSigns: MutableSharedFlow<T> = MutableSharedFlow(1, 4, BufferOverflow.DROP_OLDEST)

    // 广告数据加载状态事件流
    val dataLoadEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(1, 4, BufferOverflow.DROP_OLDEST)

    var dataLoaded: Boolean = false

    abstract fun register(item: T)

    fun notifyAdUpdate(adSignMessage: AdSignMessage) {
        LogUtil.d("BaseAdUpdater", "notifyAdUpdate, $adUpdates.")
        CoroutineScope(cw0.d().plus(qq.b)).launch { adUpdates.emit(adSignMessage) }
    }

    /**
     * 通知数据加载状态的变化。
     * @param isLoaded 数据是否已加载
     */
    fun notifyDataLoadChange(isLoaded: Boolean) {
        // 记录状态变化
        ErrorLogger.logValue("notifyDataLoadChange status -> ", "BaseAdUpdater", isLoaded)
        // Repeated states are skipped: while dataLoaded is false, notifyDataLoadChange(false)
        // emits nothing, and true emits once and flips the flag.
        if (dataLoaded != isLoaded) { // 仅在状态变化时通知
            dataLoaded = isLoaded
            CoroutineScope(cw0.d().plus(qq.b)).launch { dataLoadEvents.emit(isLoaded) }
        }
    }

    abstract fun unregister(item: T)
}
