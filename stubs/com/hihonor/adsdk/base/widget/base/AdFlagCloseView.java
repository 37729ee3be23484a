/* Stand-in for the ad SDK's "AD" flag with its close button (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdFlagCloseView extends TextView {
    public AdFlagCloseView(Context context) {
        this(context, null);
    }

    public AdFlagCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AD  \u2715");
        setContentDescription("close ad");
    }
}
