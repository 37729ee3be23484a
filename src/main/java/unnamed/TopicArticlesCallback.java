/*
 * Handles a successful topic article fetch for PictorialTopicArticlesViewModel. It logs the result
 * size and cursor, saves the first article's game-user value, passes the cursor to the view model
 * as its load state, and appends the view model's filtered articles to the list given at
 * construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.network.logic.model.ApiResult;
import com.dorbebex.pictorial.network.logic.model.ArticleDto;
import com.dorbebex.pictorial.network.logic.model.CommonResponse;
import com.dorbebex.pictorial.repository.GameStorageRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TopicArticlesCallback extends Lambda implements Function1 {
    public final PictorialTopicArticlesViewModel viewModel;
    /**
     * The caller's own list; each successful call appends to it, so results build up across calls.
     */
    public final ArrayList articles;

    public TopicArticlesCallback(PictorialTopicArticlesViewModel pictorialTopicArticlesViewModel, ArrayList arrayList) {
        super(1);
        this.viewModel = pictorialTopicArticlesViewModel;
        this.articles = arrayList;
    }

    @Override
    public final Object invoke(Object success) {
        ApiResult.Success it = (ApiResult.Success) success;
        // Throws if the result is null, before anything is logged or stored.
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.d("PictorialTopicArticlesViewModel", "fetchTopicArticleList request onOriginSuccess");
        CommonResponse commonResponse = it.getCommonResponse();
        List list = (List) commonResponse.getData();
        Logger.d("PictorialTopicArticlesViewModel", "fetchTopicArticleList result: " + (list != null ? Integer.valueOf(list.size()) : null) + ", cursor:" + commonResponse.getCursor());
        Integer num = null;
        // Only the first article's isGameUser value is saved; an empty or null list saves null.
        ArticleDto articleDto = list != null ? (ArticleDto) CollectionsKt.firstOrNull(list) : null;
        if (articleDto != null) {
            num = articleDto.isGameUser();
        }
        GameStorageRepository.Companion.getInstance();
        GameStorageRepository.Companion.saveGameUser(num);
        Integer cursor = commonResponse.getCursor();
        // A missing cursor is passed on as -1.
        this.viewModel.setLoadState(cursor != null ? cursor.intValue() : -1);
        // A null data list appends nothing; otherwise only the articles that filterArticles keeps
        // are added.
        this.articles.addAll((Collection) (list != null ? this.viewModel.filterArticles(list) : CollectionsKt.emptyList()));
        return Unit.INSTANCE;
    }
}
