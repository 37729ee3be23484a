/*
 * Stand-in for the app market's install SDK callback (the market is not rebuilt): an app's install
 * status loaded. Called members only.
 */
package com.hihonor.updater.installsdk.api;

import java.util.List;

public interface AppStatusCallback {
    void onStatusLoaded(int status, List list);
}
