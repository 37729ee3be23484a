/*
 * Receives (list, flag) pairs from the detail data flow and hands them to a
 * PictorialDetailViewHelper. A non-null flag is cached in the helper, and the stored is_refresh_ad
 * preference is brought in line with the helper's flag. The list's MultiItemEntity items then go
 * to the child detail view together with that flag, and the helper's load state is reset.
 */
package unnamed

import android.content.Context
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.flow.FlowCollector

class ListDataCollector(private val helper: PictorialDetailViewHelper) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the Pair type is checked here, and a non-null non-Pair value throws; element types
        // are not verified, so filterIsInstance below drops foreign items.
        val data = value as Pair<List<Any?>?, Int?>?
        Logger2.d(
            "PictorialDetailViewHelper",
            "magazineDetailListAdapter setNewData   size:${data?.first?.size}"
        )
        // A null pair or a null list is ignored entirely, which leaves the load state untouched.
        if (data != null && data.first != null) {
            data.second?.let {
                helper.cachedRefreshAd = it
                val isRefreshAd = ContextUtil.get(
                    AppContextHolder.instance.getAppContext(),
                    "is_refresh_ad",
                    0
                )
                // Writes helper.getRefreshAdFlag() to the stored value only when the two differ. The
                // write uses apply(), so it is asynchronous.
                if (isRefreshAd != helper.getRefreshAdFlag()) {
                    Logger2.d(
                        "PictorialDetailViewHelper",
                        "isRefreshAd changed  ${helper.getRefreshAdFlag()}"
                    )
                    AppContextHolder.instance.getAppContext().getSharedPreferences(
                        "pictorial_setting_data",
                        Context.MODE_PRIVATE
                    ).edit().putInt("is_refresh_ad", helper.getRefreshAdFlag()).apply()
                }
            }
            val listAdapter = helper.childDetailView
            listAdapter?.setGuessLikeData(helper.getRefreshAdFlag(), data.first!!.filterIsInstance<MultiItemEntity>())
            helper.resetLoadState()
        }
    }
}
