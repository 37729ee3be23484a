/* Stand-in for an internal dispatcher of the analytics SDK (outside SDK). */
package com.hihonor.hianalytics.hnha;

public final class y2 {
    private y2() {
    }

    public static void d(n0 task) {
    }
}
