/*
 * Runs the ad timer task built from the first entry of executions and records 1 in resultFirstAd
 * on success or 3 on failure; on success it also appends succeeded copies of every adExecutions
 * entry to the shared resultList.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtil

class AdTaskExecution(
  private val executions: ArrayList<TimerExecution>,
  private val resultFirstAd: AtomicReference<Int?>,
  private val resultList: ArrayList<TimerExecution>,
  private val adExecutions: ArrayList<TimerExecution>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // executions must hold at least one entry, and only its first element drives the task.
    val task = AdPictorialTimerTask(executions[0])
    val result = task.createTask()()
    val newResult = if (result) {
      LogUtil.d("TimerPolicyManager", "Succeeded to execute timer task, ${task.info()}")
      val successFirstAd = ArrayList(adExecutions.map { it.copy(succeeded = true) })
      resultList.addAll(successFirstAd)
      1
    } else {
      LogUtil.e(
          "TimerPolicyManager", "Failed to execute timer task, ${task.info()}, resultFirstAd: ${resultFirstAd.get()}"
      )
      3
    }
    resultFirstAd.set(newResult)
  }
}
