/* Stand-in for the monitoring agent's fragment visibility tracker (outside SDK): records fragment
 * visibility changes with the agent stand-in. */
package com.networkbench.agent.impl.fragmentadapt;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.NBSAppAgent;

public final class FragmentTrackHelper {
    private FragmentTrackHelper() {
    }

    private static String name(Object fragment) {
        return fragment == null ? "null" : fragment.getClass().getSimpleName();
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        NBSAppAgent.trace("fragment created " + name(fragment));
    }

    public static void trackFragmentPause(Object fragment) {
        NBSAppAgent.trace("fragment pause " + name(fragment));
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean visible) {
        NBSAppAgent.trace("fragment visible " + name(fragment) + " " + visible);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        NBSAppAgent.trace("fragment hidden " + name(fragment) + " " + hidden);
    }
}
