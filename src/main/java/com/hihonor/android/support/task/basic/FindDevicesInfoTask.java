/*
 * Fills the caller's list from HomeActivity.getDevices() with no network call. Because there is no
 * lock and isSameHash returns false, request runs on every execution and replaces the list's
 * contents.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;

import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.ui.HomeActivity;

import java.util.List;

/**
 * 设备信息异步任务类
 */
public class FindDevicesInfoTask extends AbstractRequestTask<Device>{

    public FindDevicesInfoTask(Activity activity, List<Device> content) {
        super(activity, null, content);
    }

    @Override
    public void request() {
        // Cleared first so stale devices are dropped; a null device list leaves the content empty.
        clearContent();
        // 从HomeActivity获取设备列表加入内容
        addItemsIntoContent(HomeActivity.getDevices());
    }

    @Override
    public void updateHash(Integer hashCode) {
    }

    @Override
    public Boolean isSameHash(Integer hashCode) {
        return false;  //永远都需重新获取
    }
}
