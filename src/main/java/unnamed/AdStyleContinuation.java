package unnamed;

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager;

/**
 * Resume state for setAdStyleInfo; the null argument is ignored once label marks a resume.
 */
@DebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.database.AdSlotManager", f = "AdSlotManager.kt", l = {71}, m = "setAdStyleInfo")
public final class AdStyleContinuation extends Continuation2 {

    public int label;
    public Object result;
    public final AdSlotManager manager;

    public AdStyleContinuation(AdSlotManager adSlotManager, Continuation2 continuation) {
        this.manager = adSlotManager;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells setAdStyleInfo to continue from the stored label rather than start
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.manager.setAdStyleInfo(null, this);
    }
}
