/*
 * Builds a top-to-bottom gradient mask bitmap, sized from dp_130 at 0.2 alpha, on the Default
 * dispatcher. It then sets that bitmap as the content view background after resuming on the
 * caller's dispatcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.hihonor.magazine.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BasePictorialActivity<*, *, *>.createMask() {

    val bottomDimenValue = resources.getDimensionPixelSize(R.dimen.dp_130)
    val direction = GradientMaskFactory.GradientDirection.TOP_TO_BOTTOM
    val maskBitmap: Bitmap = withContext(Dispatchers.Default) {
        GradientMaskFactory.createMask(
            size = bottomDimenValue,
            alpha = 0.2f,
            direction = direction
        )
    }
    contentView?.background = BitmapDrawable(resources, maskBitmap)
}
