package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager;

/**
 * Resume state for setExtConfigInfo; the null argument is ignored once label marks a resume.
 */
@DebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.database.AdSlotManager", f = "AdSlotManager.kt", l = {71}, m = "setAdStyleInfo")
public final class AdStyleContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final AdSlotManager manager;

    public AdStyleContinuation(AdSlotManager adSlotManager, Continuation continuation) {
        super(continuation);
        this.manager = adSlotManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells setExtConfigInfo to continue from the stored label rather than start
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.manager.setExtConfigInfo(null, this);
    }
}
