/*
 * Opens the detail activity after a guess-like item is clicked. It packs the list, index, cursor,
 * channel, image id and disinclination into the intent and builds a shared-element transition. It
 * then tries to start once the clicked item's image is preloaded. StartDetailActivityAction runs
 * from both preload callbacks and from a 500 ms fallback post on the main handler, and
 * helper.loadingGuard lets only the first of these launch.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.hihonor.magazine.R
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuessLikeItemClickJob(
    private val dataList: ArrayList<PictorialGroupDto>,
    private val intent: Intent,
    private val index: Int,
    private val helper: PictorialDetailViewHelper,
    private val view: View?,
    private val activity: Activity,
    private val dto: PictorialGroupDto
) {
    suspend operator fun invoke() {
        // The cutoff is strictly above 100, so a list of exactly 100 still travels as a parcelable
        // extra; saving runs on the IO dispatcher.
        if (dataList.size > 100) {
            LogUtil.d(
                "PictorialDetailViewHelper",
                "save to file size ${dataList.size}"
            )
            // Large lists are written to a file instead of being put into the intent
            withContext(Dispatchers.IO) {
                PictorialManager.saveDetailList(dataList)
            }
        } else {
            intent.putParcelableArrayListExtra("magazine_link_data", dataList)
        }
        intent.putExtra("magazine_link_data_index", index)
        val vm = helper.detailViewModel
        intent.putExtra("magazine_link_data_cursor", vm.offset)
        intent.putExtra("magazine_link_data_channel", helper.channelId)
        intent.putExtra("magazine_link_data_img_id", helper.imageId)
        intent.putExtra("magazine_link_from_page", "guess_like_list")
        intent.putExtra("magazine_link_disinclination", helper.clickedDisinclination)
        val imgView = view?.findViewById<View>(R.id.iv_ad_item)
        val option = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            Pair<View?, String>(imgView, "shared_iv")
        ).toBundle()
        // On devices without transition support, the options bundle is still built but dropped,
        // and the activity starts without one.
        val bundle = if (DeviceUtil.isSceneTransitionSupported()) {
            option
        } else {
            null
        }
        activity.window.setSharedElementsUseOverlay(false)
        // This reset must come before the fallback post and the preload callbacks are set up;
        // otherwise compareAndSet in StartDetailActivityAction would find true and never launch.
        helper.loadingGuard.set(false)
        val startAction = StartDetailActivityAction(helper, activity, intent, bundle)
        // Fallback start in case the image preload does not finish in time
        helper.mainHandler.postDelayed(
            {
                startAction()
            },
            500
        )
        val size = ActivityUtil.screenSize()
        val imgUrl = dto.displayUrl
        // With no display URL there is no preload, so only the 500 ms post can launch the
        // activity.
        if (imgUrl != null) {
            LogUtil.d(
                "PictorialDetailViewHelper", 
                "preLoadImage url:$imgUrl size:${size.width}x${size.height}"
            )
            val appCtx = activity.applicationContext
            ImageLoader.preloadImage(
                appCtx, imgUrl, size.width, size.height,
                PreloadSuccessCallback(startAction),
                startAction
            )
        }
    }

    class StartDetailActivityAction(
        private val helper: PictorialDetailViewHelper,
        private val activity: Activity,
        private val intent: Intent,
        private val bundle: Bundle?
    ) : () -> Unit {
        override operator fun invoke() {
            val flag = helper.loadingGuard
            // compareAndSet lets exactly one caller launch; that caller also removes every pending
            // callback and message on mainHandler, including the fallback post.
            if (flag.compareAndSet(false, true)) {
                helper.mainHandler.removeCallbacksAndMessages(null)
                ActivityLauncher2.start(activity, intent, bundle)
            }
        }
    }

    /** The preload's callback: runs the start action (this job's, or the collection's item click's). */
    class PreloadSuccessCallback(
        private val action: () -> Unit
    ) : () -> Unit {
        override operator fun invoke() {
            LogUtil.d("PictorialDetailViewHelper", "preLoadImage success")
            action()
        }
    }
}
