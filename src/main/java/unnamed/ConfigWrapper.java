/*
 * Ad-insertion strategy that decides whether the item at the context's position may keep its ad:
 * it returns 4 (logged as DELETE) when a type 1 ad has a type 12 ad within a set distance, and 2
 * (logged as DO_NOT) otherwise. The distance comes from the wrapped target object, read as an
 * Integer. The list, the position and the excluded ids all come from the context, so nothing is
 * kept between calls.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class ConfigWrapper implements AdStrategy {
    /**
     * Read in checkAddStatus as the Integer interval; null or any value below 1 counts as 1, so
     * the no-argument constructor gives an interval of 1.
     */
    public Object target;

    public ConfigWrapper(Object o) {
        target = o;
    }

    @Override
    public int checkAddStatus(StrategyContext context) {
        StringBuilder builder = new StringBuilder("--------- start -----------, position -> ");
        int position = context.position;
        LogHelper.appendAndLog(builder, position, "FirstSwipeAdIntervalStrategy");
        List<PictorialGroupData> dataList = context.dataList;
        // The position must be a valid index into dataList, since get throws otherwise; the
        // neighbouring indexes checked below are bounds-checked instead.
        PictorialGroupData data = dataList.get(position);
        String id = data.getId();
        // An excluded id returns 2 at once, before the item's ad data is looked at.
        if (context.excludedIds.contains(id)) {
            Logger2.d("FirstSwipeAdIntervalStrategy", "return BaseStrategy.StrategyAddStatus.DO_NOT");
            return 2;
        }
        StringBuilder builder1 = ErrorLogger.startLog(position, "context.position -> ", ", adType -> ").append(context.adType)
                .append(", pictorialData?.adData?.adType -> ");
        AdData adData = data.getStatus();
        ValueLogger.appendAndLog(builder1, adData != null ? Integer.valueOf(adData.adType) : null, "FirstSwipeAdIntervalStrategy");
        AdData adData1 = data.getStatus();
        if (adData1 != null) {
            int adType = adData1.adType;
            int offset = 1;
            if (adType == 1) {
                Integer minInterval = (Integer) this.target;
                int intValue;
                if (minInterval == null || (intValue = minInterval) < 1) {
                    intValue = 1;
                }
                // Delete when a type 12 ad lies within the interval on either side
                if (1 <= intValue) {
                    // Offsets grow from 1 up to the interval, checking the later index and then
                    // the earlier one at each step. With interval 2 at position 5 the order is 6,
                    // 4, 7, 3, and the first type 12 ad found returns 4.
                    while (true) {
                        int after = position + offset;
                        if (after >= 0 && after < dataList.size()) {
                            AdData nearAd = dataList.get(after).getStatus();
                            if (nearAd != null && nearAd.adType == 12) {
                                ErrorLogger2.logIndex(after, "return BaseStrategy.StrategyAddStatus.DELETE, ",
                                        "FirstSwipeAdIntervalStrategy");
                                return 4;
                            }
                        }
                        int before = position - offset;
                        if (before >= 0 && before < dataList.size()) {
                            AdData nearAd = dataList.get(before).getStatus();
                            if (nearAd != null && nearAd.adType == 12) {
                                ErrorLogger2.logIndex(before, "return BaseStrategy.StrategyAddStatus.DELETE, ",
                                        "FirstSwipeAdIntervalStrategy");
                                return 4;
                            }
                        }
                        if (offset == intValue) {
                            break;
                        }
                        offset++;
                    }
                }
            }
        }
        Logger2.d("FirstSwipeAdIntervalStrategy", "return BaseStrategy.StrategyAddStatus.DO_NOT");
        return 2;
    }

    public ConfigWrapper() {}
}
