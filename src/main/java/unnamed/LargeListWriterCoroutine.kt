/*
 * Saves a group list through PictorialManager; ItemClickWork calls it on the IO dispatcher for
 * lists over 40.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import java.util.ArrayList

class LargeListWriterCoroutine(private val list: ArrayList<PictorialGroupDto>) {
    suspend fun run() {
        PictorialManager.saveDetailList(list)
    }
}
