/*
 * Returning true marks every long click as handled, so nothing else handles it.
 */
package unnamed;

import android.view.View;

// Consuming view long-click listener
public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
