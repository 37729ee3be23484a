/*
 * Copies an image into a hidden lock screen carousel folder under external storage and registers
 * it with the content provider at the magazine unlock URI's "pictures" path. Before inserting, it
 * turns the carousel switch on if it is off, flags a carousel refresh, and deletes the first
 * existing row whose name contains the id. It then clears ad state when isHor is set and posts
 * feedback code 4. Any Throwable in these steps is logged and swallowed, so callers never see a
 * failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.dorbebex.pictorial.util.FeedbackManager
import java.io.File

internal suspend fun addToLockScreenCoroutine(
    path: String,
    id: String,
    context: Context,
    isHor: Boolean,
    hookRef: AddToLockScreenHandler,
    scopeRef: CoroutineScope
) {
    try {
        val file = File(path)
        val externalStorageDirectory = Environment.getExternalStorageDirectory().canonicalPath
        val file2 = File(externalStorageDirectory, "pictorial")
        val carouselFile = File(
            file2.canonicalPath + File.separator + ".lockscreen/.lockscreen_pictorial"
        )
        // mkdirs creates every missing level of the nested hidden path, and its result is not
        // checked.
        if (!carouselFile.exists()) {
            carouselFile.mkdirs()
        }
        // Seconds, not milliseconds, are stored as date_modified.
        val currentTimeMillis = System.currentTimeMillis() / 1000
        val picName = "$id.jpg"
        val carouselPic = File(carouselFile.path, picName)

        // An existing copy with the same name is kept rather than overwritten, so a repeat call
        // for the same id reuses the earlier file.
        if (!carouselPic.exists()) {
            FileUtils.copyFile(file, carouselPic)
        }
        val contentValues = ContentValues()
        contentValues.put("isCustom", 1)
        contentValues.put("isHidden", 0)
        contentValues.put("name", picName)
        contentValues.put("path", carouselFile.path + "/" + picName)
        contentValues.put("date_modified", currentTimeMillis)
        val uri =

            Uri.parse(getMagazineUnlockUri()).buildUpon().appendPath("pictures").build()
        if (!BrightSettings.isCarouselEnabled()) {
            LogUtil.d("AddToLockScreenHandleImpl", "v2 turn carousel switch on")
            BrightSettings.setCarouselEnabled(
                isChecked = true,
                animate = true
            )
        }
        BrightSettings.setCarouselRefresh(true)
        context.contentResolver.query(uri, null, "_id", null, null)?.let { cursor ->
            while (cursor.moveToNext()) {
                val indexOfName = cursor.getColumnIndex("name")
                if (indexOfName < 0) {
                    continue
                }
                // A null name throws here, and the outer catch then skips the insert and the
                // feedback.
                val id1 = cursor.getString(indexOfName)!!
                // This is a case-sensitive substring match, so id abc matches the name abc.jpg
                // written by an earlier call.
                if (!id1.contains(id, false)) {
                    continue
                }

                val indexOfId = cursor.getColumnIndex("_id")
                if (indexOfId >= 0) {
                    val magazineId = cursor.getString(indexOfId)
                    context.contentResolver.delete(uri, "_id= ?", arrayOf(magazineId))

                }
                // Only the first matching row is deleted, even if later rows also match.
                break
            }
            cursor.close()
        }
        // The new row goes in after the delete, so an earlier entry for this id is replaced rather
        // than duplicated.
        context.contentResolver.insert(uri, contentValues)

        if (isHor) {
            hookRef.clearAdState(context)
        }
        FeedbackManager.postFeedback(scopeRef, null, id, 4)
    } catch (e: Throwable) {
        LogHelper.logError(e, "addToLockscreenCarousel: ", "AddToLockScreenHandleImpl")
    }
}
