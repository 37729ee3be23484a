/*
 * Downloads the image at a download URL to a file through Glide and blocks until the file is
 * ready. It then passes the file's canonical path to PictorialImageSaver.savePicFile as a
 * non-preset image with deleteSource set, so the supplier watermark is drawn and the downloaded
 * file is deleted afterwards. It is launched on the IO dispatcher by DownloadHandleCoroutine, and
 * it keeps that coroutine's scope so the "saved" toast runs there. Every exception is logged and
 * swallowed, and the body always returns Unit.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo;

import java.io.File;
import java.io.IOException;

@DebugMetadata(c = "com.dorbebex.pictorial.delegate.DownloadPictorialFileHandleImpl$handleDownloadPictorialFile$1$1$1", f = "DownloadPictorialFileHandleImpl.kt", l = {}, m = "invokeSuspend")
public final class DownloadAndSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final HandleDownloadInfo handleDownloadInfo;
    public final PictorialImageSaver saver;
    // The caller's scope, used by savePicFile to launch the toast on the main dispatcher.
    public final CoroutineScope scope;

    public DownloadAndSaveTask(Continuation completion, CoroutineScope coroutineScope, PictorialImageSaver pictorialImageSaver, Context context, HandleDownloadInfo handleDownloadInfo) {
        // Arity 2 matches Function2: a scope receiver plus the continuation.
        super(2, completion);
        this.context = context;
        this.handleDownloadInfo = handleDownloadInfo;
        this.saver = pictorialImageSaver;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        PictorialImageSaver pictorialImageSaver = this.saver;
        return (Continuation<Unit>) (Continuation) new DownloadAndSaveTask(completion, this.scope, pictorialImageSaver, this.context, this.handleDownloadInfo);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs its body at once with Unit as the resume value.
        return ((DownloadAndSaveTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        HandleDownloadInfo handleDownloadInfo = this.handleDownloadInfo;
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this coroutine was resumed with a failure instead of running the download.
        ResultKt.throwOnFailure(obj);
        try {
            // Blocks until the image file has been downloaded.
            FutureTarget<File> future = Glide.with(this.context).asFile()
                    .load(handleDownloadInfo.getDownloadInfo().getDownloadUrl()).submit();
            // Blocks the current thread until the download ends. Download errors arrive here as
            // ExecutionException and go to the catch below.
            File file = future.get();
            // Stays null when Glide returns no file or resolving fails; savePicFile then does
            // nothing with a null path.
            String canonicalPath = null;
            if (file != null) {
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    Logger2.error("FileUtils", "unable to get file path, io error: " + e.getMessage());
                } catch (SecurityException e2) {
                    Logger2.error("FileUtils", "unable to get file path, security error: " + e2.getMessage());
                }
            }
            PictorialImageSaver pictorialImageSaver = this.saver;
            CoroutineScope coroutineScope = this.scope;
            Context context = this.context;
            String fileName = handleDownloadInfo.getDownloadInfo().getFileName();
            String supplier = handleDownloadInfo.getSupplier();
            File dir = PictorialImageSaver.cacheDir;
            // isPreset false and deleteSource true: the watermark is drawn and the downloaded file
            // is deleted once handled. The cache directory read above is not used.
            PictorialImageSaver.savePicFile(coroutineScope, context, canonicalPath, fileName, false, supplier, true);
        } catch (Exception e3) {
            ErrorLogger.logError(e3, new StringBuilder("download failed, exception is "), "DownloadPictorialFileHandleImpl");
        }
        return Unit.INSTANCE;
    }
}
