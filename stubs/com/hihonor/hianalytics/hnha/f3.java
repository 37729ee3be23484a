/* Stand-in for an internal task of the analytics SDK (outside SDK). */
package com.hihonor.hianalytics.hnha;

public class f3 {
    public void e() {
    }
}
