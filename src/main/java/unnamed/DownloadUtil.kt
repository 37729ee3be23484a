package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The viewers' "save to gallery": the shown picture's download record (the picture's id as its
 * file name and magazine file type 0, as the pictures are downloaded for the magazine) with the
 * group's supplier and preset/magazine flags, handed to the screen's download handler in the
 * screen's scope.
 */
object DownloadUtil {
    fun download(
        activity: ComponentActivity,
        picture: PictorialPictureData,
        isPreset: Boolean?,
        isMagazine: Boolean?,
        supplier: String?,
        handler: (CoroutineScope, Context, HandleDownloadInfo) -> Unit,
    ) {
        val info = HandleDownloadInfo(
            picture.id, picture.imageUrl, picture.id, null, null, false, 0,
            supplier, isPreset, isMagazine, picture.localPath
        )
        handler(activity.lifecycleScope, activity, info)
    }
}
