/*
 * Prepares and launches the collection detail screen for a clicked item. It posts a feedback
 * event, puts the group list into the intent or separate storage, adds position extras and builds
 * a shared-element transition. Navigation is then raced between a 500 ms fallback and the image
 * preload callback; the loading flag reset here lets only the first of them start the activity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity
import com.dorbebex.pictorial.util.FeedbackManager
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class ItemClickWork(
    private val dto: PictorialGroupDto,
    private val groupList: ArrayList<PictorialGroupDto>,
    private val intent: Intent,
    private val index: Int,
    private val activity: CollectionActivity,
    private val itemView: View?,
) {
    suspend fun run() {
        FeedbackManager.postFeedback(groupId = dto.groupId, eventType = 6)
        // Large lists are stored separately instead of being put into the intent
        if (groupList.size > 40) {
            withContext(Dispatchers.IO) {
                LargeListWriterCoroutine(groupList).run()
            }
        } else {
            intent.putParcelableArrayListExtra("magazine_link_data", groupList)
        }
        intent.apply {
            putExtra("magazine_link_data_index", index)
            // the collection's page cursor, which the view model fetches its pages by
            putExtra("magazine_link_data_cursor", activity.viewModel.lastAdIndex)
            putExtra("collection_id", activity.collectionId)
            putExtra("magazine_link_data_img_id", dto.groupId)
            putExtra("magazine_link_from_page", "pictorial_collection")
            putExtra("magazine_link_disinclination", false)
        }
        // With a null itemView the safe call makes the shared view null as well.
        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            Pair(
                itemView?.findViewById<View>(R.id.iv_ad_item),
                "shared_iv"
            )
        ).toBundle()
        // The transition bundle is always built but only passed on when transitions are enabled.
        val options = if (ConfigReader.isTransitionEnabled()) bundle else null
        activity.window.setSharedElementsUseOverlay(false)
        // Must be reset before the fallback and preload are scheduled, so whichever fires first
        // can claim it.
        activity.loadingFlag.set(false)
        val action = NavigateToCollectionAction(activity, intent, options)
        // Navigate anyway if the image preload has not finished in time
        activity.mainHandler.postDelayed(OnlineButtonSyncRunnable(1, action), 500L)
        val size = ActivityUtil.getScreenSize()
        val displayUrl = dto.displayUrl
        // Without a display URL nothing is preloaded, so only the delayed fallback navigates.
        if (displayUrl != null) {
            LogUtil.d("CollectionActivity", "preLoadImage url:$displayUrl size:${size.width}x${size.height}")
            ImageLoader.preloadImage(activity, displayUrl, size.width, size.height, GuessLikeItemClickJob.PreloadSuccessCallback(action), action)
        }
    }
}
