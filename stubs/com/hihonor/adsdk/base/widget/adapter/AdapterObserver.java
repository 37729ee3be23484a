/* Stand-in for the ad SDK's observer of an ad view adapter (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.widget.adapter;

public interface AdapterObserver {
    void onChanged();
}
