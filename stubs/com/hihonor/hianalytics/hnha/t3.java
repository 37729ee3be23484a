/* Stand-in for an internal interface of the analytics SDK (outside SDK): a task that yields a value. */
package com.hihonor.hianalytics.hnha;

public interface t3 {
    Object a();
}
