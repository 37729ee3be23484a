/*
 * Points an accessibility record's source at a virtual child of a view by forwarding to setSource.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityHelper {
    public static void setSource(AccessibilityRecord record, View view, int virtualDescendantId) {
        record.setSource(view, virtualDescendantId);
    }
}
