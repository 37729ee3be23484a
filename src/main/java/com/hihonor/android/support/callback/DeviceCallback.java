package com.hihonor.android.support.callback;

import com.hihonor.android.support.bean.Device;

import java.util.List;

/**
 * Supplies the device list the host app wants the support pages to use.
 */
public interface DeviceCallback {

    /**
     * get device info relative to your company
     */
    List<Device> get();
}
