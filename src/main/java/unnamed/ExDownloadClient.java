/*
 * Connects to an external download service through a binder obtained from a content provider,
 * forwards lookups to it, and tears the connection down on request or when the remote process
 * dies. bindService fetches the binder, wraps it as IDownloadService, links a death recipient and
 * calls onServiceConnected. unbindService reverses that, failing all pending callbacks first. The
 * downloadService and deathRecipient fields and the inherited callbackRegistry are shared state,
 * and each method checks them for null. Unbinding sets the service and the registry to null, so
 * later lookups return null. Any Throwable from these calls is caught and logged rather than
 * rethrown.
 */
package unnamed;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.Map;

public final class ExDownloadClient extends DownloadSession {

    public IBinder.DeathRecipient deathRecipient;

    public IDownloadService downloadService;

    /**
     * Builds the request for one package: the given package name goes in through i, and this app's
     * own package name goes in through e.
     */
    public static ExDownloadRequest createRequest(String str) {
        ExDownloadRequest exDownloadRequest = new ExDownloadRequest(0);
        exDownloadRequest.i(str);
        exDownloadRequest.e(DownloadSession.appContext().getPackageName().toString());
        return exDownloadRequest;
    }

    /**
     * The service reference can be released from two places, an explicit call or the death
     * recipient.
     */
    @Override
    public final void unbindService() {
        Object objA;
        AppExecutors2.MainThreadExecutor mainThreadExecutor = AppExecutors2.mainThreadExecutor;
        Runnable command = this.command;
        mainThreadExecutor.getClass();
        Intrinsics.checkNotNullParameter(command, "command");
        // Removes any pending run of the inherited command from the main-thread handler, so that
        // it does not fire after the connection is released.
        mainThreadExecutor.handler.removeCallbacks(command);
        try {
            HashUtils.debug("iBinder unbindService");
            // Pending callbacks are failed before the registry is cleared below, because after
            // this method they are no longer reachable.
            notifyAllSyncFail();
            IBinder.DeathRecipient deathRecipient = this.deathRecipient;
            // The unlink step needs both a recipient and a bound service. If either one is
            // missing, the step is skipped.
            if (deathRecipient != null) {
                IDownloadService service = this.downloadService;
                IBinder iBinderAsBinder = service != null ? service.asBinder() : null;
                if (iBinderAsBinder != null) {
                    iBinderAsBinder.unlinkToDeath(deathRecipient, 0);
                }
            }
            IDownloadService service2 = this.downloadService;
            if (service2 != null) {
                service2.unregisterCallback(DownloadSession.appContext().getPackageName(), this.callbackRegistry);
                objA = Unit.INSTANCE;
            } else {
                objA = null;
            }
        } catch (Throwable th) {
            // A failure in any of the remote calls becomes a failed result that is only logged.
            // The cleanup after the catch still runs.
            objA = ResultKt.createFailure(th);
        }
        Throwable thA = Results.exceptionOrNull(objA);
        if (thA != null) {
            HashUtils.debug("unbindService Exception: " + thA);
        }
        // The registry's target and map are cleared, and both references are dropped, whether or
        // not the remote unregister succeeded. A repeated call therefore finds nothing left to
        // fail or unregister.
        CallbackRegistry callbackRegistry = this.callbackRegistry;
        if (callbackRegistry != null) {
            callbackRegistry.target = null;
            callbackRegistry.callbacks.clear();
        }
        this.callbackRegistry = null;
        this.downloadService = null;
    }

    /**
     * Runs synchronously and makes IPC calls. Each early return leaves downloadService unchanged.
     */
    public final void bindService() {
        HashUtils.log(3, "init ExDownloadClient");
        Object objA;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("externalHandSecret", "YOUR_EXTERNAL_HAND_SECRET");
            bundle.putString("externalId", DownloadSession.appContext().getPackageName());
            ContentProviderClient contentProviderClientAcquireUnstableContentProviderClient = DownloadSession.appContext().getContentResolver().acquireUnstableContentProviderClient("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider");
            // A null client means the provider could not be reached, so nothing is bound.
            if (contentProviderClientAcquireUnstableContentProviderClient == null) {
                HashUtils.debug("contentProviderClient is null, return");
                return;
            }
            Bundle bundleCall = contentProviderClientAcquireUnstableContentProviderClient.call("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider", "get_gcdownloadinstallservice_binder", null, bundle);
            if (bundleCall == null) {
                HashUtils.debug("Service Manager is null [Bundle].");
                contentProviderClientAcquireUnstableContentProviderClient.close();
                return;
            }
            IBinder iBinderA = BundleUtils.getBinder(bundleCall, "gcdownloadinstallservice_binder");
            if (iBinderA == null) {
                HashUtils.debug("Service Manager is null [getBinder].");
                contentProviderClientAcquireUnstableContentProviderClient.close();
                return;
            }
            int i = IDownloadService.Stub.transactionCode;
            // If the binder belongs to this process, queryLocalInterface returns the real object
            // and it is used directly. Otherwise a Proxy is built around the remote binder.
            IInterface iInterfaceQueryLocalInterface = iBinderA.queryLocalInterface("com.hihonor.gamecenter.externalservice.IDownloadService");
            IDownloadService service;
            if (iInterfaceQueryLocalInterface != null && iInterfaceQueryLocalInterface instanceof IDownloadService) {
                service = (IDownloadService) iInterfaceQueryLocalInterface;
            } else {
                IDownloadService.Stub.Proxy proxy = new IDownloadService.Stub.Proxy();
                service = proxy;
                proxy.remote = iBinderA;
            }
            // The service must be stored first, because registerDeathRecipient reads the field to
            // link itself, and onServiceConnected runs only once both are in place.
            this.downloadService = service;
            registerDeathRecipient();
            onServiceConnected();
            contentProviderClientAcquireUnstableContentProviderClient.close();
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            objA = ResultKt.createFailure(th);
        }
        Throwable thA = Results.exceptionOrNull(objA);
        if (thA != null) {
            HashUtils.debug("IBinder Exception:" + thA);
        }
    }

    /**
     * Returns null when no service is bound, when the remote call throws, or when the service
     * itself returns null. Callers cannot tell these three cases apart.
     */
    public final SimpleDownloadInfo findDownloadInfo(String str) {
        Intrinsics.checkNotNullParameter(str, "pkgName");
        try {
            IDownloadService service = this.downloadService;
            if (service != null) {
                return service.findDownloadInfo(createRequest(str));
            }
            return null;
        } catch (Throwable th) {
            Throwable thA = Results.exceptionOrNull(ResultKt.createFailure(th));
            if (thA != null) {
                HashUtils.debug("findDownloadInfo Exception: " + thA);
            }
            return null;
        }
    }

    /**
     * The new recipient is stored in deathRecipient even when linking fails or no binder is
     * available, so a later unbindService still tries to unlink it.
     */
    public final void registerDeathRecipient() {
        IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            // Runs when the remote process dies. It fails every pending callback and then performs
            // the full unbind.
            @Override
            public final void binderDied() {
                HashUtils.debug("ensureIServiceManager binderDied");
                ExDownloadClient exDownloadClient = ExDownloadClient.this;
                exDownloadClient.notifyAllSyncFail();
                exDownloadClient.unbindService();
            }
        };
        this.deathRecipient = deathRecipient;
        // objA starts as null, so when there is no binder nothing is linked and nothing is logged.
        Object objA = null;
        try {
            IDownloadService service = this.downloadService;
            IBinder iBinderAsBinder = service != null ? service.asBinder() : null;
            if (iBinderAsBinder != null) {
                iBinderAsBinder.linkToDeath(deathRecipient, 0);
                objA = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            objA = ResultKt.createFailure(th);
        }
        Throwable thA = Results.exceptionOrNull(objA);
        if (thA != null) {
            HashUtils.debug("linkToDeath Exception: " + thA);
        }
    }

    /**
     * Calls onError with code 10001 and an empty message on each registered callback, and the
     * entries stay in the map. If one callback throws, the loop stops there, the error is logged,
     * and the callbacks after it are not called.
     */
    public final void notifyAllSyncFail() {
        Object objA;
        try {
            CallbackRegistry callbackRegistry = this.callbackRegistry;
            if (callbackRegistry != null) {
                for (Map.Entry<String, DownloadCallback> entry : callbackRegistry.callbacks.entrySet()) {
                    DownloadCallback value = entry.getValue();
                    HashUtils.debug(tag + " syncFail errorCode: 10001");
                    value.onError(10001, "");
                }
            }
            objA = Unit.INSTANCE;
        } catch (Throwable th) {
            objA = ResultKt.createFailure(th);
        }
        Throwable thA = Results.exceptionOrNull(objA);
        if (thA != null) {
            HashUtils.debug("unbindService Exception: " + thA);
        }
    }
}
