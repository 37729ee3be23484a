/*
 * Boolean callback that passes a visibility change to VisibilityUpdater together with a container,
 * a shared shown flag, the animation setting and a bitmap continuation. Kind 0 casts the container
 * to FrameLayout and calls updateFrame with a final true; any other kind calls updateGroup with
 * false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CancellableContinuation;

public final class VisibilityCallback extends Lambda implements Function1 {
    public final int kind;
    public final boolean animated;
    public final CancellableContinuation<? super Bitmap> options;
    public final ViewGroup container;
    public final AtomicBoolean shown;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be a Boolean; null or another type fails when it is cast or unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VisibilityUpdater.updateFrame(booleanValue, (FrameLayout) this.container, this.shown, this.animated, this.options, true);
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                VisibilityUpdater.updateGroup(booleanValue2, this.container, this.shown, this.animated, this.options, false);
                return Unit.INSTANCE;
        }
    }

    /**
     * Passes 1 to Lambda as the arity; i10 chooses the branch in invoke.
     */
    public VisibilityCallback(ViewGroup viewGroup, AtomicBoolean atomicBoolean, boolean z10, CancellableContinuation<? super Bitmap> id2, int i10) {
        super(1);
        kind = i10;
        container = viewGroup;
        shown = atomicBoolean;
        animated = z10;
        options = id2;
    }
}
