/*
 * Single-argument Kotlin function that runs one of many handlers chosen by opId, with the captured
 * object as the handler's context. The handlers log a config or database result and pass it to an
 * optional callback, match weak references or groups, switch off an adapter flag by reflection,
 * mark an ad impression, handle the privacy dialog's agree click, log a remote-config failure and
 * release a latch, or refill a channel list. Each case casts both the argument and the captured
 * object to its own types, so a mismatch fails with ClassCastException. Any throwable from a case
 * is rethrown unchanged, checked ones included.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.dorbebex.pictorial.biz.widgets.adapter.MagazineTabAdListAdapter;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.settings.ui.PrivacyStatementChangeDialog;
import com.dorbebex.pictorial.settings.ui.SubscribeChannelActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Picks the case in invoke; any value without its own case falls to the channel-list default.
     */
    public final int opId;
    /**
     * Context for the chosen case; only cases 0 and 5 treat null as "no callback", and most other
     * cases dereference it.
     */
    public final Object captured;

    public DispatchLambda(int opId, Object captured) {
        super(1);
        this.opId = opId;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            Object captured = this.captured;
            // Kinds 2, 3 and 7, which no file builds, stand in DispatchLambdaInternals (listed; README, kits).
            switch (this.opId) {
                // Handles a failed config request: the message is logged, then passed with code -1
                // to the captured two-argument callback if there is one.
                case 0: {
                    ApiError error = (ApiError) p0;
                    Intrinsics.checkNotNullParameter(error, "it");
                    String message = error.getErrorMsg();
                    LogUtils.e("AbTestConfigManager", "request config exception : " + message);
                    Function2 callback = (Function2) captured;
                    if (callback != null) {
                        callback.invoke(-1, message);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    Reference reference = (WeakReference) p0;
                    Intrinsics.checkNotNullParameter(reference, "it");
                    // True when the referent is already gone or is the captured activity itself,
                    // compared by identity; e.g. a reference whose activity was collected matches,
                    // as does one holding this exact activity.
                    return reference.get() == null || reference.get() == (Activity) captured;
                }
                case 4: {
                    BrightGroupWithPicture picture = (BrightGroupWithPicture) p0;
                    Intrinsics.checkNotNullParameter(picture, "refreshDataIndexGroup");
                    // Matches on group id through areEqual, so two null ids also count as equal.
                    return Intrinsics.areEqual(((BrightGroupWithPicture) captured).getGroupInfo().getGroupId(),
                            picture.getGroupInfo().getGroupId());
                }
                case 5: {
                    int intValue = ((Number) p0).intValue();
                    // The initializing flag is cleared before the log line and before the loaded
                    // count goes to the optional callback.
                    PictorialDbManager.INSTANCE.getPictorialInitializing().set(false);
                    LogUtils.d("DBManager",
                            "getPictorialInfoList loadNewPictorials done, initializing "
                                    + PictorialDbManager.INSTANCE.getPictorialInitializing() + ", return " + intValue);
                    Function1 callback = (Function1) captured;
                    if (callback != null) {
                        callback.invoke(intValue);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    PictorialGroupWithPicture picture = (PictorialGroupWithPicture) p0;
                    Intrinsics.checkNotNullParameter(picture, "it");
                    // Same id match as case 4, for pictorial groups: areEqual treats two null ids
                    // as equal.
                    return Intrinsics.areEqual(((PictorialGroupWithPicture) captured).getGroupInfo().getGroupId(),
                            picture.getGroupInfo().getGroupId());
                }
                case 8: {
                    Field field = (Field) p0;
                    Intrinsics.checkNotNullParameter(field, "field");
                    MagazineTabAdListAdapter adapter = (MagazineTabAdListAdapter) captured;
                    // The field is read for the log before it is forced to false, so the log shows
                    // the old value; reflective access errors leave through sneakyThrow unwrapped.
                    LogUtils.info("MagazineTabFragment", "disableLoadMore,mNextLoadEnable: " + field.get(adapter));
                    field.set(adapter, Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                case 9:
                    ((PictorialDetailActivity) captured).refresh();
                    return Unit.INSTANCE;
                case 10: {
                    BaseExpressAd ad = (ScreenLockExpressAd) p0;
                    Intrinsics.checkNotNullParameter(ad, "it");
                    // toList copies the view model's ad list, so the search below runs over a
                    // fixed snapshot.
                    List list = CollectionsKt.toList((Iterable) ((PictorialDetailScreenAdViewModel) captured).getScreenAdList());
                    LogUtils.d("PictorialDetailScreenAdViewModel",
                            "onScreenAdAdImpression, " + ad.getAdId() + "_" + ad.getRequestId());
                    AdData found = null;
                    for (Object element : list) {
                        AdData item = (AdData) element;
                        // An entry matches only when both its ad id and its request id equal the
                        // impression's; the first match ends the search.
                        if (Intrinsics.areEqual(item.getAd().getAdId(), ad.getAdId())
                                && Intrinsics.areEqual(item.getAd().getRequestId(), ad.getRequestId())) {
                            found = item;
                            break;
                        }
                    }
                    if (found != null) {
                        // Only the first matching entry gets state 2; if none matches, nothing
                        // changes.
                        found.state = 2;
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    Intrinsics.checkNotNullParameter((View) p0, "it");
                    PrivacyStatementChangeDialog dialog = (PrivacyStatementChangeDialog) captured;
                    // Click type "1" is recorded before the agreement runs; once agreed (after the
                    // unlock where the server asks for it) the dialog is dismissed.
                    PrivacyStatementChangeDialog.reportDialogButton(dialog, "1");
                    // Dismissal runs as the completion handed to clickAgreeBtn; when getDialog
                    // returns null there is nothing to dismiss.
                    PrivacyStatementChangeDialog.clickAgreeBtn(dialog, () -> {
                        AlertDialog shown = dialog.getDialog();
                        if (shown != null) {
                            shown.dismiss();
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                }
                case 12: {
                    FailureInfo info = (FailureInfo) p0;
                    Intrinsics.checkNotNullParameter(info, "failureInfo");
                    StringBuilder builder = new StringBuilder("get remote config fail httpCode :")
                            .append(info.getHttpCode()).append(", serviceCode :").append(info.getServiceCode())
                            .append(", message:").append(info.getMessage()).append(", exception:");
                    // The trace stays null when the failure carries no exception, and that null is
                    // what appendAndLog receives.
                    String trace = null;
                    Exception exception = info.getException();
                    if (exception != null) {
                        trace = ExceptionText.stackTraceOf(exception);
                    }
                    LogUtils2.appendAndLog(builder, trace, "RetrofitClient_TAG");
                    ((CountDownLatch) captured).countDown();
                    return Unit.INSTANCE;
                }
                default: {
                    // Reached for every opId without its own case: the size is logged as null for
                    // a null list, and only a non-null list replaces the adapter's data.
                    List list = (List) p0;
                    StringBuilder builder = new StringBuilder("channelInfo collect --- size=");
                    Integer size = null;
                    if (list != null) {
                        size = list.size();
                    }
                    LogUtils2.appendAndLog(builder, size, "SubscribeChannelActivity_TAG");
                    if (list != null) {
                        SubscribeChannelActivity activity = (SubscribeChannelActivity) captured;
                        // The old data is cleared before setNewData is given the new list.
                        activity.getAdapter().getData().clear();
                        activity.getAdapter().setNewData(list);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from reflective field access) without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
