/*
 * Holds shared static state for showing an ad: a showing flag, the current ad with its int type, a
 * dialog callback, the dialog and its countdown, plus a cache map. All members are static, so
 * every caller reads and writes the same values for the whole process.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.CountDownTimer;

import com.hihonor.adsdk.base.api.BaseAd;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

@NBSInstrumented
public final class AdCacheHolder {
    public static boolean adShowing;
    public static BaseAd currentAd;
    public static Integer currentType;
    public static AdDialogCallback adListener;
    public static AlertDialog adDialog;
    /** The after-install dialog's countdown; the dialog's buttons cancel it. */
    public static CountDownTimer countDownTimer;
    /**
     * The field cannot be reassigned, but the map's contents can change; a LinkedHashMap built
     * with this constructor iterates in insertion order.
     */
    public static final LinkedHashMap adCache = new LinkedHashMap();

    public static final class AdInfo {
        public final BaseAd baseAd;
        public final int type;

        public AdInfo(BaseAd baseAd, int i) {
            // A null ad is rejected with an exception here, so baseAd is never null and hashCode
            // can call it directly.
            Intrinsics.checkNotNullParameter(baseAd, "baseAd");
            this.baseAd = baseAd;
            this.type = i;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AdInfo)) {
                return false;
            }
            AdInfo adInfo = (AdInfo) obj;
            // Two AdInfo values are equal only when both the ad and the type match.
            return Intrinsics.areEqual(this.baseAd, adInfo.baseAd) && this.type == adInfo.type;
        }

        @Override
        public final int hashCode() {
            // Example: type 2 with an ad hash of 10 gives 2 + 10 * 31 = 312.
            return Integer.hashCode(this.type) + (this.baseAd.hashCode() * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AdInfo(baseAd=");
            sb.append(this.baseAd);
            sb.append(", type=");
            return sb.append(this.type).append(')').toString();
        }
    }
}
