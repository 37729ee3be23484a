/* Stand-in for an internal task of the analytics SDK (outside SDK): runs with its argument. */
package com.hihonor.hianalytics.hnha;

public class c0 {
    public static Object k(c0 receiver, String argument) {
        return argument;
    }
}
