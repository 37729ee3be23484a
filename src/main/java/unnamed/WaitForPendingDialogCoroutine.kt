/*
 * Shows a pending dialog after a one-second wait while clicks are blocked. It adds a block view,
 * hides the top menus, sends the pending ad and game reports and shows the dialog. It then removes
 * the block view and starts the auto-open timer.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * 等待并处理挂起的对话框
 *
 * @param activity 目标Activity实例
 */
internal suspend fun waitForPendingDialog(activity: BasePictorialActivity<*, *, *>) {
    LogUtil.debug("BasePictorialActivity_TAG", "wait dialog to open")
    val clickShield = BasePictorialActivity.addBlockView(activity)
    activity.topMenusLayout?.visibility = View.INVISIBLE

    // 延迟1秒
    kotlinx.coroutines.delay(1000)

    // 处理挂起的广告上报
    activity.apply {
        activity.pendingAd?.let { ad ->
            AdReporter.reportDialogShow(
                activity.pendingAdPosition,
                ad,
                activity.adSource
            )
        }
        activity.pendingGameInfo?.let { gameInfo ->
            AdReporter.reportDialogShow(
                gameInfo,
                activity.pendingAdPosition,
                activity.adSource
            )
        }
    }

    // A dialog that is already showing is dismissed first, so the following show displays it
    // again.
    activity.pendingDialog?.takeIf { it.isShowing }?.dismiss()
    activity.pendingDialog?.show()

    (activity.binding.root as ViewGroup).removeView(clickShield)
    activity.autoOpenTimer?.start()
}
