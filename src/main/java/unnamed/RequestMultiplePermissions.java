/*
 * Activity result contract for requesting several runtime permissions at once. createIntent wraps
 * the names in a request-permissions intent. getSynchronousResult answers without a launch when
 * nothing is asked or everything is already granted. parseResult turns the returned names and
 * grant codes into a map from name to granted.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object obj) {
        String[] strArr = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object obj) {
        String[] strArr = (String[]) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(strArr, "input");
        // An empty request completes at once with an empty map.
        if (strArr.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                // null tells the caller a real request must be launched, since at least one
                // permission is not granted.
                return null;
            }
        }
        // The capacity has a floor of 16: three names give less than 16, so 16 is used.
        int H = MapsKt.mapCapacity(strArr.length);
        if (H < 16) {
            H = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(H);
        // Duplicate names collapse into one key.
        for (String str2 : strArr) {
            linkedHashMap.put(str2, Boolean.TRUE);
        }
        return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        Map emptyMap = MapsKt.emptyMap();
        // -1 is the OK result code; a cancel or a missing intent yields an empty map.
        if (i != -1 || intent == null) {
            return emptyMap;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null && stringArrayExtra != null) {
            ArrayList arrayList = new ArrayList(intArrayExtra.length);
            for (int i2 : intArrayExtra) {
                arrayList.add(Boolean.valueOf(i2 == 0));
            }
            // Pairs names with results by position; zip stops at the shorter array, and a repeated
            // name keeps its last value. Example: names [A, B] with codes [0, -1] give {A=true,
            // B=false}.
            emptyMap = MapsKt.toMap(CollectionsKt.zip(ArraysKt.asList(stringArrayExtra), arrayList));
        }
        return emptyMap;
    }
}
