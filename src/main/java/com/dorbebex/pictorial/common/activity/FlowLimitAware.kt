package com.dorbebex.pictorial.common.activity

/**
 * A screen that tells the user when the content server limits its requests (the magazine tab list:
 * its pages keep a weak reference to it).
 */
interface FlowLimitAware {
    fun showFlowLimited()
}
