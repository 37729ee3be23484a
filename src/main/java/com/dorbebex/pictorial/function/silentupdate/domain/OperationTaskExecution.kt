/*
 * Runs the operation timer task and, when it fails or is skipped, falls back to the preset
 * lockscreen task, storing the latest single result code in resultOperation. The operation task
 * runs only if executeOperation is set, and the preset task runs if executeLockscreen is set and
 * the first attempt did not succeed. A success appends succeeded copies of every slideExecutions
 * and lockscreenExecutions entry to resultList.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtil

class OperationTaskExecution(
  private val executeOperation: Boolean,
  private val slideExecutions: ArrayList<TimerExecution>,
  private val resultOperation: AtomicReference<Int?>,
  private val resultList: ArrayList<TimerExecution>,
  private val lockscreenExecutions: ArrayList<TimerExecution>,
  private val executeLockscreen: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    var isSuccess = false
    if (executeOperation) {
      // The operation task is built from the first slideExecutions entry, so that list must be
      // non-empty when executeOperation is set.
      val task = OperationPictorialTimerTask(slideExecutions[0])
      val result = task.createTask()()
      resultOperation.set(result.code)
      if (resultOperation.get() == 1) {
        isSuccess = true
        LogUtil.d("TimerPolicyManager", "Succeeded to execute timer task, ${task.info()}")
        val slideList = ArrayList(slideExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(slideList)
        val lockScreenList = ArrayList(lockscreenExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(lockScreenList)
      } else {
        LogUtil.e(
            "TimerPolicyManager", "Failed to execute timer task, ${task.info()}, resultOperation: ${resultOperation.get()}"
        )
      }
    }
    // 运营设置为锦屏
    if (!isSuccess && executeLockscreen) {
      // Any code other than 1 from the first task leads here, and this task's code then replaces
      // it in resultOperation.
      val task = OperationPictorialPresetTimerTask(lockscreenExecutions[0])
      val result = task.createTask()()
      resultOperation.set(result.code)
      if ((resultOperation.get() == 1)) {
        LogUtil.d("TimerPolicyManager", "Succeeded to execute timer task, ${task.info()}")
        val slideList = ArrayList(slideExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(slideList)
        val lockScreenList = ArrayList(lockscreenExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(lockScreenList)
      } else {
        LogUtil.e(
            "TimerPolicyManager", "Failed to execute timer task, ${task.info()}, resultOperation: ${resultOperation.get()}"
        )
      }
    }
  }
}
