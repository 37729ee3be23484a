package unnamed

import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton

/** A game button's open of its game, handed to the open-later handling (click and auto-open). */
class OpenLaterWhenInstalled(private val button: GameAdDownloadButton) : (PictorialGroupData, Boolean) -> Unit {
    override fun invoke(itemInfo: PictorialGroupData, selfClick: Boolean) {
        button.startOpenThirdApp(itemInfo, selfClick)
    }
}
