/*
 * Builds a bottom-to-top gradient bitmap, 72dp tall at alpha 0.6, off the main thread and sets it
 * as the title view's background when one exists.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import com.hihonor.magazine.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 创建蒙层
 */
internal suspend fun maskCreate(
    activity: BaseDetailActivity<*>
) {
    val height = activity.resources.getDimensionPixelSize(R.dimen.dp_72)
    val alpha = 0.6f
    val orientation = GradientMaskFactory.GradientDirection.BOTTOM_TO_TOP

    // Only the bitmap is built on Default; the view is set back on the caller's context.
    val data = withContext(Dispatchers.Default) {
        GradientMaskFactory.createMask(height, alpha, direction = orientation)
    }
    activity.getTitleView()?.background = BitmapDrawable(activity.resources, data)
}
