/*
 * Posts click feedback, then fills the intent with the group list, the clicked index, the page
 * cursor, the channel, the remote type and the first image id, and prepares a shared-element
 * transition. The launch fires on whichever comes first: a 500 ms fallback on the fragment's main
 * handler, or the end of the image preload, whether it succeeds or fails. The fragment's isLoading
 * flag lets only the first of these start the activity. The function suspends only while a large
 * list is saved on the IO dispatcher.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.hihonor.magazine.R
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.util.FeedbackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Open detail page.
suspend fun openMagazineDetail(
    scope: CoroutineScope,
    remoteD: PictorialGroupDto,
    detailList: ArrayList<PictorialGroupDto>,
    intent: Intent,
    index: Int,
    fragment: MagazineTabFragment,
    view: View?
) {
    // Post feedback for the clicked group.
    FeedbackManager.postFeedback(
        eventType = 6,
        groupId = remoteD.groupId
    )
    // Above 100 groups the list goes to PictorialManager and not into the extras, so 101 groups
    // are saved while 100 travel in the intent.
    if (detailList.size > 100) {
        Logger2.d(
            "MagazineTabFragment",
            "save to file size ${detailList.size}"
        )
        // The save finishes before any extra below is added, because withContext suspends until
        // the IO block returns.
        withContext(Dispatchers.IO) {
            PictorialManager.saveDetailList(detailList)
        }
    } else {
        intent.putParcelableArrayListExtra(
            "magazine_link_data",
            detailList
        )
    }
    // Set in both branches, so the detail page gets the index whether the list was saved or put in
    // the extras.
    intent.putExtra("magazine_link_data_index", index)
    intent.putExtra(
        "magazine_link_data_cursor",
        fragment.viewModel.pageIndex
    )
    intent.putExtra(
        "magazine_link_data_channel",
        fragment.channelBean?.channelId
    )
    intent.putExtra(
        "magazine_link_remote_type",
        fragment.remoteType
    )
    // Null when imageList is null or empty.
    intent.putExtra("magazine_link_data_img_id", remoteD.imageList?.firstOrNull()?.imageId)
    intent.putExtra(
        "magazine_link_from_page",
        "pictorial_gallery"
    )
    // A null view still yields a pair, holding a null view.
    val transitionList = arrayListOf(
        androidx.core.util.Pair(view?.findViewById<View>(R.id.iv_ad_item), "shared_iv")
    )
    // Nothing is started once the scope is cancelled or the fragment is no longer added.
    if (scope.isActive && fragment.isAdded) {
        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
            fragment.requireActivity(), *transitionList.toTypedArray()
        ).toBundle()
        // When transitions are unsupported the option is null and the activity starts without the
        // transition bundle.
        val option = if (DeviceUtil.isSceneTransitionSupported()) bundle else null
        fragment.activity?.window?.apply {
            sharedElementsUseOverlay = false
        }
        // Reset to false so the first compareAndSet in startActivity succeeds and every later one
        // fails.
        fragment.isLoading.set(false)
        // Starts the detail page only once, whether the preload finishes first or the delay runs out.
        val startActivity: () -> Unit = {
            if (fragment.isLoading.compareAndSet(false, true)) {
                // Drops the pending 500 ms fallback once the preload wins; this clears every
                // callback and message on that handler, not only this one.
                fragment.mainHandler.removeCallbacksAndMessages(null)
                fragment.activity?.let { activity ->
                    ActivityLauncher2.startActivity(
                        activity,
                        intent,
                        option
                    )
                }
            }
        }
        // Fallback launch when the preload has not finished within 500 ms, and the only launch
        // when displayUrl or the activity is null.
        fragment.mainHandler.postDelayed(Runnable(startActivity), 500L)
        val iconsize = ActivityUtil.getDisplaySize()
        //preLoad image resources
        remoteD.displayUrl?.let { url ->
            Logger2.d(
                "MagazineTabFragment",
                "preLoadImage url:$url size:${iconsize.width}x${iconsize.height}"
            )
            fragment.activity?.applicationContext?.let {
                // startActivity is the failure callback as well, so a failed preload still opens
                // the page.
                ImageLoader.preloadImage(
                    it,
                    url,
                    iconsize.width,
                    iconsize.height,
                    {
                        Logger2.d("MagazineTabFragment", "preLoadImage success")
                        startActivity()
                    },
                    startActivity
                )
            }
        }
    } else {
        Logger2.w(
            "MagazineTabFragment",
            "clickItem, current lifecycle status is not active"
        )
    }
}
