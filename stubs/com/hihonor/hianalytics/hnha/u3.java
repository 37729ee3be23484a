/* Stand-in for an internal interface of the analytics SDK (outside SDK): a runnable task. */
package com.hihonor.hianalytics.hnha;

public interface u3 extends Runnable {
}
