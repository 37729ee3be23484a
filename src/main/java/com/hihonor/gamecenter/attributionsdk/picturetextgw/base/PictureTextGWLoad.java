/*
 * Hides the setup of a picture-text loader behind a builder. The setters collect an activity, a
 * resource, a listener and an extra context map. build() creates a PictureTextGWLoadImpl, wraps it
 * in an HnManager and hands those values to it before returning the facade. The facade only
 * forwards loadGW() to that wrapped loader, so everything must be set before build(). The
 * install-state listener is the exception: it goes straight into the shared DownloadTaskManager
 * singleton.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;

import com.hihonor.gamecenter.attributionsdk.base.HnManager;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.DownloadTaskManager;
import androidx.annotation.Keep;
import unnamed.PictureTextGWLoadImpl;

@Keep
public final class PictureTextGWLoad {

    private final IGWLoad<PictureTextGWLoadListener> gwLoad;

    private PictureTextGWLoad(Builder builder) {
        this.gwLoad = builder.gwLoad;
    }

    public void loadGW() {
        gwLoad.loadGW();
    }

    @Keep
    public static class Builder {

        private Map<String, Object> extraContextMap;

        private PictureTextGWLoadListener listener;

        private Resource resource;

        private Activity activity;

        private IGWLoad<PictureTextGWLoadListener> gwLoad;

        /**
         * Each call makes a fresh loader and replaces the builder's gwLoad, so later setter calls
         * do not reach instances already built.
         */
        public PictureTextGWLoad build() {
            PictureTextGWLoadImpl loadImpl = new PictureTextGWLoadImpl();
            loadImpl.activity = this.activity;
            gwLoad = new HnManager<>(loadImpl);
            gwLoad.setResource(this.resource);
            gwLoad.setGWLoadListener(this.listener);
            gwLoad.setExtraContextMap(this.extraContextMap);
            return new PictureTextGWLoad(this);
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setExtraContextMap(Map<String, Object> contextMap) {
            this.extraContextMap = contextMap;
            return this;
        }

        /**
         * Takes effect at once, even if build() is never called, and replaces whatever listener
         * any other builder set. The listener is held weakly, so the caller must keep its own
         * strong reference or it can be collected.
         */
        public Builder setInstallStateListener(InstallStateListener installStateListener) {
            DownloadTaskManager.getInstance().installStateListenerRef = new WeakReference<>(installStateListener);
            return this;
        }

        public Builder setPictureTextGWLoadListener(PictureTextGWLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setResource(Resource resource) {
            this.resource = resource;
            return this;
        }
    }
}
