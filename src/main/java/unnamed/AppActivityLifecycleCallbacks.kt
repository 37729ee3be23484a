/*
 * Keeps a weak-reference list of live activities in ActivityStack and a matching pendingCount on
 * the application, which each creation raises and each destruction lowers. The SessionInfo session
 * id is made when the first pictorial activity appears and cleared when none remain.
 * FloatingWindow.isForeground turns true on every creation and false once the count drops to zero
 * or below. Resume and pause set and clear currentActivity, and resume also syncs the minors-mode
 * flag with its saved preference.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hihonor.magazine.HnPictorialApplication
import com.dorbebex.pictorial.biz.widgets.FloatingWindow
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import java.lang.ref.WeakReference

class AppActivityLifecycleCallbacks(val application: HnPictorialApplication) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A new session starts only when the first pictorial activity is created.
        val anyPictorialActivity = ActivityStack.activities().any {
            HnPictorialApplication.isPictorialActivity(application, it.get())
        }
        if (!anyPictorialActivity && HnPictorialApplication.isPictorialActivity(
                application,
                activity
            )
        ) {
            Logger2.d(
                "SessionManager",
                "generateSessionId, start"
            )
            SessionInfo.isInPictorial = true
            // Double-checked under the SessionInfo lock so two racing creations generate only one
            // session id.
            if (SessionInfo.sessionId == null) {
                synchronized(SessionInfo) {
                    if (SessionInfo.sessionId == null) {
                        // The id comes from the device udid joined with the current time in
                        // milliseconds, then hashed.
                        val baseInfo = AccountUtils.getDeviceUdid() + System.currentTimeMillis()
                        SessionInfo.sessionId = HashUtil.hash(baseInfo.toByteArray())
                    }
                }
            }
            // Each new session resets sessionStartTime to 0.
            AdUtils2.sessionStartTime = 0
        }
        ActivityStack.activityRefs.add(WeakReference(activity))
        application.pendingCount = application.pendingCount + 1
        FloatingWindow.isForeground = true
        Logger2.d(
            "HnPictorialApplication",
            "activityNum: " + application.pendingCount
        )
        // Limits how many collection/detail pages may be stacked; the second oldest one is closed.
        val list = ActivityStack.activities().filter {
            val current = it.get()
            current is CollectionActivity || current is PictorialDetailActivity
        }
        list.apply {
            // For example, with nestedPageMaxNum at 3, a fourth stacked page gives size 4 > 3, so
            // the page at index 1 is finished. The size > 1 check keeps index 1 in range, and only
            // one page is closed per creation.
            if (this.size > (SystemParamsV2Manager.nestedPageMaxNum.value as Number).toInt() && this.size > 1) {
                // A reference whose activity was already collected gives null, so nothing is
                // finished.
                list[1].get()?.finish()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        val isInMinorsMode = DeviceTypeUtil.isMinorsMode(AppContextHolder.context)
        Logger2.d(
            "HnPictorialApplication",
            "is current minors mode:$isInMinorsMode"
        )
        // The saved flag defaults to false. When it differs from the current mode, the change is
        // handled once and saved, so later resumes see no difference.
        val savePrefMinorsInMode = ContextUtil.get(
            AppContextHolder.context, "minors_mode_enabled", false
        ) as Boolean
        if (savePrefMinorsInMode != isInMinorsMode) {
            Logger2.d(
                "HnPictorialApplication",
                "minorsMode change,old mode:" + DeviceTypeUtil.getMinorsMode() + ",new mode:" + isInMinorsMode
            )
            DeviceTypeUtil.onMinorsModeChanged(isInMinorsMode)
            DeviceTypeUtil.saveMinorsMode(isInMinorsMode)
        }
        application.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // currentActivity is therefore non-null only between a resume and the next pause.
        application.currentActivity = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is PictorialActivity) {
            // A destruction caused by a configuration change such as rotation is followed by
            // recreation, so the cleanup tasks run only on a real finish.
            if (!activity.isChangingConfigurations) {
                Logger2.d("HnPictorialApplication", "onActivityDestroyed")
                Logger2.d("PictorialManager", "deleteOverTimeData")
                RequestExecutor.execute(OpTask(12))
                RequestExecutor.execute(OpTask(9))
            }
        }
        // Removal comes before the session check, so the activity being destroyed is not counted
        // as still present.
        ActivityStack.activityRefs.removeIf { it.get() == activity }
        // The session ends once no pictorial activity is left.
        val anyPictorialActivity = ActivityStack.activities().any {
            HnPictorialApplication.isPictorialActivity(application, it.get())
        }
        if (!anyPictorialActivity) {
            Logger2.d(
                "SessionManager",
                "clearSessionId, start"
            )
            SessionInfo.isInPictorial = false
            SessionInfo.sessionId = null
        }
        application.pendingCount = application.pendingCount - 1
        Logger2.d(
            "HnPictorialApplication",
            "activityNum: " + application.pendingCount
        )
        // Using <= rather than == also clears the flag if the count has gone below zero.
        if (application.pendingCount <= 0) {
            FloatingWindow.isForeground = false
        }
    }
}
