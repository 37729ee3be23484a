/*
 * Supplies a new empty copy-on-write list of detail ad items and serves as the lazy initializer of
 * PictorialViewModel's adList.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import java.util.concurrent.CopyOnWriteArrayList

object AdListInitializer : kotlin.jvm.functions.Function0<CopyOnWriteArrayList<PictureItemInfo.DetailAd4ItemInfo>> {
    override fun invoke(): CopyOnWriteArrayList<PictureItemInfo.DetailAd4ItemInfo> =
        CopyOnWriteArrayList()
}
