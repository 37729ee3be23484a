/*
 * Ties a PictorialViewPagerHelper to its activity's lifecycle. onCreate locks PictorialManager and
 * starts the ad updater, and onDestroy unlocks it and unregisters the helper's listeners. On a
 * configuration change, onDestroy hands the adapter data and selected index to the data loader.
 * Otherwise it clears the state observers and records the first picture id in the background.
 * onStop stores the last shown image id and trims the consumed-stat preferences to today's id set
 * and counter.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import java.time.LocalDate

class PictorialViewPagerLifecycle(
    val helper: PictorialViewPagerHelper
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        LogUtil.d(TAG, "CREATE received. ")
        PictorialManager.lock()
        this.helper.mPictorialAdUpdater.execute()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtil.d(TAG, "DESTROY received. ")
        PictorialManager.unlock()
        SystemParamsV2Manager.unregisterConfigChangeListener(
            this.helper.configChangeListener
        )
        // The helper's activity is cast to Activity here. A non-Activity value would throw
        // ClassCastException.
        val isChangingConfig = (this.helper.activity as Activity).isChangingConfigurations
        // Only during recreation is the data submitted, so the new instance can restore the list
        // and position.
        if (isChangingConfig) {
            val palistFragment = this.helper.pictorialAdapter
            palistFragment?.let {
                this.helper.pictorialDataLoader.submitAllData(
                    it.data, this.helper.selectedIndex
                )
                LogUtil.d(TAG,
                    "try To Save Data, lastPosition: ${this.helper.selectedIndex}")
            }
        }
        if (!(this.helper.activity as Activity).isChangingConfigurations) {
            val observers = PictorialStateObservers.observers
            LogUtil.d("PictorialStateManager", "clear pictorialStateObservers , size = ${observers.size}")
            observers.clear()
            LogUtil.d(TAG, "updateFirstPic")
            val dataList = this.helper.pictorialAdapter?.data ?: emptyList()
            val imageId: String?
            if (this.helper.selectedIndex >= 0 && this.helper.selectedIndex < dataList.size) {
                imageId = PictorialViewPagerHelper.getCurrentImageId(dataList[this.helper.selectedIndex])
            } else {
                LogUtil.d(TAG, "updateFirstPic err return null")
                imageId = null
            }

            LogUtil.i(TAG, "updateFirstPic lastImageId: $imageId")
            BackgroundExecutor.execute {
                PictorialDbManager.updateFirstPic(imageId)
            }
        }

        LogUtil.d(TAG, "cleanBrightDirtyData start")
        // This runs in both branches, as do the cache and pending-id clearing that follow.
        BackgroundExecutor.execute {
            PictorialDbManager.cleanBrightDirtyData()
        }
        AdManager2.clearAdCache()
        this.helper.pendingIds.clear()
        PictorialTopicManager.unregisterTopicIssueRecycledListener()
    }

    override fun onStop(owner: LifecycleOwner) {
        LogUtil.d(TAG, "saveCurShowImageId curPosition: ${this.helper.selectedIndex}")
        val dataList = this.helper.pictorialAdapter?.data ?: emptyList()
        if (this.helper.selectedIndex >= 0 && this.helper.selectedIndex < dataList.size) {
            val imageIds = dataList[this.helper.selectedIndex].pictures.map { it.id }
            // Only writes when the current item does not already contain the last shown image id.
            if (!imageIds.contains(this.helper.getLastShowImageId())) {
                // 向前查找普通图片项，越界后从末尾继续，回到起点为止
                var proPosition = this.helper.selectedIndex
                // For example, with size 5, selectedIndex 1, and items 1 and 0 not plain, the
                // search goes 1, then 0, then -1, which wraps to 4. If no item is plain, the loop
                // stops back at selectedIndex and saves that item's id.
                while (!dataList[proPosition].isPlainItem) {
                    proPosition--
                    if (proPosition < 0) {
                        proPosition = dataList.size - 1
                    }
                    if (proPosition == this.helper.selectedIndex) {
                        break
                    }
                }

                val imageId = PictorialViewPagerHelper.getCurrentImageId(dataList[proPosition])
                LogUtil.i(TAG, "saveCurShowImageId imageId: $imageId")
                this.helper.viewPager.context.applicationContext.getSharedPreferences(
                    "pictorial_viewpager", Context.MODE_PRIVATE
                ).edit().putString("last_show_image_id", imageId).apply()
            }
        } else {
            LogUtil.d(TAG, "saveCurShowImageId err return")
        }
        // Flushed first so that the count read below includes pending data.
        PictorialConsumedStaHelper.flush()
        LogUtil.d("PictorialConsumedStatis", "clearOldData")
        // LocalDate.toString gives ISO yyyy-MM-dd, so each day has its own key.
        val todayKey = "image_ids_" + LocalDate.now().toString()
        val todayImageIds = PictorialConsumedStaHelper.getPreferences().getStringSet(todayKey, null)
        val countKey = "count_" + PictorialConsumedStaHelper.getCountDate()
        val count = PictorialConsumedStaHelper.getCount()
        // Every entry is wiped, and then only today's id set and the current count are written
        // back. A null set from getStringSet acts as a removal, so no set is kept.
        PictorialConsumedStaHelper.getPreferences().edit().clear()
            .putStringSet(todayKey, todayImageIds).putInt(countKey, count).apply()
    }

    companion object {
        private const val TAG = "PictorialViewPagerHelper"
    }
}
