/*
 * Collects ApiResult values from a flow for the pictorial detail view model and routes each value
 * by its subtype. For every value it first passes a FetchGuessLikeListCoroutine for the view model
 * to BuildersKt.E. It then logs Initial and Empty, hands Success to a DetailSuccessCallback built
 * with pageKey and items, and hands a Failure's error to a DetailFailureCallback.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import com.dorbebex.pictorial.network.logic.model.ApiResult;

import java.util.ArrayList;

public final class HttpResultCollector<T> implements FlowCollector {

    /**
     * The same list object goes to each success callback, so it is shared with whoever built this
     * collector.
     */
    public final ArrayList items;
    public final String pageKey;
    public final PictorialDetailViewModel scope;

    public HttpResultCollector(PictorialDetailViewModel scope, String str,
                        ArrayList arrayList) {
        super();
        this.scope = scope;
        this.pageKey = str;
        this.items = arrayList;
    }

    @Override
    public final Object a(Object obj, Continuation continuation) {
        ApiResult result = (ApiResult) obj;
        final ArrayList items = this.items;
        String pageKey = this.pageKey;
        final PictorialDetailViewModel scope = this.scope;
        DetailSuccessCallback successCallback = new DetailSuccessCallback(scope, pageKey, items);
        DetailFailureCallback failureCallback = new DetailFailureCallback(scope);
        // This runs for every emitted value, including Initial and Empty, not only on success.
        BuildersKt.E(CommonUtilsKt.getOrCreateViewModelScope(this.scope),
                null,
                null,
                new FetchGuessLikeListCoroutine(this.scope, null), 3);
        if (result instanceof ApiResult.Initial) {
            Logger2.debug("FlowExt_TAG",
                    "collectHttpData: start");
        } else if (result instanceof ApiResult.Success) {
            ApiResult.Success success = (ApiResult.Success) result;
            Logger2.debug("FlowExt_TAG",
                    "collectHttpData: rawSuccessCallback [response]=" + success.commonResponse.getData());
            successCallback.invoke(success);
        } else if (result instanceof ApiResult.DataSuccess) {
            ApiResult.DataSuccess dataSuccess = (ApiResult.DataSuccess) result;
            StringBuilder sb = new StringBuilder("collectHttpData: successCallback [response]=");
            LogUtils2.appendAndLog(dataSuccess.commonResponse, sb, "FlowExt_TAG");
        } else if (result instanceof ApiResult.EmptySuccess) {
            Logger2.error("FlowExt_TAG",
                    "collectHttpData: empty");
        } else {
            // A result of any other subtype falls through with nothing logged or called.
            if (result instanceof ApiResult.Failure) {
                ApiResult.Failure failure = (ApiResult.Failure) result;
                Logger2.error("FlowExt_TAG",
                        "collectHttpData: fail:" + failure.error.code + "+" + failure.error.message);
                failureCallback.invoke(failure.error);
            } else if (result instanceof ApiResult.Empty) {
                Logger2.debug("FlowExt_TAG",
                        "collectHttpData: finish");
            }
        }
        return Unit.a;
    }
}
