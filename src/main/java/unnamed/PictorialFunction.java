/*
 * A single Kotlin two-argument function class with two behaviours chosen by kind. Kind 0 reports a
 * failed text operation to analytics; any other value compares two picture groups by insert time.
 * The two shared instances cover both kinds.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture;

import java.util.LinkedHashMap;

public final class PictorialFunction extends Lambda implements Function2 {
    public static final PictorialFunction ERROR_LOGGER = new PictorialFunction(2, 0);
    public static final PictorialFunction INSERT_TIME_COMPARATOR = new PictorialFunction(2, 1);
    public final int kind;

    public PictorialFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                String text = (String) obj1;
                Exception e = (Exception) obj2;
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter(e, "e");
                String slotId = AdManager.slotIdOne;
                String message = e.getMessage();
                // A null exception message is sent as an empty string, so the map never holds
                // null.
                if (message == null) {
                    message = "";
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("error_msg", message);
                linkedHashMap.put("cipher_text", text);
                Analytics.report(Analytics.InstanceHolder.getInstance(), "883902010040", linkedHashMap);
                return Unit.INSTANCE;
            default:
                // Both arguments must be non-null BrightGroupWithPicture values, or the cast or
                // the getGroupInfo call throws.
                BrightGroupWithPicture arrayPictures1 = (BrightGroupWithPicture) obj1;
                BrightGroupWithPicture arrayPictures2 = (BrightGroupWithPicture) obj2;
                long j1 = arrayPictures1.getGroupInfo().getInsertTime();
                long j2 = arrayPictures2.getGroupInfo().getInsertTime();
                // Sorts newest first. With insert times 200 for the first group and 100 for the
                // second, the result is -1, so the first group comes earlier.
                if (j2 < j1) {
                    return -1;
                }
                return j2 == j1 ? 0 : 1;
        }
    }
}
