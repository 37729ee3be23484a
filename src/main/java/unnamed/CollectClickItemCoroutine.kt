/*
 * Handles a tap on a favorites item. It starts a feedback coroutine for the tapped item's id,
 * attaches the group list either as an intent extra or by saving it to storage, adds the position,
 * offset and source page, and then launches the activity for a result.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.dorbebex.pictorial.base.common.intent.SafeIntent
import com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.settings.ui.CollectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectClickItemCoroutine(
    private val activity: CollectActivity,
    private val index: Int,
    private val list: ArrayList<PictorialGroupDto?>?,
    private val intent: SafeIntent
) {
    suspend fun invokeSuspend() {
        val model = activity.adapter.data[index] as FavoriteItemInfo?
        val id = model!!.id
        // This is launched separately in the activity's lifecycle scope, so building the intent
        // goes on without waiting for it.
        activity.lifecycleScope.launch {
            CollectActivity.startFeedbackCoroutine(
                id
            )
        }
        // A list with more than 100 entries, such as 101, is saved on the IO dispatcher and left
        // out of the intent, while exactly 100 still goes in as the extra.
        if (list!!.size > 100) {
            Logger2.d("CollectActivity_TAG", "save to file size " + list.size)
            // Large lists are saved off the main thread instead of being put into the intent
            withContext(Dispatchers.IO) { CollectSaveCoroutine(list).invokeSuspend() }
        } else {
            intent.putParcelableArrayListExtra("magazine_link_data", list)
        }
        intent.putExtra("magazine_link_data_index", index)
        intent.putExtra("magazine_link_data_cursor", activity.viewModel.mOffset)
        intent.putExtra(
            "magazine_link_from_page",
            "pictorial_favor"
        )
        // A launch failure is logged and not rethrown.
        try {
            activity.activityResultLauncher.launch(intent)
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("resultLauncher launch error: "), "CollectActivity_TAG")
        }
    }
}
