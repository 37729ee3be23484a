/*
 * Resume state for BaseTopicHandler.handle$suspendImpl. On resume it saves the result, sets the
 * sign bit of label, and re-enters the handler with a null second argument and itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper;

@DebugMetadata(c = "com.dorbebex.pictorial.main.chain.AbstractFirstSlotHandler", f = "AbstractFirstSlotHandler.kt", l = {20}, m = "handle$suspendImpl")
public final class FirstSlotHandlerContinuation extends ContinuationImpl {

    public FirstSlotWrapper firstSlot;

    public int label;
    public Object result;
    public final BaseTopicHandler handler;

    public FirstSlotHandlerContinuation(BaseTopicHandler baseTopicHandler, Continuation continuation) {
        this.handler = baseTopicHandler;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return BaseTopicHandler.handle$suspendImpl(this.handler, null, this);
    }
}
