/* Stand-in for the Honor UI kit's AlphaIndexerRecyclerItemView (outside SDK, not served): the plain LinearLayout that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.view.ViewGroup;

public class AlphaIndexerRecyclerItemView extends LinearLayout {
    public AlphaIndexerRecyclerItemView(Context context) {
        super(context);
    }

    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The item's content sits directly in this layout. */
    public ViewGroup getInnerViewContainer() {
        return this;
    }
}
