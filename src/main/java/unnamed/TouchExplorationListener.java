/*
 * Keeps a dropdown's accessibility in step with touch exploration. When touch exploration is
 * turned on or off, the listener takes its holder's DropdownDelegate. If that delegate has an
 * auto-complete view and HashUtils.isViewAttached returns false for it, the listener updates the
 * delegate's root view. equals and hashCode rely only on the holder, so two listeners built for
 * the same holder count as the same listener.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ListenerHolder listenerHolder;

    public TouchExplorationListener(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (!(obj instanceof TouchExplorationListener)) {
            result = false;
        } else {
            TouchExplorationListener that = (TouchExplorationListener) obj;
            result = listenerHolder.equals(that.listenerHolder);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return listenerHolder.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean isEnabled) {
        // The holder must be a ViewHolderRef whose target is a DropdownDelegate; any other holder
        // fails the cast with ClassCastException.
        DropdownDelegate delegate = (DropdownDelegate) ((ViewHolderRef) listenerHolder).target;
        AutoCompleteTextView autoCompleteView = delegate.autoCompleteView;
        if (autoCompleteView != null && !HashUtils.isViewAttached(autoCompleteView)) {
            // Android's constants: 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, set while touch
            // exploration is on, and 1 is YES, set while it is off.
            int importantForAccessibility = isEnabled ? 2 : 1;
            WeakHashMap<View, ViewAnimatorState> animatorMap = ViewSupport.animatorMap;
            ViewSupport.IMPL.setImportantForAccessibility(delegate.rootView, importantForAccessibility);
        }
    }
}
