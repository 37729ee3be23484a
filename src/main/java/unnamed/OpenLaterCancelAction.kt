package unnamed

import android.app.Activity
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.repository.GameRepository

/**
 * The open-later dialog's "later" for a game: the host keeps the game as its pending open (the
 * floating window), and the package's download state is dropped so no stale state stays with the
 * item.
 */
class OpenLaterCancelAction(
    private val activity: Activity,
    private val openType: Int,
    private val gameInfo: GameInfoVo,
    private val itemInfo: PictorialGroupData
) : () -> Unit {
    override fun invoke() {
        LogUtil.d("OpenLaterManager", "handleOpenLaterWhenClick pending open ad")
        (activity as ActivityCallback).showFloatWindow(
            null,
            openType,
            gameInfoVo = gameInfo,
            bannerIndex = itemInfo.viewType
        )
        gameInfo.gamePackageName?.let {
            GameRepository.getInstance().downloadStates.remove(it)
        }
    }
}
