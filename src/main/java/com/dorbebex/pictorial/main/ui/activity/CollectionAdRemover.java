/*
 * Removes a closed feed ad from CollectionActivity's list and keeps video playback positions in
 * step. invoke, bound to the activity as receiver, finds the first DetailAd4ItemInfo whose key (ad
 * id, request id and ad unit id joined together) equals the closed ad's key. A search that throws
 * is logged and counts as -1, which changes nothing. On a match the item is removed; when the ad
 * has ad info, feedback is sent and playing positions are corrected.
 */
package com.dorbebex.pictorial.main.ui.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;

import java.util.Iterator;
import java.util.List;

import unnamed.AdManager;
import unnamed.CollectionVideoController;
import kotlin.collections.CollectionsKt;
import unnamed.ErrorLogger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class CollectionAdRemover extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object o) {
        int position = 0;
        // The cast sits outside the try, so an argument of another type throws ClassCastException
        // to the caller instead of being logged.
        PictureItemInfo.DetailAd4ItemInfo closedAd = (PictureItemInfo.DetailAd4ItemInfo) o;
        CollectionActivity collectionActivity = (CollectionActivity) this.receiver;
        int defaultIndex = CollectionActivity.defaultIndex;
        Object result;
        try {
            // Reading the adapter data inside the try turns any exception from it into a failure
            // result rather than letting it escape.
            List<MultiItemEntity> data = collectionActivity.getAdapter().getData();
            Iterator<MultiItemEntity> it = data.iterator();
            int index = 0;
            // The loop ends with the index of the first matching item, or with -1 once the
            // iterator is exhausted, which includes an empty list; later duplicates stay in place.
            while (true) {
                if (it.hasNext()) {
                    MultiItemEntity next = it.next();
                    boolean matches;
                    if (next instanceof PictureItemInfo.DetailAd4ItemInfo) {
                        // An ad item is identified by its ad id, request id and ad unit id
                        StringBuilder builder = new StringBuilder();
                        BaseExpressAd adInfo = ((PictureItemInfo.DetailAd4ItemInfo) next).getAdInfo();
                        // StringBuilder appends null as the text null, so an item without ad info
                        // and with request id r1 yields nullr1null and matches a closed ad in the
                        // same state.
                        StringBuilder itemKey = builder.append(adInfo != null ? adInfo.getAdId() : null)
                                .append(((PictureItemInfo.DetailAd4ItemInfo) next).getRequestId());
                        BaseExpressAd itemAdInfo = ((PictureItemInfo.DetailAd4ItemInfo) next).getAdInfo();
                        String key = itemKey.append(itemAdInfo != null ? itemAdInfo.getAdUnitId() : null).toString();
                        StringBuilder targetBuilder = new StringBuilder();
                        BaseExpressAd targetAdInfo = closedAd.getAdInfo();
                        StringBuilder targetKey = targetBuilder.append(targetAdInfo != null ? targetAdInfo.getAdId() : null)
                                .append(closedAd.getRequestId());
                        BaseExpressAd targetUnitAdInfo = closedAd.getAdInfo();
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
        // A failed search is logged under the CollectionActivity tag, then treated as -1 below, so
        // the list stays untouched.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            ErrorLogger.log(error, new StringBuilder("Find delete index error:"), "CollectionActivity");
        }
        Integer found = (Integer) (result instanceof Result.Failure ? null : result);
        int intValue;
        if (found != null) {
            intValue = found;
        } else {
            intValue = -1;
        }
        if (intValue != -1) {
            collectionActivity.getAdapter().remove(intValue);
            BaseExpressAd adInfo = closedAd.getAdInfo();
            // Without ad info the item is still removed, but no feedback is sent and playing
            // positions are not adjusted.
            if (adInfo != null) {
                String string = collectionActivity.getString(com.hihonor.magazine.R.string.hn_pictorial_close_reason_uninterested);
                // Sends feedback code 13 with the localized uninterested reason; the issue
                // collection variant uses code 15.
                AdManager.uploadFeedback(13, adInfo, string);
                CollectionVideoController collectionVideoController = collectionActivity.videoController;
                Logger2.d("CollectionVideoController",
                        ErrorLogger.buildMessage(intValue, "updateStatusAboutADVideoPlay removedViewPosition:", ",playingViewPosition:")
                        .append(collectionVideoController.getPlayingPositions()).append(",getAllOfDataCards:").append(collectionVideoController.getDataSupplier().invoke()).toString());
                // Integer.valueOf makes remove act on the value, not the index; remove(int) would
                // drop whichever element sits at that index.
                if (collectionVideoController.getPlayingPositions().contains(intValue)) {
                    collectionVideoController.getPlayingPositions().remove(Integer.valueOf(intValue));
                }
                // With no video left playing, new positions are chosen through
                // newIndexAndCancelPrevious and started only if that list is non-empty.
                if (collectionVideoController.getPlayingPositions().isEmpty()) {
                    Logger2.d("CollectionVideoController",
                            new StringBuilder("playNewVideo isScrollToTop:").append(true).toString());
                    List newIndexes = (List) CollectionVideoController.newIndexAndCancelPrevious(collectionVideoController, true);
                    if (!newIndexes.isEmpty()) {
                        Logger2.d("CollectionVideoController", "playNewVideo newIndexes:" + newIndexes);
                        collectionVideoController.updateDataItem(newIndexes, true);
                    }
                } else {
                    // Shift the remaining playing positions that followed the removed item
                    for (Object playing : collectionVideoController.getPlayingPositions()) {
                        // For example, removing position 2 while [1, 4] are playing gives [1, 3];
                        // set replaces elements in place, so the list keeps its size while it is
                        // being iterated.
                        int next = position + 1;
                        // position turns negative only after counting past Integer.MAX_VALUE
                        // elements, which throwIndexOverflow reports.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        int playingPosition = ((Number) playing).intValue();
                        if (playingPosition > intValue) {
                            collectionVideoController.getPlayingPositions().set(position, playingPosition - 1);
                        }
                        position = next;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public CollectionAdRemover(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
