/*
 * Holds the state of the suspending getBrightGuidePic call across a suspension. When it resumes,
 * it stores the result, flags the label and calls the same method again with itself, so the call
 * continues from its saved label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorbebex.pictorial.datamanager.db.GuidePictorialManager", f = "GuidePictorialManager.kt", l = {36}, m = "getBrightGuidePic")
public final class GuideBrightPicContinuation extends ContinuationImpl {
    public final GuidePictorialManager manager;

    public GuideBrightPicContinuation(GuidePictorialManager manager, ContinuationImpl continuation) {

        super(continuation);
        this.manager = manager;

    }

    public Object result;

    public int label;


    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit marks this call as a resumption with this object rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.manager.getBrightGuidePic(this);
    }
}
