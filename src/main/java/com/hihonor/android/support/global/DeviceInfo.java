/*
 * Subtype of DeviceCallback that adds no members of its own.
 */
package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.DeviceCallback;

public interface DeviceInfo extends DeviceCallback{}
