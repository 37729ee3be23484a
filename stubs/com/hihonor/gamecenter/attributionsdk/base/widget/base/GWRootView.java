/*
 * Stand-in for the game centre SDK's root view of a self-rendered game promotion (the game centre
 * is not rebuilt): the host lays out the game itself and registers its buttons; the root holds
 * the game and opens it on their clicks (BaseGWView).
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public abstract class GWRootView<T extends BaseGW> extends BaseGWView<T> {
    public GWRootView(Context context) {
        super(context);
    }

    public GWRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
