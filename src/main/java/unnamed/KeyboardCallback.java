package unnamed;

import com.hihonor.uikit.hwbottomsheet.widget.BottomSheet;

/**
 * Keyboard height callbacks of several owners; kind chooses the owner and target must be of the type
 * that case casts to. Kind 5: the bottom sheet lays out again for the keyboard's new height.
 */
public final class KeyboardCallback implements KeyboardListenerHelper.HeightCallback {
    public final int kind;
    public final Object target;

    public KeyboardCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        if (kind == 5) {
            ((BottomSheet) target).requestLayout();
        }
    }
}
