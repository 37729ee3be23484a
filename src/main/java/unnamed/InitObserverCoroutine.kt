package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * 布局宽度变化后，刷新图片列表
 */
class InitObserverCoroutine(
    private val owner: MagicImageFragment,
) {
    suspend fun run() {
        // Collection restarts each time the lifecycle reaches CREATED and is cancelled when it
        // falls below it.
        owner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
            CollectLayoutWidthCoroutine(owner).run()
        }
    }

    private class CollectLayoutWidthCoroutine(
        private val owner: MagicImageFragment,
    ) {
        /**
         * Each carousel setting value triggers a refresh; the value itself is ignored.
         */
        suspend fun run(): Nothing =
            owner.configViewModel.carouselSetting.collect(LayoutWidthCollector(owner))

        private class LayoutWidthCollector(
            private val owner: MagicImageFragment,
        ) : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                Logger2.d("MagicImageFragment", "layoutWidth updated")
                // With no selectable pictures loaded yet, refreshes with an empty list.
                owner.refreshUiByConfigChanged(owner.viewModel.wallpapers.value ?: ArrayList())
            }
        }
    }
}
