/*
 * Keeps the view model's self-chosen image list in step with files that still exist. A
 * ChannelListener registered with ChangeNotifier feeds a channel, and the flow built on it runs on
 * IO with errors sent to SelfImageFlowCatchCoroutine. Each list is filtered by file existence,
 * compared with the previous list, then stored. The custom picture validity check runs only once
 * collection completes.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.SelfImageEmitCoroutine
import com.dorbebex.pictorial.settings.data.ClientHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 收集自选图片路径的变化，之后校验自定义图片的有效性
 */
private suspend fun SelfImageFlowCoroutine(viewModel: MagicImageViewModel) {
    val channel = Channel<Any>()
    val listener = ChannelListener(2)
    listener.channel = channel
    ChangeNotifier.addListener(listener)
    SelfImagePathsFlow(flow { SelfImageEmitCoroutine(this, channel) })
        .catch { SelfImageFlowCatchCoroutine(this, it) }
        .flowOn(Dispatchers.IO)
        .collect { value: List<String> ->
            // 只保留本地仍存在的文件
            val list = value.filter { path ->
                val exists = FileUtils.isFileExists(path)
                Logger2.d("MagicImageViewModel", "file is exists: $exists path: $path")
                exists
            }
            // A null list counts as empty, so when the click flag is set, any non-empty first list
            // triggers a notice.
            val oldList = viewModel.selfImageList.value ?: ArrayList()
            Logger2.d("MagicImageViewModel", "oldList path: ${oldList.map { it }} newList path: ${list.map { it }}")
            if (!viewModel.lockPictureClicked.value) {
                Logger2.d("MagicImageViewModel", "compareLockPicture add lock picture is not click now")
            } else if (oldList.containsAll(list)) {
                Logger2.d("MagicImageViewModel", "compareLockPicture data is not change")
            } else {
                Logger2.d("MagicImageViewModel", "notifyDataChanged")
                viewModel.viewModelScope.launch { NotifyDataChangedCoroutine(viewModel) }
            }
            // Stored in every branch, even when the lock picture flag is off.
            viewModel.selfImageList.value = list
        }
    // Errors from the check are logged and not rethrown.
    withContext(Dispatchers.IO) {
        try {
            ClientHelper().checkCustomPictureValidity(AppContextHolder.contextStore.getAppContext())
        } catch (e: Throwable) {
            Logger2.e("MagicImageViewModel", "checkCustomPictureValidity error: ${e.message}")
        }
    }
}
