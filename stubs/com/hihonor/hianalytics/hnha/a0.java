/* Stand-in for an internal task of the analytics SDK (outside SDK): runs with its argument. */
package com.hihonor.hianalytics.hnha;

public class a0 {
    public static Object t(a0 receiver, k0 argument) {
        return argument;
    }
}
