/*
 * Runnable that does work only for kind 3, where first is a task and second is its
 * ResRunnerFactory. It reads the task's type and launches one coroutine on a scope built from the
 * main context. Type 0 starts DownloadImageCoroutine, type 3 starts DeleteFileCoroutine and type 5
 * starts CopyToBrightDirCoroutine. Other types and other kinds do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo;

public final class MultiTaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                RequestTask requestTask = (RequestTask) this.first;
                ResRunnerFactory resRunnerFactory = (ResRunnerFactory) this.second;
                Intrinsics.checkNotNull(resRunnerFactory, "this$0");
                // first must also be a ResTask, since its type and downloadInfo are read from it;
                // any other RequestTask throws ClassCastException here.
                ResTask event = (ResTask) requestTask;
                int type = event.type;
                if (type != 0) {
                    if (type != 3) {
                        if (type == 5) {
                            CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext()), null, null, new CopyToBrightDirCoroutine(requestTask, resRunnerFactory), 3);
                        }
                    } else {
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext()), null, null, new DeleteFileCoroutine(requestTask, resRunnerFactory), 3);
                    }
                } else {
                    PictorialDownloadInfo pictorialDownloadInfo = event.downloadInfo;
                    // A file type of 1 sends the download to largeFileDispatcher; a null
                    // downloadInfo or any other type uses defaultDispatcher.
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = pictorialDownloadInfo != null && pictorialDownloadInfo.getFileType() == 1
                            ? RequestExecutor.largeFileDispatcher : RequestExecutor.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext().plus(dispatcher)), null, null, new DownloadImageCoroutine(pictorialDownloadInfo, requestTask, resRunnerFactory), 3);
                }
                return;
            }
            default:
                // Kinds 0, 1, 2, 4, 5 and the rest were library internals, moved out (README, ads).
                return;
        }
    }
}
