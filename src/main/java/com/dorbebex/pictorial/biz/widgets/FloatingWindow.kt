package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dorbebex.pictorial.entities.GameInfoVo
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart
import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.FULL_WINDOW
import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.SMALL_WINDOW
import com.hihonor.magazine.R
import unnamed.Logger2

/** What the floating window holds. */
enum class FloatingWindowType { LOCK_AD, LOCK_GAME }

/**
 * The floating window that keeps an ad (or game) the user chose to open later on top of the
 * host activity: it shows the ad's brand or title; a tap opens the ad and shrinks the window.
 * One window is shown at a time; its ad, position and type are kept in the companion so that a
 * new host can show it again.
 */
class FloatingWindow private constructor(val context: Context) {
    val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }

    var draggable = true
    var mode = FULL_WINDOW
        private set
    var view: TextView? = null
        private set

    /** The window's view while it is on its host. */
    val rootView: View? get() = view
    private var needRelayout = false
    private var added = false

    private val windowManager get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private fun show() {
        val text = TextView(context).apply {
            setBackgroundColor(context.getColor(R.color.ads_floating_window_background))
            setTextColor(context.getColor(R.color.ads_floating_window_text))
            setPadding(24, 16, 24, 16)
            setOnClickListener { open() }
        }
        view = text
        bind()
        windowManager.addView(text, layoutParams)
        added = true
        isEnabled = true
    }

    private fun bind() {
        val ad = currentAd
        val label = when {
            currentType == FloatingWindowType.LOCK_GAME -> gameInfo?.appName ?: ""
            ad == null -> ""
            ad.brand.isNullOrEmpty() -> ad.title ?: ""
            else -> ad.brand
        }
        view?.text = if (mode == SMALL_WINDOW) label.take(4) else context.getString(R.string.ads_floating_window_open, label)
    }

    /** Opens the window's ad and shrinks the window. */
    fun open() {
        val ad = currentAd ?: return
        Logger2.debug(TAG, "open ${ad.adId}")
        switchMode(SMALL_WINDOW)
        IDelayStart.create(ad).startAdApp(ad.promotionPurpose == 0, true)
    }

    fun switchMode(newMode: Int) {
        mode = newMode
        bind()
    }

    fun updateAd(ad: BaseAd?, index: Int, showButtonText: String?, gameInfoVo: GameInfoVo?, bannerIndex: Int?) {
        currentAd = ad
        position = index
        gameInfo = gameInfoVo
        currentType = if (ad == null && gameInfoVo != null) FloatingWindowType.LOCK_GAME else FloatingWindowType.LOCK_AD
        mode = FULL_WINDOW
        bind()
    }

    /** Refresh drops the window (its ad was used or replaced); a create check keeps a live one. */
    fun refresh(type: Type) {
        if (type == Type.REFRESH || currentAd == null && gameInfo == null) {
            destroy()
            currentAd = null
            gameInfo = null
        }
    }

    fun hideOnTouch(hide: Boolean) {
        if (hide) hideFloatWindow(false)
    }

    fun hideFloatWindow(animate: Boolean) {
        view?.visibility = View.GONE
    }

    fun onConfigChanged(isAnimation: Boolean) {
        bind()
    }

    fun refreshLayout() {
        view?.let { if (added) windowManager.updateViewLayout(it, layoutParams) }
    }

    /** The host's forms: [update] is [updateAd], [dismiss] is [refresh], [relayout] is [refreshLayout]. */
    fun update(ad: BaseAd?, index: Int, adSource: String?, gameInfoVo: GameInfoVo?, adSlotId: Int?) {
        updateAd(ad, index, adSource, gameInfoVo, adSlotId)
    }

    fun dismiss(type: DismissType) {
        refresh(if (type == DismissType.REFRESH) Type.REFRESH else Type.CREATE_CHECK)
    }

    fun setNeedRelayout(need: Boolean) {
        needRelayout = need
    }

    fun relayout() {
        if (needRelayout) onConfigChanged(false)
        needRelayout = false
        refreshLayout()
    }

    /** A touch on the host: the window has no expanded form here, so as [hideOnTouch] (false) it stays. */
    fun setExpanded(expanded: Boolean) {
        hideOnTouch(false)
    }

    enum class DismissType { REFRESH, CREATE_CHECK }

    /** Takes the window off its host; its ad stays for the next host. */
    fun destroy() {
        view?.let { if (added) windowManager.removeViewImmediate(it) }
        added = false
        view = null
        isEnabled = false
    }

    companion object {
        private const val TAG = "AdFloatingWindow"

        enum class Type { REFRESH, CREATE_CHECK }

        object WindowMode {
            /** The floating window in its full size. */
            const val FULL_WINDOW = 0

            /** The floating window shrunk to its small size after the ad or game was opened. */
            const val SMALL_WINDOW = 1
        }

        /** A floating window is shown. */
        @JvmStatic
        var isEnabled = false

        @JvmStatic
        val isShowing: Boolean get() = isEnabled

        /** The app has an activity in the foreground. */
        @JvmStatic
        var isForeground = false

        /** The ad waiting for the device to be unlocked; prepare makes it the window's ad. */
        @JvmStatic
        var pendingAd: BaseAd? = null

        @JvmStatic
        var currentAd: BaseAd? = null

        @JvmStatic
        var currentType: FloatingWindowType? = null

        @JvmStatic
        var gameInfo: GameInfoVo? = null

        @JvmStatic
        var position = 0

        @JvmStatic
        var policy: String? = null

        /** Makes the pending ad the window's ad. */
        @JvmStatic
        fun prepare() {
            pendingAd?.let {
                currentAd = it
                currentType = FloatingWindowType.LOCK_AD
                pendingAd = null
            }
        }

        /** Shows the window's ad over the activity; nothing when there is none. */
        @JvmStatic
        fun showIn(activity: Activity): FloatingWindow? =
            if (currentAd == null && gameInfo == null) null
            else create(activity, currentAd, position, false, null, gameInfo, null)

        /** Shows the shown window's ad again over a new host. */
        @JvmStatic
        fun restore(activity: Activity, index: Int, adSlotId: Int?): FloatingWindow =
            create(activity, currentAd, index, false, null, gameInfo, adSlotId)

        /** Takes the window off its host when the host goes. */
        @JvmStatic
        fun release(window: FloatingWindow) {
            window.destroy()
        }

        @JvmStatic
        fun create(
            activity: Activity,
            ad: BaseAd?,
            index: Int = position,
            isInsert: Boolean = false,
            showButtonText: String? = null,
            gameInfoVo: GameInfoVo? = gameInfo,
            bannerIndex: Int? = null,
        ): FloatingWindow {
            val window = FloatingWindow(activity)
            window.updateAd(ad ?: currentAd, index, showButtonText, gameInfoVo, bannerIndex)
            window.show()
            return window
        }
    }
}
