/*
 * Holds the suspended state of the view model's paged ad fetch: savedState, requestKey and label
 * keep its progress, and result takes the value it is resumed with. invokeSuspend stores that
 * value, sets the sign bit of label, and re-enters fetchPicTextAds(false, this) with this same
 * object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorbebex.pictorial.biz.detail.viewmodel.PictorialDetailViewModel", f = "PictorialDetailViewModel.kt", l = {738, 766}, m = "fetchAdListMore")
public final class FetchAdListMoreContinuation extends ContinuationImpl {
    public Object savedState;
    public String requestKey;
    public Object result;
    public final PictorialDetailViewModel viewModel;
    public int label;

    public FetchAdListMoreContinuation(PictorialDetailViewModel pictorialDetailViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = pictorialDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchPicTextAds(false, this);
    }
}
