/*
 * Stand-in for the ad SDK's internal minified download holder "m" (the ad network is not rebuilt)
 * that MultiClickListener's app-status callback hands on; no caller in the app reaches it.
 */
package com.hihonor.adsdk.base.download;

import java.util.List;

public class m {
    public int status;
    public List<?> apps;
}
