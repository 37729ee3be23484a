/*
 * Holds the suspended state of AdManager.updateTagSlotInfo. On resumption it stores the result,
 * flags label and calls updateTagSlotInfo again with itself, so that method continues from its
 * recorded step.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.AdManager", f = "AdManager.kt", l = {552, 553}, m = "updateTagSlotInfo")
public final class UpdateTagSlotInfoContinuation extends ContinuationBase {
    public AdManager adManager;
    public int label;
    public final AdManager owner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as a resumed continuation rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateTagSlotInfo(null, this);
    }

    public UpdateTagSlotInfoContinuation(AdManager adManager, ContinuationBase continuation) {
        super(continuation);
        this.owner = adManager;
    }
}
