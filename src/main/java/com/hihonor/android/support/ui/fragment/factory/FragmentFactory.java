/*
 * Maps a home tab id string to a new fragment for that tab. Four ids are known, and any other id,
 * including null, yields null because each check calls equals on the literal.
 */
package com.hihonor.android.support.ui.fragment.factory;

import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.DeviceFragment;
import com.hihonor.android.support.ui.fragment.HotAskFragment;
import com.hihonor.android.support.ui.fragment.ToolbarFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;

/**
 * fragment factory of home tab
 *
 */
public class FragmentFactory {
    /**
     * creator
     *
     * @param tabId
     *            tab id of tab
     * @return fragment
     */
    public static UpdatableFragment create(String tabId) {
        if ("app_category".equals(tabId)) {
            return new CategoryFragment();
        }
        if ("hot_ask".equals(tabId)) {
            return new HotAskFragment();
        }
        if ("device_category".equals(tabId)) {
            return new DeviceFragment();
        }
        if ("tool_bar".equals(tabId)) {
            return new ToolbarFragment();
        }
        // Callers must handle null for an unrecognised tab id.
        return null;
    }
}
