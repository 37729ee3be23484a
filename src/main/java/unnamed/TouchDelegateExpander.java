/*
 * Runnable that widens a view's touch target. When run, it enables the view, takes its hit
 * rectangle and grows each side by its own amount. It installs the result as a TouchDelegate on
 * touchView, which forwards touches in that larger area to the view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class TouchDelegateExpander implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final HnBasePop this$0;
    final View $view$inlined;
    final int $top$inlined;
    final int $bottom$inlined;
    final int $start$inlined;
    final int $end$inlined;
    final View $touchView;

    public TouchDelegateExpander(HnBasePop hnBasePop, View view, int i, int i2, int i3, int i4, View view2) {
        this.this$0 = hnBasePop;
        this.$view$inlined = view;
        this.$top$inlined = i;
        this.$bottom$inlined = i2;
        this.$start$inlined = i3;
        this.$end$inlined = i4;
        this.$touchView = view2;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Rect rect = new Rect();
        this.$view$inlined.setEnabled(true);
        // getHitRect gives parent coordinates, and the delegate tests events on touchView, so
        // touchView must share that coordinate space.
        this.$view$inlined.getHitRect(rect);
        rect.top -= this.$top$inlined;
        rect.bottom += this.$bottom$inlined;
        rect.left -= this.$start$inlined;
        // Example: a hit rect of (10, 20, 50, 60) with top 5, bottom 5, start 8 and end 8 becomes
        // (2, 15, 58, 65); start and end act on left and right whatever the layout direction.
        rect.right += this.$end$inlined;
        TouchDelegate touchDelegate = new TouchDelegate(rect, this.$view$inlined);
        View view = this.$touchView;
        // A view holds one delegate, so this replaces any delegate touchView had before.
        view.setTouchDelegate(touchDelegate);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
