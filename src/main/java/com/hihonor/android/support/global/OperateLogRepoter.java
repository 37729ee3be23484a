/*
 * Receives how long the home page was shown, and how long web pages were shown along with their
 * title, URL and extras.
 */
package com.hihonor.android.support.global;

import java.util.Map;

public interface OperateLogRepoter {
    void showHomePageDuration(long duration);

    void showWebViewDuration(String title, String url, Map<String, Object> extraInfo, long duration);
}
