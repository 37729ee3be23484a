/*
 * Gives each kind of timer execution a fixed ExecutionId, numbered one to eight, as constants on
 * the interface's companion. The numbers are distinct, so each id names one kind.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import unnamed.ExecutionId

/** The kinds of timer executions that the preload policies schedule. */
interface ITaskExecution {
    companion object {
        val AD_DISPLAY = ExecutionId(1)
        val SLIDE_DISPLAY = ExecutionId(2)
        val OPERATION_DISPLAY = ExecutionId(3)
        val LOCKSCREEN_DISPLAY = ExecutionId(4)
        val OPERATION_OTHER = ExecutionId(5)
        val LOCAL_TOPIC_POLICY = ExecutionId(6)
        val REMOTE_TOPIC_POLICY = ExecutionId(7)
        val CUSTOM_TOPIC_POLICY = ExecutionId(8)
    }
}
