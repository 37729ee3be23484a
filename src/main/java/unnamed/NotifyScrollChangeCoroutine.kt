/*
 * Launches a coroutine in the updater's scope to emit the position into scrollChangeFlow, so the
 * caller returns without suspending.
 */
package unnamed

import kotlinx.coroutines.launch

/**
 * 在协程中把滑动变化值发送给订阅方
 */
fun BaseAdUpdater.notifyScrollChange(position: Int) {
    scope.launch {
        scrollChangeFlow.emit(position)
    }
}
