/* Stand-in for the game centre SDK's load wrapper (the game centre is not rebuilt): hands every call to the load it wraps. */
package com.hihonor.gamecenter.attributionsdk.base;

import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.Map;

public class HnManager<L extends BaseListener> implements IGWLoad<L> {
    private final IGWLoad<L> load;

    public HnManager(IGWLoad<L> load) {
        this.load = load;
    }

    @Override
    public void loadGW() {
        load.loadGW();
    }

    @Override
    public void setExtraContextMap(Map<String, Object> map) {
        load.setExtraContextMap(map);
    }

    @Override
    public void setGWLoadListener(L listener) {
        load.setGWLoadListener(listener);
    }

    @Override
    public void setResource(Resource resource) {
        load.setResource(resource);
    }
}
