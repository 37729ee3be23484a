/*
 * A clickable span that, when tapped, performs one fixed accessibility action through
 * nodeInfo.delegate and passes this span's id in a Bundle under the key
 * ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final NodeInfoHolder nodeInfo;
    public final int action;

    public AccessibilityClickableSpan(int spanId, NodeInfoHolder nodeInfo, int action) {
        this.spanId = spanId;
        this.nodeInfo = nodeInfo;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        nodeInfo.delegate.performAction(action, bundle);
    }
}
