/*
 * Collects a flow of topic pages while the lifecycle owner is at least CREATED and hands each
 * value to the detail view helper. Each value pairs a topic list with an optional refresh-ad flag.
 * The collector caches the flag, persists it when it differs from the stored setting, then passes
 * the non-null topics to the child collection view.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TopicObserverCoroutine(
    private val lifecycleOwner: LifecycleOwner, private val flow: Flow<Pair<List<*>?, Int?>?>,
    private val helper: PictorialDetailViewHelper,
) {

    suspend fun run() {
        // Collection is cancelled when the lifecycle drops below CREATED and restarted if it
        // reaches CREATED again.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(TopicListCollector(helper))
        }
    }

    // Pushes the topic list to the adapter and stores the refresh-ad flag when it changed.
    class TopicListCollector(private val helper: PictorialDetailViewHelper) :
        FlowCollector<Pair<List<*>?, Int?>?> {
        override suspend fun emit(it: Pair<List<*>?, Int?>?) {
            LogUtils2.logWithValue(
                StringBuilder("magazineDetailListAdapter setNewData   size:"), it?.first?.size, "PictorialDetailViewHelper"
            )
            // A null pair or null list is ignored entirely, so the refresh-ad flag is not cached
            // or saved either.
            if (it?.first != null) {
                it.second?.let {
                    helper.cachedRefreshAd = it
                    // The stored value defaults to 0 when absent, and the preference is written
                    // only when it differs from the helper's current flag.
                    if (ContextUtil.get(AppContextHolder.context(), "is_refresh_ad", 0) != helper.getRefreshAdFlag()) {
                        Logger.d("PictorialDetailViewHelper", "isRefreshAd changed  ${helper.getRefreshAdFlag()}")
                        AppContextHolder.context().getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE)
                            .edit().putInt("is_refresh_ad", helper.getRefreshAdFlag()).apply()
                    }
                }
                val adapter = helper.childCollectionView
                // Null entries are dropped before the update, and nothing is pushed if no child
                // collection view is attached.
                adapter?.updateTopicPage(Pair(it.first!!.filterNotNull(), helper.getRefreshAdFlag()))
            }
        }
    }
}
