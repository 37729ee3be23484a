package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWRootView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView.ShowIntroNotProvidedAction
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialCollectionListAdapter
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * One listener class serves several click sites; type selects the branch and fixes what first and
 * second must hold, and a wrong pairing fails with a cast exception.
 */
class SwitchClickListener(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : View.OnClickListener {
    /**
     * Every branch that enters NBS instrumentation exits it again, so each enter is paired with an
     * exit in the same branch.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val statementView = second as AdPrivacyStatementView
                Logger2.d("AdPrivacyStatementView", "desc item is click")
                val ad = first as BaseExpressAd?
                val introUrl = ad?.introUrl ?: ""
                val context = statementView.context
                AdPrivacyStatementView.openUrlOrFallback(context, introUrl, ShowIntroNotProvidedAction(statementView))
                NBSActionInstrumentation.onClickEventExit()
            }

            // Branch 1 needs first to be an AdCacheHolder.AdInfo, second an Activity, and
            // AdCacheHolder.ad set, or the !! throws.
            1 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                Logger2.d("AfterInstallDialog", "open right now")
                val adInfo = first as AdCacheHolder.AdInfo
                AdReporter.report(adInfo.type, adInfo.baseAd, "13")
                val ad: BaseAd = AdCacheHolder.currentAd!!
                val activity = second as Activity
                val keyguardManager = activity.getSystemService("keyguard") as KeyguardManager
                // On a locked screen the app start is handed to the keyguard dismiss callback;
                // otherwise the ad app starts right away.
                if (keyguardManager.isKeyguardLocked) {
                    val adType = adInfo.type
                    AdReporter.reportKeyguardUnlockRequest(adType, ad, "13")
                    Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    keyguardManager.requestDismissKeyguard(activity, AdKeyguardDismissCallback(activity, ad, adType))
                } else {
                    IDelayStart.create(AdCacheHolder.currentAd!!).startAdApp(true, false)
                }
                // The timer, dialog and isShowing flag are reset on both paths, so the dialog
                // closes even while unlock is pending.
                AdCacheHolder.countDownTimer?.cancel()
                AdCacheHolder.adDialog?.dismiss()
                AdCacheHolder.adShowing = false
                NBSActionInstrumentation.onClickEventExit()
            }

            // Types 2 and 5+ delegate to the library handlers and skip instrumentation here.
            2 -> BaseQuickAdapter.onItemChildViewClick(first as BaseViewHolder, second as BaseQuickAdapter<*, *>, v)
            3 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val receiver = first as BasePictorialActivity<*, *, *>
                val activity = second as BasePictorialActivity<*, *, *>
                // SDK 30 and later open the all-files-access page; older versions open the app
                // details page, both scoped to this package.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                } else {
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                }
                intent.data = Uri.fromParts("package", receiver.packageName, null)
                // The dialog is cleared only after the launch succeeds, so a failed launch leaves
                // it open for another try.
                try {
                    ActivityLauncher.startActivitySafely(activity, intent, 60)
                    receiver.alertDialog?.dismiss()
                    receiver.alertDialog = null
                } catch (e: ActivityNotFoundException) {
                    Logger2.w("PictorialActivityExtFun", "onclick startActivityForResult ActivityNotFoundException ")
                } catch (e: Exception) {
                    Logger2.w("PictorialActivityExtFun", "onclick startActivityForResult Exception ")
                }
                NBSActionInstrumentation.onClickEventExit()
            }

            4 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                val adapter = first as PictorialCollectionListAdapter
                val item = second as PictureItemInfo.DetailAd4ItemInfo
                // The adapter's ad-removal callback (its feedback click) receives the clicked ad item.
                adapter.activity.invoke(item)
                NBSActionInstrumentation.onClickEventExit()
            }

            else -> PictureTextGWRootView.onStartButtonClick(
                first as PictureTextGWRootView,
                second as View.OnClickListener,
                v
            )
        }
    }
}
