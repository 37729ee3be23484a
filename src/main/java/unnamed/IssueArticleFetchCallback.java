/*
 * Handles a successful fetch of more articles for a topic. It reads the page data and cursor from
 * an ApiResult.Success, stores the cursor as the view model's page index, and appends the filtered
 * articles to the list shared with its creator.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.network.logic.model.ApiResult;
import com.dorbebex.pictorial.network.logic.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public final class IssueArticleFetchCallback extends Lambda implements Function1 {
    public final ArrayList $articles;
    public final DetailFlowAdViewModel $viewModel;

    public IssueArticleFetchCallback(DetailFlowAdViewModel topicViewModel, ArrayList arrayList) {
        super(1);
        this.$viewModel = topicViewModel;
        this.$articles = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        CommonResponse commonResponse;
        // Any other ApiResult subtype throws ClassCastException here.
        ApiResult.Success success = (ApiResult.Success) obj;
        commonResponse = success.getCommonResponse();
        List list = (List) commonResponse.getData();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        LogUtil.d("PictorialIssueCollectionActivityViewModel", "fetchMoreTopicArticleList result:" + list.size() + ", cursor: " + commonResponse.getCursor());
        Integer cursor = commonResponse.getCursor();
        // A missing cursor becomes -1. For example, cursor 3 with 10 items sets page index 3 and
        // appends whatever filterArticles keeps of those 10.
        int intValue = cursor != null ? cursor.intValue() : -1;
        DetailFlowAdViewModel topicViewModel = this.$viewModel;
        topicViewModel.setPageIndex(intValue);
        this.$articles.addAll(DetailFlowAdViewModel.Companion.filterArticles(topicViewModel, list));
        return Unit.INSTANCE;
    }
}
