/*
 * Handles one successful page of "guess like" groups for the detail view model. Missing data
 * counts as an empty list. The first group's game-user flag is saved. The response cursor becomes
 * the model's offset, and a coroutine is launched with that offset to update the load-more state.
 * The groups, filtered for the source, are then appended to the caller's result list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto;
import com.dorbebex.pictorial.network.logic.model.ApiResult;
import com.dorbebex.pictorial.network.logic.model.CommonResponse;
import com.dorbebex.pictorial.repository.GameStorageRepository;

import java.util.ArrayList;
import java.util.List;

public final class GuessLikeLoadCallback extends Lambda implements Function1 {
    public final PictorialDetailViewModel this$0;
    public final String $source;
    public final ArrayList $resultList;

    public GuessLikeLoadCallback(PictorialDetailViewModel pictorialDetailViewModel, String str, ArrayList arrayList) {
        super(1);
        this.this$0 = pictorialDetailViewModel;
        this.$source = str;
        this.$resultList = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only a successful result is expected; any other ApiResult subtype fails this cast.
        ApiResult.Success apiResult2 = (ApiResult.Success) obj;
        Intrinsics.checkNotNullParameter(apiResult2, "it");
        CommonResponse commonResponse = apiResult2.response;
        List list = (List) commonResponse.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        LogUtils.debug("PictorialDetailViewModel", "fetchMoreGuessLikeList result:" + list.size() + ", cursor: " + commonResponse.getCursor());
        PictorialGroupDto pictorialGroupDto = (PictorialGroupDto) CollectionHelpers.firstOrNull(list);
        // For an empty page this is null, and null is what gets saved.
        Integer valueOf = pictorialGroupDto != null ? Integer.valueOf(pictorialGroupDto.isGameUser()) : null;
        Lazy lazyInstance = GameStorageRepository.lazyInstance;
        GameStorageRepository.Companion.getInstance();
        GameStorageRepository.saveGameUser(valueOf);
        Integer cursor = commonResponse.getCursor();
        // A cursor of 20 sets offset to 20; a missing cursor sets -1.
        this.this$0.offset = cursor != null ? cursor.intValue() : -1;
        PictorialDetailViewModel pictorialDetailViewModel = this.this$0;
        Integer nextCursor = commonResponse.getCursor();
        int nextOffset = nextCursor != null ? nextCursor.intValue() : -1;
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(pictorialDetailViewModel), null, null, new DealLoadMoreFlagSuspend(nextOffset, pictorialDetailViewModel, null), 3);
        // Only groups that pass filterGroups for this source are appended to the shared list.
        this.$resultList.addAll(PictorialDetailViewModel.access$filterGroups(this.this$0, list, this.$source));
        return Unit.INSTANCE;
    }
}
