/*
 * Books a game through GameRepository and logs the result. The lifecycle owner is passed only when
 * it is a GameChannelOwner, since as? gives null otherwise. On failure the download button is
 * reset with the ad SDK's retry string. On success a toast shows the booking-success string.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton
import com.dorbebex.pictorial.repository.GameRepository

suspend fun startReverse(
    pictorialDetailInfo: PictorialGroupData,
    lifecycleOwner: LifecycleOwner,
    isHasPrice: Boolean,
    downloadButton: GameAdDownloadButton
) {
    val gameRepository = GameRepository.getInstance()
    val isSuccess = gameRepository.bookGame(pictorialDetailInfo, lifecycleOwner as? GameChannelOwner, isHasPrice)
    DebugLogger.d("startReverse isSuccess: ", "GameAdDownloadButton", isSuccess)
    if (!isSuccess) {
        downloadButton.reset(downloadButton.resources.getString(com.hihonor.adsdk.lockscreen.R.string.ads_base_re_try))
    }
    if (isSuccess) {
        ToastUtil.makeText(
            downloadButton.resources.getString(com.hihonor.magazine.R.string.hn_pictorial_book_success),
            null
        ).show()
    }
}
