package unnamed

import android.content.Context

/** The id of the picture the viewer showed last (written by PictorialViewPagerLifecycle). */
object LastImageRecorder {
    fun getLastImageId(): String? = AppContextHolder.getContext()
        .getSharedPreferences("pictorial_viewpager", Context.MODE_PRIVATE)
        .getString("last_show_image_id", null)
}
