/*
 * Returns a new, empty CopyOnWriteArrayList of pictorial groups on each call, so it can be
 * iterated while it is being modified.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import java.util.concurrent.CopyOnWriteArrayList

/** 延迟创建并发安全的图鉴列表 */
object CopyOnWriteListProvider : () -> CopyOnWriteArrayList<PictorialGroupWithPicture> {

    override fun invoke(): CopyOnWriteArrayList<PictorialGroupWithPicture> {
        return CopyOnWriteArrayList()
    }
}
