package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton
import com.dorbebex.pictorial.repository.GameRepository
import kotlinx.coroutines.launch

/**
 * A click on a game's download button, by the state the button shows: an installed game opens
 * (through the open-later handling), a running download pauses, any other downloadable state
 * starts or resumes the download; a game to reserve is booked.
 */
class DownloadClickListener(
    private val button: GameAdDownloadButton,
    private val itemInfo: PictorialGroupData,
    private val lifecycleOwner: LifecycleOwner?,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = ActivityUtil.findActivity(button.context) ?: return
        val repository = GameRepository.getInstance()
        val pkgName = itemInfo.gameInfo?.gamePackageName
        if (itemInfo.gameInfo?.isDownLoadGame != true) {
            lifecycleOwner?.getOrCreateScope()?.launch {
                repository.bookGame(itemInfo, activity as? PictorialPositionProvider, type == 10)
            }
            return
        }
        val state = pkgName?.let { repository.downloadStates[it]?.value?.state }
        when {
            PackageUtils.isPackageInstalled(button.context, pkgName) -> button.openThirdApp(itemInfo, true)
            state == DownloadStatus.AppState.PROGRESSING || state == DownloadStatus.AppState.WAITING ->
                GameRepository.pauseDownload(itemInfo)
            state == DownloadStatus.AppState.INSTALLING -> Logger2.d("GameAdDownloadButton", "installing")
            else -> repository.installGame(type, itemInfo, activity, true)
        }
    }
}
