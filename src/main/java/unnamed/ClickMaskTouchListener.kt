/*
 * Handles touches on an ad's click mask by checking first the view type and then the click area.
 * View type 0 expects a DownloadAdItemBinding, and any other view type expects an
 * ItemPictorialAdJumpBinding. Area 1 consumes the touch. Area 2 records click source "5" on the ad
 * root view at ACTION_DOWN, then lets the touch pass on.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView

/**
 * 点击蒙层接触监听器
 *
 * 该类负责处理点击事件，并根据点击区域和视图持有者类型来处理不同的逻辑。
 *
 * @property clickArea 点击区域，决定了点击事件的处理方式。
 * @property binding 视图持有者对象，用于访问和修改视图的状态。
 * @property viewType 视图类型，用于区分不同类型的视图持有者。
 */
class ClickMaskTouchListener(
    private val clickArea: Int,
    private val binding: ViewBinding,
    private val viewType: Int,
) : View.OnTouchListener {

    /**
     * 触摸事件处理函数
     *
     * 当视图被触摸时调用此方法，根据视图类型和点击区域来处理不同的逻辑。
     *
     * @param v 被触摸的视图。
     * @param event 描述触摸事件的对象。
     * @return 如果事件被消耗，则返回 true；否则返回 false。
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only 0 selects the download layout and every other value falls to the jump layout, so a
        // binding of the wrong type throws ClassCastException at the cast.
        return when (viewType) {
            0 -> {
                // 处理类型为 0 的视图持有者的点击事件
                val binding = binding as DownloadAdItemBinding
                Logger2.d(
                    "DownloadAdPictorialViewHolder",
                    "bind click mask clickArea: $clickArea",
                )
                // Any clickArea other than 1 or 2 returns false, so the view handles the touch as
                // usual after the mask log line.
                when (clickArea) {
                    1 -> {
                        // 点击区域为标题，消耗事件
                        Logger2.d(
                            "DownloadAdPictorialViewHolder",
                            "bind click area is title"
                        )
                        // Returning true from an OnTouchListener stops the view's own
                        // onTouchEvent, so no click fires from the title area.
                        true
                    }

                    2 -> {
                        // 点击区域为蒙层，按下时设置点击来源，不消耗事件
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            Logger2.d(
                                "DownloadAdPictorialViewHolder",
                                "bind click ares is mask"
                            )
                            // 设置点击来源
                            binding.adRootView.setClickSource("5")
                        }
                        // Returning false lets the view process the touch. The source is therefore
                        // set at DOWN, before any click the view raises later in the gesture.
                        false
                    }

                    else -> false
                }
            }

            else -> {
                // 处理类型不为 0 的视图持有者的点击事件
                val binding = binding as ItemPictorialAdJumpBinding
                // Here the root view itself is cast to PictorialScreenLockAdRootView, whereas the
                // download layout exposes adRootView as a binding field.
                Logger2.d(
                    "JumpAdPictorialViewHolder",
                    "bind click mask clickArea: $clickArea",
                )
                when (clickArea) {
                    1 -> {
                        // 点击区域为标题，消耗事件
                        Logger2.d(
                            "JumpAdPictorialViewHolder",
                            "bind click area is title"
                        )
                        true
                    }

                    2 -> {
                        // 点击区域为蒙层，按下时设置点击来源，不消耗事件
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            Logger2.d(
                                "JumpAdPictorialViewHolder",
                                "bind click ares is mask"
                            )
                            // 设置点击来源
                            (binding.root as PictorialScreenLockAdRootView).setClickSource("5")
                        }
                        false
                    }

                    else -> false
                }
            }
        }
    }
}
