/*
 * Runs a base activity that keeps a floating ad window, closes itself when connectivity is lost or
 * the screen turns off, and turns a showing ad dialog into a floating window when the activity is
 * destroyed. onCreate registers a network callback, shows a toast if offline, registers a
 * screen-off receiver and adds a lifecycle observer. onDestroy removes what onCreate registered.
 * On resume the observer creates or refreshes the floating window. On destroy it tears the window
 * down. The floatingWindow field is shared by showFloatWindow, touch dispatch, configuration
 * changes and that observer.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.FloatingWindow
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.entities.GameInfoVo

abstract class BaseActivity : FragmentActivity(), ActivityCallback {
    /**
     * Set in onCreate and cleared in onDestroy; a null networkCallback after onCreate means
     * registration failed, so onDestroy skips unregistering.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: NetworkStateCallback? = null
    private var screenOffReceiver: ScreenOffReceiver? = null
    /**
     * Stays null until showFloatWindow or a resume creates a window.
     */
    private var floatingWindow: FloatingWindow? = null

    override fun clearFloatWindow() {
        // Does nothing while the floating window feature is disabled.
        if (FloatingWindow.isEnabled) {
            LogUtil.d(tag = classNameTag, message = "clearFloatWindow")
            floatingWindow?.refresh(FloatingWindow.Companion.Type.REFRESH)
        }
    }

    /**
     * The body is empty, so on an instance without an override no popup appears and neither
     * callback runs.
     */
    override fun showAdPopup(
        ad: BaseAd?,
        size: Int,
        isOpenLater: Boolean,
        gameInfoVo: GameInfoVo?,
        adSource: String,
        index: Int?,
        showPopup: () -> Unit,
        reportPopupClose: () -> Unit,
    ) {
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch first tells the window hideOnTouch(false); dispatch and its result are
        // otherwise unchanged.
        floatingWindow?.hideOnTouch(false)
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        super.finish()
        // No enter animation and a slide-out to the right for the closing activity; it must come
        // after super.finish().
        overridePendingTransition(0, R.anim.slide_right_out)
    }

    override fun showFloatWindow(
        ad: BaseAd?,
        index: Int,
        isInsert: Boolean,
        showButtonText: String?,
        gameInfoVo: GameInfoVo?,
        bannerIndex: Int?,
    ) {
        // When the feature is disabled a new window replaces the field; when enabled the existing
        // window is updated in place, so a null field means nothing happens.
        if (!FloatingWindow.isEnabled) {
            floatingWindow = FloatingWindow.create(
                this@BaseActivity,
                ad,
                index,
                isInsert,
                showButtonText,
                gameInfoVo,
                bannerIndex,
            )
        } else {
            floatingWindow?.updateAd(
                ad,
                index,
                showButtonText,
                gameInfoVo,
                bannerIndex,
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The window is repositioned with animation, then its layout is recomputed for the new
        // configuration.
        floatingWindow?.onConfigChanged(isAnimation = true)
        floatingWindow?.refreshLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PerfMonitor.getInstance().addFlag(512)
        connectivityManager =
            AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkStateCallback(this)

        // requestNetwork can throw; the callback is then dropped so onDestroy does not unregister
        // one that was never registered.
        try {
            connectivityManager?.requestNetwork(
                NetworkRequest.Builder().build(),
                networkCallback!!
            )
        } catch (e: Exception) {
            networkCallback = null
            LogUtil.d(tag = classNameTag, message = "requestNetwork fail, error:${e.message}")
        }

        // 处于断网时，弹出提示信息
        val connected =
            (AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo
        // A null activeNetworkInfo means there is no default network; either way only a toast is
        // shown and the activity stays open.
        if (connected == null || !connected.isConnected) {
            val text: String = this@BaseActivity.resources.getString(R.string.hn_pictorial_network_error)
            ToastUtil.createToast(text, null).show()
        }

        screenOffReceiver = ScreenOffReceiver()
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        try {
            // From API 33 the overload taking an export flag is used; older versions only have the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(screenOffReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(screenOffReceiver, intentFilter)
            }
        } catch (e: Exception) {
            // A registration failure is only logged and onCreate continues.
            LogUtil.e("BroadcastUtils", "registerReceiver ex " + e.message)
        }

        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    LogUtil.d("FloatingWindow", "onResume source: $source")
                    // Feature enabled: a window is created if none exists or its view is gone,
                    // otherwise only its layout is refreshed. Feature disabled: an existing window
                    // gets a CREATE_CHECK refresh.
                    if (FloatingWindow.isEnabled) {
                        val fw = floatingWindow
                        if (fw == null) {
                            floatingWindow = FloatingWindow.create(
                                this@BaseActivity,
                                null,
                            )
                        } else {
                            if (fw.view != null) {
                                floatingWindow?.refreshLayout()
                            } else {
                                floatingWindow = FloatingWindow.create(
                                    this@BaseActivity,
                                    null,
                                )
                            }
                        }
                    } else {
                        floatingWindow?.refresh(FloatingWindow.Companion.Type.CREATE_CHECK)
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    LogUtil.d("FloatingWindow", "onDestroy source: $source, fw: $floatingWindow")
                    floatingWindow?.destroy()
                    // When an ad dialog is showing, the slot setting decides what happens: a
                    // non-null value other than 2, for example 1, returns and leaves the dialog
                    // alone. A value of null or 2 moves the ad into a floating window, reports
                    // event "5", dismisses the dialog and clears the flag.
                    if (AdCacheHolder.adShowing) {
                        val showType = AdSlotManager.getOpenLaterDefaultByAdType(AdCacheHolder.currentType, true)
                        if (showType != null && showType != 2) {
                            return@LifecycleEventObserver
                        }
                        // A null current type falls back to 0 for both the window and the report.
                        val typ = AdCacheHolder.currentType ?: 0
                        showFloatWindow(AdCacheHolder.currentAd, typ)
                        AdCacheHolder.currentAd?.let {
                            AdEventReporter.reportAdEvent(typ, it, "5")
                        }
                        AdCacheHolder.adDialog?.dismiss()
                        AdCacheHolder.adShowing = false
                    }
                }

                else -> {}
            }
        })
    }

    override fun onDestroy() {
        // Unregisters only if registration in onCreate succeeded.
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        connectivityManager = null
        networkCallback = null
        super.onDestroy()

        LogUtil.d(tag = classNameTag, message = "unregisterReceiver")
        screenOffReceiver?.let { unregisterReceiver(it) }
        screenOffReceiver = null
    }

    companion object {
        private const val classNameTag: String = "BaseActivity_TAG"

        @JvmStatic
        fun checkNetworkConnected(activity: BaseActivity) {
            val connected =
                (AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
            if (connected == null || !connected.isConnected) {
                LogUtil.d(tag = classNameTag, message = "network is not connected")
                activity.runOnUiThread { activity.finish() }
            }
        }
    }

    inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Exact match; a null action yields false.
            if (action.equals(Intent.ACTION_SCREEN_OFF, false)
            ) {
                LogUtil.d(tag = classNameTag, message = "ScreenOffBroadcastReceiver finish")
                finish()

                // Called after finish(), this replaces the slide-out set there, so turning the
                // screen off closes the activity without animation.
                overridePendingTransition(0, 0)
            }
        }
    }
}

/** Closes the activity when the network that it requested is lost and none is left. */
class NetworkStateCallback(private val activity: BaseActivity) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: android.net.Network) {
        BaseActivity.checkNetworkConnected(activity)
    }
}
