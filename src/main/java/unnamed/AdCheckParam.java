/*
 * Immutable value holder describing one item position that ad checks evaluate: pager index and
 * order number, scroll direction, showing flag and count, ids, the group data and an optional
 * extended screen-lock ad index. equals, hashCode and toString each cover all nine fields, so
 * instances built from the same values compare equal and hash alike. AdSlotInterceptor reads
 * index, direction, pictorialData and extScreenLockAdIndex, and passes the whole object along when
 * it reports.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AdCheckParam {
    /**
     * A value of 1 makes the interceptor scan forward through the item list from the current item;
     * any other value makes it scan backward.
     */
    public final int direction;
    /**
     * Nullable. The interceptor turns it into a one-based order number (absolute value plus one),
     * and tag-ad slot checks cannot match while it is null.
     */
    public final Integer extScreenLockAdIndex;
    public final String firstId;
    /**
     * May be negative: the interceptor uses Math.abs(index) + 1 as the order number, so -3 and 3
     * both give 4.
     */
    public final int index;
    public final int isShowed;
    public final int orderNum;
    /**
     * Nullable; equals and hashCode both accept null here, and the interceptor then compares list
     * ids against a null id.
     */
    public final PictorialGroupData pictorialData;
    public final String spId;
    public final int showedCount;

    public AdCheckParam(int i, int i2, PictorialGroupData pictorialGroupData, int i3, int i4, int i5, String str, String str2, Integer num) {
        this.orderNum = i;
        this.index = i2;
        this.pictorialData = pictorialGroupData;
        this.direction = i3;
        this.isShowed = i4;
        this.showedCount = i5;
        this.spId = str;
        this.firstId = str2;
        this.extScreenLockAdIndex = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdCheckParam)) {
            return false;
        }
        AdCheckParam adCheckParam = (AdCheckParam) obj;
        if (this.orderNum != adCheckParam.orderNum) {
            return false;
        }
        if (this.index != adCheckParam.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pictorialData, adCheckParam.pictorialData)) {
            return false;
        }
        if (this.direction != adCheckParam.direction) {
            return false;
        }
        if (this.isShowed != adCheckParam.isShowed) {
            return false;
        }
        if (this.showedCount != adCheckParam.showedCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spId, adCheckParam.spId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstId, adCheckParam.firstId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extScreenLockAdIndex, adCheckParam.extScreenLockAdIndex)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field into the running value with multiplier 31, in constructor order; null
        // references add 0, which matches equals treating two nulls as equal.
        int partial = ((((Integer.hashCode(this.orderNum) * 31 + Integer.hashCode(this.index)) * 31
                + (this.pictorialData == null ? 0 : this.pictorialData.hashCode())) * 31
                + Integer.hashCode(this.direction)) * 31 + Integer.hashCode(this.isShowed)) * 31;
        partial = (partial + Integer.hashCode(this.showedCount)) * 31;
        String str = this.spId;
        int hashCode = (partial + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.firstId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.extScreenLockAdIndex;
        return hashCode2 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdCheckParam(orderNum=");
        sb.append(this.orderNum);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", pictorialData=");
        sb.append(this.pictorialData);
        sb.append(", direction=");
        sb.append(this.direction);
        sb.append(", isShowed=");
        sb.append(this.isShowed);
        sb.append(", showedCount=");
        sb.append(this.showedCount);
        sb.append(", spId=");
        sb.append(this.spId);
        sb.append(", firstId=");
        sb.append(this.firstId);
        sb.append(", extScreenLockAdIndex=");
        sb.append(this.extScreenLockAdIndex);
        sb.append(')');
        return sb.toString();
    }
}
