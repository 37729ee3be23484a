/* Stand-in for the ad SDK's download/install callback (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.callback;

import com.hihonor.adsdk.base.bean.InstallResultBean;

public interface AppDownloadListener {
    void installFinish(InstallResultBean resultBean);
}
