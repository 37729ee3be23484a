/* Stand-in for the 5.x power kit's usage record (device SDK, not served). */
package com.hihonor.cloudservice.distribute.powerkit.compat.adapter;

public class PowerUsageState {
    private final String mName;
    private final long mFgTime;
    private final long mBgTime;
    private final long mFgTotalPower;
    private final long mBgTotalPower;

    public PowerUsageState(String name, long fgTime, long bgTime, long fgTotalPower, long bgTotalPower) {
        this.mName = name;
        this.mFgTime = fgTime;
        this.mBgTime = bgTime;
        this.mFgTotalPower = fgTotalPower;
        this.mBgTotalPower = bgTotalPower;
    }

    public String getMName() {
        return mName;
    }

    public long getMFgTime() {
        return mFgTime;
    }

    public long getMBgTime() {
        return mBgTime;
    }

    public long getMFgTotalPower() {
        return mFgTotalPower;
    }

    public long getMBgTotalPower() {
        return mBgTotalPower;
    }
}
