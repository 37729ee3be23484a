/*
 * Adds an image to the system lock screen's custom pictures, or removes pictures from it. Each
 * public method launches its work on Dispatchers.IO in the caller's scope and returns at once, and
 * failures are only logged. Adding fetches the image file and registers it with
 * PictorialWallpaperApi. Only if that returns 0 does it report a statistics event, show a message
 * on Main through showAddedSnackBar and then set the lock wallpaper. Removing deletes the matching
 * rows through the content resolver, turns recommendations back on when no rows remain, and shows
 * a toast.
 */
package unnamed


import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.hihonor.magazine.R
import com.hihonor.uikit.hnsnackbar.widget.g
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AddToLockScreenHandleImpl"

/**
 * Has no fields, so calls share no state beyond the global helpers they use.
 */
class AddToLockScreenHandler {

    fun handleAddToLockScreen(
        scope: CoroutineScope,
        mContext: Context,
        id: String,
        imagePath: String,
        isChargeVip: Boolean
    ) {
        LogUtil.d(TAG, "handleAddToLockScreen id: $id  imagePath: $imagePath")
        scope.launch(Dispatchers.IO) {
            try {
                // Requests the HD version and passes isChargeVip through; a null result or a
                // missing file stops the add with only a log line.
                val image = imagePath.getImageFile(
                    context = mContext,
                    isHdImageNeed = true,
                    isChargeVip = isChargeVip,
                    outtime = 5000
                )

                if (image != null && image.exists()) {
                    LogUtil.d("OpenWallpaper", "set picture to systemWallpapers...")
                    val option = SetWallpaperOption()
                    option.lockScreenWallpaperMode = LockScreenWallpaperMode.FULL_SCREEN_MODE

                    // Registers the picture by id and file name (image.name, not the full path),
                    // with options asking for full-screen mode; a result of 0 is taken as success
                    // and gates every step below.
                    val result =
                        PictorialWallpaperApi.getInstance()
                            .setCustomDataToSystemLockScreenCarousel(
                                mContext, id, image.name, option.toBundle()
                            )
                    LogUtil.d(TAG, "add pictorial result: $result")
                    if (result == 0) {
                        //曝光
                        val params = hashMapOf(
                            ThridPartStatisticsKey.id to id,
                            ThridPartStatisticsKey.image_url to imagePath,
                            ThridPartStatisticsKey.abstract to 0,
                        )
                        // Sent only after successful registration, with abstract fixed at 0.
                        ThridPartStatisticsUtils.i(
                            ThridPartStatisticsUtils.pictorial_addFromList_exp2,
                            params
                        )

                        // The snackbar is shown on Main and needs an activity
                        // reachable from mContext.
                        withContext(Dispatchers.Main) {
                            // If context reaches no activity, the !! in showAddedSnackBar throws;
                            // the exception leaves withContext and lands in the catch below, so
                            // setLockWallpaper is never reached.
                            showAddedSnackBar(mContext)
                        }

                        // Runs after the message is shown; its result is only logged, and a
                        // nonzero value leaves the carousel entry and the message in place.
                        val resultGood = PictorialWallpaperApi
                            .getInstance()
                            .setLockWallpaper(
                                mContext,
                                image.absoluteFile,
                                option
                            ) == 0
                        LogUtil.d(TAG, "setLockWallpaper: $resultGood")
                    }
                } else {
                    LogUtil.d(TAG, "file not exist, ")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "handleAddToLockScreen error: $e")
            }
        }
    }

    fun handleDeleteFromLockScreen(scope: CoroutineScope, mContext: Context, id: String) {
        LogUtil.d(TAG, "handleDeleteFromLockScreen: $id")
        scope.launch(Dispatchers.IO) {
            try {
                // The provider URI from AccountUtils with a "pictures" path segment appended.
                val uri = Uri.parse(AccountUtils.getMagazineUnlockUri()).buildUpon().appendPath("pictures").build()
                val whereStr = "name LIKE ?"
                // LIKE with a trailing % matches every name starting with id, so id "42" removes
                // both "42.jpg" and "42_hd.jpg".
                val selectionArgs = arrayOf("$id%")

                val result = mContext.contentResolver.delete(uri, whereStr, selectionArgs)

                LogUtil.d(TAG, "handleDeleteFromLockScreen: $whereStr, $selectionArgs, result: $result")

                // Queried after the delete so the count reflects what remains.
                val cursor = mContext.contentResolver.query(uri, null, "_id", null, null)
                // A null cursor gives null, which is not 0, so recommendations stay unchanged in
                // that case.
                if (cursor?.count == 0) {
                    LogUtil.d(TAG, "all custom removed, turn on recommend")
                    PictorialSettings.setRecommendEnabled(true)
                }
                cursor?.close()
                // The toast appears even when the delete matched no rows.
                withContext(Dispatchers.Main) {
                    ToastUtil.createToast(
                        AppContextHolder.instance.getAppContext()
                            .getString(R.string.hn_pictorial_toast_remove_from_lockscreen),
                        null
                    ).show()
                }
            } catch (e: Throwable) {
                // Catches Throwable here, while the add path catches only Exception.
                LogUtil.e(TAG, "handleDeleteFromLockScreen error: $e")
            }
        }
    }

    /**
     * Must run on Main; the message text comes from the application context, but the view it
     * attaches to comes from the activity behind context.
     */
    private fun showAddedSnackBar(context: Context) {
        LogUtil.d(TAG, "showHnSnackBar")
        val message = AppContextHolder.instance.getAppContext().getString(R.string.hn_pictorial_added_to_lock_screen_carousel)
        g.h(
            ActivityUtil.getActivity(context)!!
                .findViewById(android.R.id.content), message
        ).apply {
            f = 3000

            val actionStr = AppContextHolder.instance.getAppContext().getString(R.string.hn_pictorial_ad_view_detail)
            i(
                actionStr,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        LogUtil.d(
                            TAG,
                            "app://themes.example/markets/jump/desktoplock?showLeftButton=true"
                        )
                        // Runs on click, outside any try, so a context with no activity throws at
                        // that point; the Intent names only an action, so the system resolves the
                        // target from it.
                        ActivityUtil.getActivity(context)!!
                            .startActivity(
                                Intent()
                                    .setAction("com.hihonor.intent.action.themes.START_MARKET")
                                    .putExtra("showLeftButton", true)
                                    .putExtra("tag", "desktoplock")
                                    .putExtra("cn.honor.intent.extra.MODULE_FROM", "pictorial")
                                    .putExtra("cn.honor.intent.extra.PG_ID", "ADR_Lockscreen")
                            )
                    }
                }
            )
        }.j()
    }
}
