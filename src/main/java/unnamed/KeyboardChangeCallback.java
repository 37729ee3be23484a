package unnamed;

import com.hihonor.uikit.hwbottomsheet.widget.BottomSheet;

/**
 * Keyboard show/hide listeners of several owners; kind chooses the owner and target must be of the
 * type that case casts to. Kind 3: the bottom sheet lays out again when the keyboard shows or hides.
 */
public final class KeyboardChangeCallback implements KeyboardListenerHelper.ChangeListener {
    public final int kind;
    public final Object target;

    public KeyboardChangeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onKeyboardChanged(boolean shown, int height) {
        if (kind == 3) {
            BlurLog.debug("KeyBoardListenerHelper", "onKeyBoardChange shown: " + shown + ", height: " + height);
            ((BottomSheet) target).requestLayout();
        }
    }
}
