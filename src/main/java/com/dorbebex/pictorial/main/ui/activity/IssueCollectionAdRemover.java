/*
 * Removes a closed topic ad from PictorialIssueCollectionActivity's issue list, using the same
 * matching as CollectionAdRemover: the first TopicAd3ItemInfo whose ad id, request id and ad unit
 * id concatenate to the closed ad's key. A throwing search is logged and treated as -1, which
 * leaves the list unchanged. On a match the item is removed; if the ad has ad info, feedback is
 * sent and the activity's helper updates video playback for the removed position.
 */
package com.dorbebex.pictorial.main.ui.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;

import java.util.Iterator;
import java.util.List;

import unnamed.AdManager;
import unnamed.ErrorLogger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class IssueCollectionAdRemover extends Lambda implements Function1 {
    public final PictorialIssueCollectionActivity activity;

    /**
     * Arity 1 matches Function1; the activity is captured once and used by every invoke.
     */
    public IssueCollectionAdRemover(PictorialIssueCollectionActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast is outside the try, so a wrong argument type throws to the caller instead of
        // being logged.
        PictureItemInfo.TopicAd3ItemInfo adItem = (PictureItemInfo.TopicAd3ItemInfo) o;
        PictorialIssueCollectionActivity pictorialIssueCollectionActivity = this.activity;
        Object empty = null;
        Object result;
        try {
            List<MultiItemEntity> data = pictorialIssueCollectionActivity.getIssueAdapter().getData();
            Iterator<MultiItemEntity> it = data.iterator();
            int index = 0;
            // Yields the first matching index, or -1 when no item matches, an empty list included.
            while (true) {
                if (it.hasNext()) {
                    MultiItemEntity next = it.next();
                    boolean matches;
                    if (next instanceof PictureItemInfo.TopicAd3ItemInfo) {
                        // An ad item is identified by its ad id, request id and ad unit id
                        StringBuilder builder = new StringBuilder();
                        BaseExpressAd adInfo = ((PictureItemInfo.TopicAd3ItemInfo) next).getAdInfo();
                        // A null ad info appends the text null, so two ads lacking ad info with
                        // the same request id produce equal keys.
                        StringBuilder itemKey = builder.append(adInfo != null ? adInfo.getAdId() : null)
                                .append(((PictureItemInfo.TopicAd3ItemInfo) next).getRequestId());
                        BaseExpressAd itemAdInfo = ((PictureItemInfo.TopicAd3ItemInfo) next).getAdInfo();
                        String key = itemKey.append(itemAdInfo != null ? itemAdInfo.getAdUnitId() : null).toString();
                        StringBuilder targetBuilder = new StringBuilder();
                        BaseExpressAd targetAdInfo = adItem.getAdInfo();
                        StringBuilder targetKey = targetBuilder.append(targetAdInfo != null ? targetAdInfo.getAdId() : null)
                                .append(adItem.getRequestId());
                        BaseExpressAd targetUnitAdInfo = adItem.getAdInfo();
                        matches = Intrinsics.areEqual(key, targetKey.append(targetUnitAdInfo != null ? targetUnitAdInfo.getAdUnitId() : null).toString());
                    } else {
                        matches = false;
                    }
                    if (!matches) {
                        index++;
                        continue;
                    }
                } else {
                    index = -1;
                }
                result = index;
                break;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            // Logged under its own tag; the -1 fallback below then skips removal.
            ErrorLogger.log(error, new StringBuilder("Find delete index error:"), "PictorialIssueCollectionActivity2");
        }
        Integer found = (Integer) (!(result instanceof Result.Failure) ? result : empty);
        int intValue;
        if (found != null) {
            intValue = found;
        } else {
            intValue = -1;
        }
        if (intValue != -1) {
            pictorialIssueCollectionActivity.getIssueAdapter().remove(intValue);
            BaseExpressAd adInfo = adItem.getAdInfo();
            // If the closed ad has no ad info, the item is removed but neither feedback nor the
            // video update follows.
            if (adInfo != null) {
                String string = pictorialIssueCollectionActivity.getString(com.hihonor.magazine.R.string.hn_pictorial_close_reason_uninterested);
                // Sends feedback code 15 with the localized uninterested reason, where the feed
                // variant sends 13.
                AdManager.uploadFeedback(15, adInfo, string);
                // Position bookkeeping is left to the helper, unlike CollectionAdRemover, which
                // edits the controller's list itself.
                pictorialIssueCollectionActivity.getHelper().updateStatusAboutADVideoPlay(intValue);
            }
        }
        return Unit.INSTANCE;
    }
}
