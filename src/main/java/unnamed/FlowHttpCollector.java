/*
 * Handles each ApiResult emitted by a topic-articles flow for a PictorialTopicArticlesViewModel.
 * Every emission first launches a TopicArticlesCoroutine in the view model's scope. It then logs
 * the result by subtype and passes only Success to a TopicArticlesCallback, which shares the
 * caller's articles list, and only Failure to a FailureHandler.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import com.dorbebex.pictorial.network.logic.model.ApiResult;

import java.util.ArrayList;

public final class FlowHttpCollector<T> implements FlowValueCollector {
    public final PictorialTopicArticlesViewModel $viewModel;
    /**
     * This is the list object the caller supplied, passed on to each TopicArticlesCallback built
     * in emit.
     */
    public final ArrayList $articles;

    public FlowHttpCollector(PictorialTopicArticlesViewModel pictorialTopicArticlesViewModel, ArrayList arrayList) {
        this.$viewModel = pictorialTopicArticlesViewModel;
        this.$articles = arrayList;
    }

    @Override
    public final Object emit(Object obj, ContinuationHandle continuation) {
        ApiResult apiResult = (ApiResult) obj;
        ArrayList arrayList = this.$articles;
        PictorialTopicArticlesViewModel pictorialTopicArticlesViewModel = this.$viewModel;
        // Both handlers are rebuilt on every emission, even when the result's subtype uses
        // neither.
        TopicArticlesCallback raw = new TopicArticlesCallback(pictorialTopicArticlesViewModel, arrayList);
        FailureHandler failure = new FailureHandler(pictorialTopicArticlesViewModel);
        // starts a coroutine in the view model's scope with default context and start mode
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(pictorialTopicArticlesViewModel), null, null, new TopicArticlesCoroutine(pictorialTopicArticlesViewModel, null), 3);
        // The launch above runs before the subtype check, so Initial, Empty and Failure emissions
        // each start another coroutine too.
        if (apiResult instanceof ApiResult.Initial) {
            LogUtil.info("FlowExt_TAG", "collectHttpData: start");
        } else if (apiResult instanceof ApiResult.Success) {
            LogUtil.info("FlowExt_TAG", "collectHttpData: rawSuccessCallback [response]=" + ((ApiResult.Success) apiResult).commonResponse.getData());
            raw.invoke(apiResult);
        } else if (apiResult instanceof ApiResult.DataSuccess) {
            StringBuilder sb = new StringBuilder("collectHttpData: successCallback [response]=");
            LogUtils2.appendAndLog(((ApiResult.DataSuccess) apiResult).commonResponse, sb, "FlowExt_TAG");
        } else if (apiResult instanceof ApiResult.EmptySuccess) {
            LogUtil.warn("FlowExt_TAG", "collectHttpData: empty");
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failureResult = (ApiResult.Failure) apiResult;
            String code = failureResult.error.code;
            ApiError apiError = failureResult.error;
            LogUtil.warn("FlowExt_TAG", "collectHttpData: fail:" + code + "+" + apiError.message);
            failure.invoke(apiError);
        } else if (apiResult instanceof ApiResult.Empty) {
            LogUtil.info("FlowExt_TAG", "collectHttpData: finish");
        }
        // Subtypes not matched above fall through with no action; returning Unit marks the
        // emission as handled.
        return Unit.INSTANCE;
    }
}
