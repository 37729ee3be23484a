/*
 * Keeps rounded corners through a shared-element transition. A snapshot Bundle flagged
 * isRoundedImageView is rebuilt as a TransitionRoundedImageView with the stored currentRadius and
 * the default snapshot's bitmap, scale type and matrix. At start, each TransitionRoundedImageView
 * element stores its own radius in savedRadius and takes the radius of the first rounded snapshot.
 * At the end, every such element gets savedRadius back, so start must run before end for the
 * restore to hold.
 */
package unnamed

import android.app.SharedElementCallback
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.dorbebex.pictorial.base.common.views.TransitionRoundedImageView

private const val TAG = "EnterSharedElementTransitionCallbackImp"

class SharedElementRoundedCallback : SharedElementCallback() {
    /**
     * One value serves all elements, so with several rounded elements the radius saved for the
     * last one is restored to every one of them.
     */
    private var savedRadius = 0f
    override fun onCreateSnapshotView(context: Context?, snapshot: Parcelable?): View {
        Logger2.d(TAG, "onCreateSnapshotView")
        if (snapshot is Bundle) {
            val bundle = snapshot
            val roundedRect = bundle.getBoolean("isRoundedImageView")
            if (roundedRect) {
                val radius = bundle.getFloat("currentRadius")
                val view = super.onCreateSnapshotView(context, snapshot)
                if (view is ImageView) {
                    // With a null context no replacement is built, and the code falls through to
                    // the default snapshot below.
                    val imageView = context?.let { TransitionRoundedImageView(it) }
                    imageView?.let { newImageView ->
                        newImageView.setImageBitmap((view.drawable as BitmapDrawable).bitmap)
                        newImageView.scaleType = view.scaleType
                        // The image matrix is copied only for MATRIX scaling, since the other
                        // scale types compute their own matrix.
                        if (newImageView.scaleType == ImageView.ScaleType.MATRIX) {
                            newImageView.imageMatrix = view.imageMatrix
                        }
                        TransitionRoundedImageView.applyRadius(newImageView, radius)
                        return newImageView
                    }
                }
            }
        }
        return super.onCreateSnapshotView(context, snapshot)
    }

    override fun onSharedElementStart(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?
    ) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots)
        Logger2.d(TAG, "EnterSharedElementCallback onSharedElementStart")
        sharedElements?.forEach {
            Logger2.d(TAG, "sharedElements ID : ${it.id}")
            if (it is TransitionRoundedImageView) {
                // Every rounded element takes the radius of the same first rounded snapshot; if
                // there is none, the element keeps its radius and savedRadius stays unchanged.
                val item = sharedElementSnapshots?.find { snapshot -> snapshot is TransitionRoundedImageView }
                item?.let { virtualIt ->
                    savedRadius = it.currentRadius
                    TransitionRoundedImageView.applyRadius(it, (virtualIt as TransitionRoundedImageView).currentRadius)
                }
                Logger2.d(TAG, "sharedElements currentRadius : ${it.currentRadius}")
            }
        }
    }

    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?
    ) {
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
        Logger2.d(TAG, "EnterSharedElementCallback onSharedElementEnd")
        sharedElements?.forEach {
            Logger2.d(TAG, "sharedElements ID : ${it.id}")
            if (it is TransitionRoundedImageView) {
                TransitionRoundedImageView.applyRadius(it, savedRadius)
                Logger2.d(TAG, "sharedElements currentRadius : ${it.currentRadius}")
            }
        }
    }
}
