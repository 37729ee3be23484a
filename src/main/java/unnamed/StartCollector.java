/*
 * Flow that emits a single START command, returning the suspension marker when emit suspends and
 * Unit otherwise.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharingCommand;

import kotlin.Unit;

/* 向收集器发出 START 信号的流 */
public final class StartCollector implements Flow {
  @Override
  public Object collect(FlowCollector collector, Continuation continuation) {
    Object result = collector.emit(SharingCommand.START, continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }


}
