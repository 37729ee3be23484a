package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CancellableContinuation;

/**
 * The end of a page rendered off screen for the lock screen (PictorialViewRenderCoroutine.render):
 * once the page's holder tells that its content is shown, the page is laid out at the screen's size
 * and drawn into the bitmap that the render's continuation resumes with; content that failed to show
 * cancels the render. The shared flag lets only the first answer through.
 */
public final class VisibilityUpdater {
    private VisibilityUpdater() {
    }

    public static void updateFrame(boolean visible, FrameLayout container, AtomicBoolean done, boolean autoScroll,
                                   CancellableContinuation<? super Bitmap> continuation, boolean frame) {
        update(visible, container, done, continuation);
    }

    public static void updateGroup(boolean visible, ViewGroup container, AtomicBoolean done, boolean autoScroll,
                                   CancellableContinuation<? super Bitmap> continuation, boolean frame) {
        update(visible, container, done, continuation);
    }

    private static void update(boolean visible, ViewGroup container, AtomicBoolean done,
                               CancellableContinuation<? super Bitmap> continuation) {
        if (!done.compareAndSet(false, true) || !continuation.isActive()) {
            return;
        }
        if (!visible) {
            continuation.cancel(null);
            return;
        }
        DisplayMetrics metrics = container.getResources().getDisplayMetrics();
        container.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, container.getWidth()), Math.max(1, container.getHeight()),
                Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        continuation.resumeWith(bitmap);
    }
}
