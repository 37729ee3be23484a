/*
 * Continuation for the suspending handle method of FirstSlotCoverTopicHandler. Its fields keep
 * that method's locals across suspension points, label records where to resume, and invokeSuspend
 * stores the result and calls handle again with this same object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper;

import java.util.List;

@DebugMetadata(c = "com.dorbebex.pictorial.main.chain.FirstSlotCoverTopicHandler", f = "FirstSlotCoverTopicHandler.kt", l = {36, 40, 42, 48, 59, 74, 78}, m = "handle")
public final class FirstSlotCoverHandleContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FirstSlotCoverTopicHandler handler;
    public PictorialGroupData topicInfo;
    public List slots;
    public PictorialRepository pageData;
    public String topicId;
    public FirstSlotCoverTopicHandler savedHandler;
    public FirstSlotWrapper slotWrapper;

    public FirstSlotCoverHandleContinuation(FirstSlotCoverTopicHandler handler, Continuation continuation) {
        this.handler = handler;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit of label marks this as a resumption. Under the Kotlin continuation
        // convention the callee recognizes the flag and continues from the stored label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.handle(null, this);
    }
}
