/*
 * Kotlin coroutine continuation for the suspending clearFlows of PictorialTopicArticlesViewModel.
 * invokeSuspend stores the resumed result and re-enters clearFlows with this object, which carries
 * the resume point and saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.dorbebex.pictorial.biz.detail.viewmodel.PictorialTopicArticlesViewModel", f = "PictorialTopicArticlesViewModel.kt", l = {166,
        167, 168}, m = "clearAllFlow")
public final class ClearAllFlowContinuation extends ContinuationImpl {
    // View model saved across the suspension points of clearFlows.
    public PictorialTopicArticlesViewModel L$0;
    public Object result;
    // Resume point within clearFlows; the sign bit is added by invokeSuspend.
    public int label;
    public final PictorialTopicArticlesViewModel this$0;

    public ClearAllFlowContinuation(PictorialTopicArticlesViewModel pictorialTopicArticlesViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = pictorialTopicArticlesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call so clearFlows resumes from this object and does not
        // start over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearFlows(this);
    }
}
