/*
 * Starts the PHOTO_MANAGER activity of one fixed package with photoType 1.
 * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already on top of the stack instead of stacking a
 * new one.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent

object ScreenPicturesNavigator {

    private const val ACTION_PIC_MANAGER: String = "com.android.keyguard.PHOTO_MANAGER"

    fun goToAddScreenPictures(baseActivityFragment: androidx.fragment.app.e) {
        Logger2.d("PictorialSettings", "goToAddScreenPictures enter")
        val intent = Intent(ACTION_PIC_MANAGER)
        intent.putExtra("photoType", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // On tablets the intent first goes through cancelSplitForIntent, before the package is
        // set.
        if (DeviceUtil.isTablet() || DeviceUtil.isTabletV8()) {
            OpenThirdAppUseCase.cancelSplitForIntent(intent)
        }
        // Any failure to start the activity, including a missing app, is caught and only its
        // message is logged. An exception with a null message is not logged at all, and the caller
        // gets no signal either way.
        try {
            intent.setPackage("com.hihonor.photos")
            ActivityLauncher.startActivity(baseActivityFragment, intent)
            Logger2.d("PictorialSettings", "goToAddScreenPictures enter end")
        } catch (e: IllegalArgumentException) {
            e.message?.let { msg ->
                Logger2.e(
                    "PictorialSettings",
                    msg
                )
            }
        } catch (e: ActivityNotFoundException) {
            e.message?.let { msg ->
                Logger2.e(
                    "PictorialSettings",
                    msg
                )
            }
        } catch (e: Exception) {
            e.message?.let { msg ->
                Logger2.e(
                    "PictorialSettings",
                    msg
                )
            }
        }
    }

}
