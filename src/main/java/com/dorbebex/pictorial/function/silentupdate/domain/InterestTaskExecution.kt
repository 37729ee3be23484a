/*
 * Runs the interest timer task and, when it fails or is skipped, falls back to the preset
 * lockscreen task, storing slide and lockscreen result codes in the two shared AtomicReferences.
 * The interest task runs only if executeSlide is set, and the preset task runs if
 * executeLockscreen is set and no earlier attempt succeeded. Either success appends succeeded
 * copies of every slideExecutions and lockscreenExecutions entry to resultList, and a failure
 * appends nothing.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import unnamed.LogUtil

/**
 * 根据条件，执行兴趣播放任务
 * @property executeSlide Boolean
 * @property slideExecutions ArrayList<TimerExecution>
 * @property resultSlide AtomicReference<Int?>
 * @property resultLockscreen AtomicReference<Int?>
 * @property resultList ArrayList<TimerExecution>
 * @property lockscreenExecutions ArrayList<TimerExecution>
 * @property executeLockscreen Boolean
 */
class InterestTaskExecution(
  private val executeSlide: Boolean,
  private val slideExecutions: ArrayList<TimerExecution>,
  private val resultSlide: AtomicReference<Int?>,
  private val resultLockscreen: AtomicReference<Int?>,
  private val resultList: ArrayList<TimerExecution>,
  private val lockscreenExecutions: ArrayList<TimerExecution>,
  private val executeLockscreen: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    var isSuccess = false
    if (executeSlide) {
      // slideExecutions must be non-empty here, and only its first entry builds the task.
      val task = InterestPictorialTimerTask(slideExecutions[0])
      val result = task.createTask()()
      resultSlide.set(result.first.code)
      resultLockscreen.set(result.second.code)
      // Success needs both codes to equal 1; for example, codes 1 and 2 leave isSuccess false, so
      // the preset task below may still run.
      if (resultSlide.get() == 1 && resultLockscreen.get() == 1) {
        isSuccess = true
        LogUtil.d("TimerPolicyManager", "Succeeded to execute timer task, ${task.info()}")
        val slideList = ArrayList(slideExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(slideList)
        val lockScreenList = ArrayList(lockscreenExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(lockScreenList)
      } else {
        LogUtil.e(
            "TimerPolicyManager",
            "Failed to execute timer task, ${task.info()}, resultSlide: ${resultSlide.get()}, resultLockscreen: ${resultLockscreen.get()}"
        )
      }
    }
    // 执行设置为锦屏（兴趣未成功执行）
    if (!isSuccess && executeLockscreen) {
      // This task's codes overwrite those of the interest attempt, so after two failures the
      // references hold the preset task's codes; lockscreenExecutions must be non-empty here.
      val task = InterestPictorialPresetTimerTask(lockscreenExecutions[0])
      val result = task.createTask()()
      resultSlide.set(result.first.code)
      resultLockscreen.set(result.second.code)
      if ((resultSlide.get() == 1 && resultLockscreen.get() == 1)) {
        LogUtil.d("TimerPolicyManager", "Succeeded to execute timer task, ${task.info()}")
        val slideList = ArrayList(slideExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(slideList)
        val lockScreenList = ArrayList(lockscreenExecutions.map { it.copy(succeeded = true) })
        resultList.addAll(lockScreenList)
      } else {
        LogUtil.e(
            "TimerPolicyManager",
            "Failed to execute timer task, ${task.info()}, resultSlide: ${resultSlide.get()}, resultLockscreen: ${resultLockscreen.get()}"
        )
      }
    }
  }
}
