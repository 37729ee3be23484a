/*
 * Continuation for the suspending getAdSlotConfigInfo: when resumed, invokeSuspend stores the
 * result and calls that method again, passing itself so the call carries on from where it
 * suspended.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.AdManager", f = "AdManager.kt", l = 727, m = "getAdSlotConfigInfo")
public final class AdSlotConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdManagerImpl this$0;

    public AdSlotConfigContinuation(AdManagerImpl adManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which the re-entered method can test to tell this resumption
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAdSlotConfigInfo(this);
    }
}
