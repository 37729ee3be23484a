/*
 * Kotlin coroutine continuation for the suspending fetchTagAdDataIfNecessary of
 * PictorialDetailViewPagerHelper. It keeps the helper, a list and four ints across suspensions.
 * invokeSuspend stores the resumed result and calls the method again with this object so it
 * continues where it stopped.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper;

import java.util.List;

@DebugMetadata(c = "com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper", f = "PictorialDetailViewPagerHelper.kt", l = {1224,
        1234, 1236}, m = "fetchTagAdDataIfNecessary")
public final class FetchTagAdContinuation extends ContinuationImpl {
    public PictorialDetailViewPagerHelper L$0;
    // The list here and the four ints below hold locals of fetchTagAdDataIfNecessary that must
    // survive a suspension.
    public List L$1;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    // Resume point within fetchTagAdDataIfNecessary; invokeSuspend adds the sign bit.
    public int label;
    public final PictorialDetailViewPagerHelper this$0;

    public FetchTagAdContinuation(PictorialDetailViewPagerHelper pictorialDetailViewPagerHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = pictorialDetailViewPagerHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so fetchTagAdDataIfNecessary continues
        // from this object's saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTagAdDataIfNecessary(this);
    }
}
