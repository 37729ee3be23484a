/*
 * Reports whether any existing execution has the same executionId, startTimestamp and endTimestamp
 * as the given one; other fields are not compared, and an empty list gives false.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution

/**
 * 判断执行记录是否与现有执行记录重复。
 */
class DuplicateExecutionPredicate(
  private val executions: List<TimerExecution>
) : Function1<TimerExecution, Boolean> {

  override fun invoke(execution: TimerExecution): Boolean {
    var hasDuplicate = false
    val it = executions.iterator()
    // The loop scans every entry and does not stop at the first match.
    while (it.hasNext()) {
      val exists = it.next()
      if (exists.executionId == execution.executionId && exists.startTimestamp == execution.startTimestamp
          && exists.endTimestamp == execution.endTimestamp
      ) {
        hasDuplicate = true
      }
    }
    return hasDuplicate
  }
}
