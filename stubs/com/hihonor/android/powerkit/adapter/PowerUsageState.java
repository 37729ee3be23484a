/* Stand-in for the 6.x power kit's usage record (device SDK, not served): a package's foreground and
 * background time and power. */
package com.hihonor.android.powerkit.adapter;

public class PowerUsageState {
    private final String name;
    private final long fgTime;
    private final long bgTime;
    private final long fgPower;
    private final long bgPower;

    public PowerUsageState(String name, long fgTime, long bgTime, long fgPower, long bgPower) {
        this.name = name;
        this.fgTime = fgTime;
        this.bgTime = bgTime;
        this.fgPower = fgPower;
        this.bgPower = bgPower;
    }

    public String A() {
        return name;
    }

    public long i() {
        return fgTime;
    }

    public long d() {
        return bgTime;
    }

    public long e() {
        return fgPower;
    }

    public long b() {
        return bgPower;
    }
}
