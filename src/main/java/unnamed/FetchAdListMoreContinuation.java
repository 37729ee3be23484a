package unnamed;

@CoroutineInfo(className = "com.dorbebex.pictorial.biz.detail.viewmodel.PictorialDetailViewModel", fileName = "PictorialDetailViewModel.kt", lineNumbers = {738, 766}, methodName = "fetchAdListMore")
public final class FetchAdListMoreContinuation extends Continuation2 {
    public Object savedState;
    public String requestKey;
    public Object result;
    public final PictorialDetailViewModel viewModel;
    public int label;

    public FetchAdListMoreContinuation(PictorialDetailViewModel pictorialDetailViewModel, Continuation2 continuation) {
        super(continuation);
        this.viewModel = pictorialDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        // Setting the sign bit of label tells the called function that it is being resumed and not
        // called fresh.
        this.label |= Integer.MIN_VALUE;
        return PictorialDetailViewModel.fetchPicTextAds(this.viewModel, false, this);
    }
}
