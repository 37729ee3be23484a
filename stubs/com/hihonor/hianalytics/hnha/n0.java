/* Stand-in for an internal type of the analytics SDK (outside SDK): a task argument. */
package com.hihonor.hianalytics.hnha;

public class n0 {
}
