/*
 * Decides where an image to save comes from, then either saves it at once or starts a download. A
 * preset resource whose local path, or download URL read as a file path, exists is saved as
 * preset, so no watermark is drawn and nothing is deleted. Otherwise an existing local file is
 * saved with a watermark and kept. Failing both, a DownloadAndSaveTask is launched on a new IO
 * scope to fetch the file first. Every throwable is turned into a failure result and logged, so
 * the coroutine always ends with Unit.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.Context;

import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo;

@DebugMetadata(c = "com.dorbebex.pictorial.delegate.DownloadPictorialFileHandleImpl$handleDownloadPictorialFile$1", f = "DownloadPictorialFileHandleImpl.kt", l = {}, m = "invokeSuspend")
public final class DownloadHandleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final HandleDownloadInfo handleDownloadInfo;
    public final CoroutineScope scope;
    public final PictorialImageSaver saver;

    public DownloadHandleCoroutine(Continuation completion, CoroutineScope coroutineScope, PictorialImageSaver pictorialImageSaver, Context context, HandleDownloadInfo handleDownloadInfo) {
        // Arity 2 matches Function2: a scope receiver plus the continuation.
        super(2, completion);
        this.handleDownloadInfo = handleDownloadInfo;
        this.saver = pictorialImageSaver;
        this.scope = coroutineScope;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Copies the captured values into a new instance bound to the given completion; the scope
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new DownloadHandleCoroutine(completion, this.scope, this.saver, this.context, this.handleDownloadInfo);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs its body at once with Unit as the resume value.
        return ((DownloadHandleCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HandleDownloadInfo handleDownloadInfo = this.handleDownloadInfo;
        Object result;
        try {
            // areEqual against TRUE makes a null isPreset count as not preset.
            boolean preset = Intrinsics.areEqual(handleDownloadInfo.isPreset(), Boolean.TRUE);
            PictorialImageSaver pictorialImageSaver = this.saver;
            CoroutineScope coroutineScope = this.scope;
            Context context = this.context;
            // isValidPath needs a non-empty string naming an existing file. For presets the
            // download URL is also tested as a local path, so a preset can be saved from either
            // field.
            if (preset && (PictorialImageSaver.isValidPath(pictorialImageSaver, handleDownloadInfo.getLocalPath()) || PictorialImageSaver.isValidPath(pictorialImageSaver, handleDownloadInfo.getDownloadInfo().getDownloadUrl()))) {
                Logger2.debug("DownloadPictorialFileHandleImpl", "resource is preset, use local path directly ,path = " + handleDownloadInfo.getLocalPath() + " , url = " + handleDownloadInfo.getDownloadInfo().getDownloadUrl());
                String localPath = handleDownloadInfo.getLocalPath();
                // Prefer the local path, otherwise use the download URL as the source path.
                PictorialImageSaver.savePicFile(coroutineScope, context, PictorialImageSaver.isValidPath(pictorialImageSaver, localPath) ? handleDownloadInfo.getLocalPath() : handleDownloadInfo.getDownloadInfo().getDownloadUrl(), handleDownloadInfo.getDownloadInfo().getFileName(), true, handleDownloadInfo.getSupplier(), true);
                result = Unit.INSTANCE;
            } else if (PictorialImageSaver.isValidPath(pictorialImageSaver, handleDownloadInfo.getLocalPath())) {
                Logger2.debug("DownloadPictorialFileHandleImpl", "resource is not preset, but has the local file whose localPath = " + handleDownloadInfo.getLocalPath());
                // Not preset and deleteSource false: the supplier watermark is drawn and the
                // existing local file is kept.
                PictorialImageSaver.savePicFile(coroutineScope, context, handleDownloadInfo.getLocalPath(), handleDownloadInfo.getDownloadInfo().getFileName(), false, handleDownloadInfo.getSupplier(), false);
                result = Unit.INSTANCE;
            } else {
                // The download runs in a new IO scope rather than the caller's scope, and the
                // returned job is not awaited, so download errors are handled inside
                // DownloadAndSaveTask. The caller's scope is still passed on for the toast.
                result = CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new DownloadAndSaveTask(null, coroutineScope, pictorialImageSaver, context, handleDownloadInfo), 3);
            }
        } catch (Throwable th) {
            // Any throwable becomes a failure value, so the check below is the only place errors
            // from this body are reported.
            result = ResultKt.createFailure(th);
        }
        // Pulls the exception out of a failure result; a Unit or job result gives null and nothing
        // is logged.
        Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (failure != null) {
            ErrorLogger2.logError(failure, new StringBuilder("failed to download pictorial : "), "DownloadPictorialFileHandleImpl");
        }
        return Unit.INSTANCE;
    }
}
