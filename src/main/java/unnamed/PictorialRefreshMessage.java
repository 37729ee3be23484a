/*
 * A refresh request for the pictorial list: the direction, the groups to show, and the
 * ad-insertion and notify settings. The long constructor follows Kotlin's default-argument
 * pattern, in which each set bit of defaultsMask replaces the matching argument with its default
 * before the null checks run. equals, hashCode and toString cover all eleven fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PictorialRefreshMessage {
    public final RefreshDirection refreshDirection;
    /**
     * This is the only non-final field, so the list can be swapped after construction, and equals
     * and hashCode then change with it.
     */
    public List<PictorialGroupData> pictorialDataList;
    public final String startId;
    public final boolean isForceLoad;
    public final int insetScreenLockAdCount;
    /**
     * Always 0, because no constructor takes a value for it.
     */
    public final int leftInsertScreenLockAdCount;

    public final boolean isNeedInsertAd;
    public final int curPosition;
    public final String source;
    public final boolean isNotify;
    public final boolean isDataChanged;

    // defaultsMask marks the arguments that fall back to their default values
    public PictorialRefreshMessage(RefreshDirection refreshDirection, List pictorialDataList, String startId, boolean isForceLoad, int insetScreenLockAdCount, boolean isNeedInsertAd, int curPosition, String source, boolean isNotify, boolean isDataChanged, int defaultsMask) {
        // Defaults are applied before the null checks, so a null startId or source is accepted
        // when its bit is set.
        if ((defaultsMask & 4) != 0) {
            startId = "";
        }
        if ((defaultsMask & 8) != 0) {
            isForceLoad = false;
        }
        if ((defaultsMask & 16) != 0) {
            insetScreenLockAdCount = 0;
        }
        if ((defaultsMask & 64) != 0) {
            // The defaults are not all false or zero: isNeedInsertAd defaults to true and
            // curPosition to 1.
            isNeedInsertAd = true;
        }
        if ((defaultsMask & 128) != 0) {
            curPosition = 1;
        }
        if ((defaultsMask & 256) != 0) {
            source = "";
        }
        Intrinsics.checkNotNullParameter(refreshDirection, "refreshDirection");
        Intrinsics.checkNotNullParameter(pictorialDataList, "pictorialDataList");
        // source must be non-null once defaults are applied; startId is not checked and stays null
        // when bit 4 is clear and null is passed.
        Intrinsics.checkNotNullParameter(source, "source");
        boolean notify = (defaultsMask & 512) != 0 ? false : isNotify;
        boolean dataChanged = (defaultsMask & 1024) != 0 ? false : isDataChanged;
        this.refreshDirection = refreshDirection;
        this.pictorialDataList = pictorialDataList;
        this.startId = startId;
        this.isForceLoad = isForceLoad;
        this.insetScreenLockAdCount = insetScreenLockAdCount;
        this.leftInsertScreenLockAdCount = 0;
        this.isNeedInsertAd = isNeedInsertAd;
        this.curPosition = curPosition;
        this.source = source;
        this.isNotify = notify;
        this.isDataChanged = dataChanged;
    }

    /** A refresh in one direction with these groups, every other field at its default. */
    public PictorialRefreshMessage(RefreshDirection refreshDirection, List pictorialDataList) {
        // 2012 sets bits 4, 8, 16, 64, 128, 256, 512 and 1024, so every placeholder passed here is
        // replaced. startId and source become empty; isForceLoad, isNotify and isDataChanged
        // become false; the ad count becomes 0; isNeedInsertAd becomes true and curPosition 1.
        this(refreshDirection, pictorialDataList, null, false, 0, false, 0, null, false, false, 2012);
    }

    // Not meant to be called
    public PictorialRefreshMessage() {
        // throw null raises NullPointerException, so this constructor always fails.
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictorialRefreshMessage)) {
            return false;
        }
        PictorialRefreshMessage other = (PictorialRefreshMessage) obj;
        if (this.refreshDirection != other.refreshDirection) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pictorialDataList, other.pictorialDataList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startId, other.startId)) {
            return false;
        }
        if (this.isForceLoad != other.isForceLoad) {
            return false;
        }
        if (this.insetScreenLockAdCount != other.insetScreenLockAdCount) {
            return false;
        }
        if (this.leftInsertScreenLockAdCount != other.leftInsertScreenLockAdCount) {
            return false;
        }
        if (this.isNeedInsertAd != other.isNeedInsertAd) {
            return false;
        }
        if (this.curPosition != other.curPosition) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, other.source)) {
            return false;
        }
        if (this.isNotify != other.isNotify) {
            return false;
        }
        return this.isDataChanged == other.isDataChanged;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order equals compares them. Each step passes the running
        // value, 31 and the next field to a helper, and a null startId contributes 0.
        int result = LogUtils.hashWith(this.refreshDirection.hashCode() * 31, 31, this.pictorialDataList);
        String str = this.startId;

        return Boolean.hashCode(this.isDataChanged) + LogUtils2.hashWith(DebugLogger.hashWith(LogUtils2.hashWith(LogUtils2.hashWith(LogUtils2.hashWith(LogUtils2.hashWith(LogUtils2.hashWith((result + (str == null ? 0 : str.hashCode())) * 31, 31, this.isForceLoad), 31, this.insetScreenLockAdCount), 31, this.leftInsertScreenLockAdCount), 31, this.isNeedInsertAd), 31, this.curPosition), 31, this.source), 31, this.isNotify);
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("PictorialRefreshMessage(refreshDirection=").append(this.refreshDirection);
        m.append(", pictorialDataList=");
        m.append(this.pictorialDataList);
        m.append(", startId=");
        m.append(this.startId);
        m.append(", isForceLoad=");
        m.append(this.isForceLoad);
        m.append(", insetScreenLockAdCount=");
        m.append(this.insetScreenLockAdCount);
        m.append(", leftInsertScreenLockAdCount=");
        m.append(this.leftInsertScreenLockAdCount);
        m.append(", isNeedInsertAd=");
        m.append(this.isNeedInsertAd);
        m.append(", curPosition=");
        m.append(this.curPosition);
        m.append(", source=");
        m.append(this.source);
        m.append(", isNotify=");
        m.append(this.isNotify);
        m.append(", isDataChanged=");
        return DebugLogger.appendAndToString(m, this.isDataChanged, ')');
    }
}
