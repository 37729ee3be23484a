/*
 * Runs one of two deferred open actions, chosen by type, and casts its three untyped inputs on
 * each call. Type 0 treats context as an OpenLaterHost, resolves its target type and opens it
 * through the component delegate. Any other type treats context as an Activity, target as group
 * data and callback as the open function.
 */
package unnamed

import android.app.KeyguardManager
import com.dorbebex.pictorial.entities.GameInfoVo

// Two no-argument actions sharing one class; [type] selects which one runs.
class OpenLaterAction(
    private val context: Any?,   // host or activity
    private val target: Any?,    // target or group data
    private val callback: Any?,   // params or open callback
    private val type: Int
) : Function0<Any> {
    override operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val delegateOpen = context as OpenLaterHost
                val targetType = delegateOpen.resolve(delegateOpen.ctx.target)
                // An unresolved target type skips the open call entirely.
                val list = if (targetType != null) {
                    val context = delegateOpen.ctx.component.delegate
                    val groupData = callback as OpenLaterParams?
                    val impId = target as OpenLaterTarget?
                    context.open(targetType, impId, groupData)
                } else {
                    null
                }
                // A null from open, or a skipped open, becomes an empty list, so this branch never
                // returns null.
                list ?: emptyList<Any>()
            }

            else -> {
                Logger2.d("OpenLaterManager", "handleOpenLaterWhenClick direct open in dialog")
                val groupData = target as PictorialGroupData?
                val gameInfo: GameInfoVo? = groupData?.gameInfo
                val activity = context as android.app.Activity
                val `object` = activity.getSystemService("keyguard") as KeyguardManager
                val keyguardLocked = `object`.isKeyguardLocked
                val onOpen = callback as (PictorialGroupData?, Boolean) -> Unit
                // While the screen is locked, the open is not run here: it is reported and then
                // handed to KeyguardUnlockListener once dismissal is requested.
                if (keyguardLocked) {
                    val gamePackageName = gameInfo?.gamePackageName ?: ""
                    val impId = gameInfo?.impId
                    val appName = gameInfo?.appName
                    val viewType = groupData?.viewType
                    // A missing game package name is reported as an empty string, while impId,
                    // appName and viewType may be null.
                    AdReporter2.report(0, viewType, gamePackageName, impId, "2", appName, null)
                    Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    `object`.requestDismissKeyguard(
                        activity,
                        KeyguardUnlockListener(gameInfo, groupData, activity, activity, onOpen, groupData)
                    )
                } else {
                    (activity as ActivityCallback).clearFloatWindow()
                    // true is passed only on this unlocked path, after the float window has been
                    // cleared.
                    onOpen.invoke(groupData, true)
                }
                Unit
            }
        }
    }
}
