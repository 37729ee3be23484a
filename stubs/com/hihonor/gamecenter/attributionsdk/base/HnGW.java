/* Stand-in for the game centre SDK's entry point (the game centre is not rebuilt): the context and configuration it was started with. */
package com.hihonor.gamecenter.attributionsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.api.AdContext;

public final class HnGW {
    private static final HnGW INSTANCE = new HnGW();

    private Context context;
    private HnGWConfig cfg;

    public static HnGW get() {
        return INSTANCE;
    }

    public void init(Context context, HnGWConfig cfg) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.cfg = cfg;
    }

    public boolean isInitialized() {
        return cfg != null;
    }

    public Context getContext() {
        return context != null ? context : AdContext.get();
    }

    public HnGWConfig getCfg() {
        return cfg != null ? cfg : new HnGWConfig.Builder().build();
    }
}
