/*
 * Holds two general-purpose fields whose meaning depends on the constructor: a Rect with an
 * HwViewPager, parallel int and float arrays, or a flow with a coroutine context. Only the pager
 * form works with onApplyWindowInsets. There, the pager handles the insets first, the rest are
 * dispatched to each child, and for each side it returns the smallest inset any child left,
 * starting from the pager's own value.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import android.graphics.Rect;
import android.view.View;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;

public final class ViewPagerInsetsListener implements OnApplyWindowInsetsListener {
    public final Object first;
    public final Object second;

    /**
     * Pager form: first is a scratch Rect that is reused and overwritten on every insets pass.
     */
    public ViewPagerInsetsListener(HwViewPager hwViewPager) {
        this.second = hwViewPager;
        this.first = new Rect();
    }

    /**
     * Copies the lists into parallel int and float arrays sized by the first list; the second must
     * be at least as long, and null entries fail on unboxing.
     */
    public ViewPagerInsetsListener(ArrayList arrayList, ArrayList arrayList2) {
        int size = arrayList.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i10 = 0; i10 < size; i10++) {
            ((int[]) this.first)[i10] = ((Integer) arrayList.get(i10)).intValue();
            ((float[]) this.second)[i10] = ((Float) arrayList2.get(i10)).floatValue();
        }
    }

    /**
     * Two values placed at positions 0 and 1.
     */
    public ViewPagerInsetsListener(int i10, int i11) {
        this.first = new int[]{i10, i11};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values placed at positions 0, 0.5 and 1.
     */
    public ViewPagerInsetsListener(int i10, int i11, int i12) {
        this.first = new int[]{i10, i11, i12};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    public ViewPagerInsetsListener(Flow4 flow4, CoroutineContext coroutineContext) {
        this.first = flow4;
        this.second = coroutineContext;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        // If the pager's own handling consumed the insets, the children are skipped and that
        // result is returned as is.
        if (applied.impl.isConsumed()) {
            return applied;
        }
        // The casts assume the pager constructor; any other form fails here with
        // ClassCastException.
        Rect rect = (Rect) this.first;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        HwViewPager hwViewPager = (HwViewPager) this.second;
        int childCount = hwViewPager.getChildCount();
        for (int i10 = 0; i10 < childCount; i10++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(hwViewPager.getChildAt(i10), applied);
            // Example: a pager top inset of 80 and children returning 80 and 0 give a top of 0, so
            // the result shows what the child that consumed the most left over.
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
