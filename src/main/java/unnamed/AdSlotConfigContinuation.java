package unnamed;

/**
 * Continuation state for the suspend call getAdSlotConfigInfo.
 */
@CoroutineDebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.AdManager", f = "AdManager.kt", l = 727, m = "getAdSlotConfigInfo")
public final class AdSlotConfigContinuation extends ContinuationImplBase {
    public Object result;
    public int label;
    public final AdManagerImpl this$0;

    public AdSlotConfigContinuation(AdManagerImpl adManager, ContinuationImplBase continuation) {
        super(continuation);
        this.this$0 = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so the re-entered call
        // continues from the saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAdSlotConfigInfo(this);
    }
}
