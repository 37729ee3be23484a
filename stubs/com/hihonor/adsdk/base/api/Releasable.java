/* Stand-in for the ad SDK's releasable resource (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.api;

public interface Releasable {
    void release();
}
