/* Stand-in for an internal of the Honor UI kit (outside SDK, not served): turns a view's window blur
 * on while it is attached and off when it leaves the window, through the device's ViewEx (which
 * this device lacks, so nothing changes). */
package unnamed;

import android.view.View;

public final class BlurAttachListener implements View.OnAttachStateChangeListener {
    public final View view;

    public BlurAttachListener(View view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReflectUtil.invoke(null, "setBlurEnabled", new Class[] {View.class, boolean.class},
            new Object[] {view, Boolean.TRUE}, "com.hihonor.android.view.ViewEx");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ReflectUtil.invoke(null, "setBlurEnabled", new Class[] {View.class, boolean.class},
            new Object[] {view, Boolean.FALSE}, "com.hihonor.android.view.ViewEx");
    }
}
