/*
 * Part of the ad SDK stand-in (the ad network is not rebuilt): the application the SDK runs in,
 * as the platform's ActivityThread knows it (the SDK is never handed a context by the app).
 */
package com.hihonor.adsdk.base.api;

import android.content.Context;

public final class AdContext {
    private AdContext() {
    }

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
