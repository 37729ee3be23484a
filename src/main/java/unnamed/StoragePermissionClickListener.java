/*
 * Handles a click on a dialog button. It closes the dialog and then, unless the group is already
 * followed, checks storage access before running the carousel menu action. On API 30 and above, it
 * needs all-files access. Below that, it needs WRITE_EXTERNAL_STORAGE. When access is missing, it
 * asks for permissions through PermissionUtils instead of running the action. Every path that
 * leaves onClick first calls the instrumentation exit, so each enter has a matching exit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final PictorialGroupData pictorialData;
    public final BasePictorialActivity host;
    public final boolean flag;
    public final PictorialPictureData callback;
    /**
     * Passed to onCarouselMenuClick unchanged with flag and callback. It may be null.
     */
    public final Boolean extra;

    public StoragePermissionClickListener(AlertDialog dialog, PictorialGroupData pictorialData, BasePictorialActivity host, boolean flag, PictorialPictureData callback, Boolean extra) {
        this.dialog = dialog;
        this.pictorialData = pictorialData;
        this.host = host;
        this.flag = flag;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        BasePictorialActivity host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The dialog is dismissed before any check, so it closes even when nothing else happens.
        this.dialog.dismiss();
        PictorialGroupData pictorialData = this.pictorialData;
        if (pictorialData != null && pictorialData.isFollowed()) {
            // The early return needs its own exit call, because the exit at the end of the method
            // is skipped.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        boolean flag = this.flag;
        PictorialPictureData callback = this.callback;
        Boolean extra = this.extra;
        // From Android R onward, only the all-files manager check decides access. The legacy write
        // permission is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                LogUtil.debug("PictorialActivityExtFun", "checkPermission failed");
                PermissionUtils.requestPermissions(host);
            } else {
                LogUtil.debug("PictorialActivityExtFun", "checkPermission isExternalStorageManager ok");
                host.onCarouselMenuClick(flag, callback, extra);
            }
        } else if (PermissionUtils.hasPermissions(host, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            LogUtil.debug("PictorialActivityExtFun", "checkPermission0 ok");
            host.onCarouselMenuClick(flag, callback, extra);
        } else {
            LogUtil.debug("PictorialActivityExtFun", "checkPermission0 failed");
            PermissionUtils.requestPermissions(host);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
