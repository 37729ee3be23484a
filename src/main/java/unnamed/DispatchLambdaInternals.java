package unnamed;

// Listed in not-built.txt (see README, kits): the kinds of DispatchLambda that no file builds,
// moved here with their lines. Kinds 2 and 7 are library internals that R8 merged into the class (a
// library's registry lookup, kotlin-reflect's name filter: RegistryEntry, Registry, KeyHelper,
// KeySource, SimpleName and NameFilter stand in no file); kind 3 is a favourites observer
// ("viewModel.collectPicList") over a binding with an empty view, a FavoriteDiffCallback and the
// activity's contentView that the first commit's CollectActivity does not have (its own observer
// of collectedList replaces the data). Its follow-up runnable is DispatchRunnable4 2 (the adapter's
// notifyDataSetChanged), which the decompiler named DispatchRunnable here.

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo_2Kt;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;
import com.dorbebex.pictorial.settings.ui.CollectActivity;

import java.util.ArrayList;
import java.util.List;

final class DispatchLambdaInternals {
    // DispatchLambda(kind, captured).invoke(p0)
    static Object invoke(int kind, Object captured, Object p0) {
        switch (kind) {
            case 2:
                Intrinsics.checkNotNullParameter((RegistryEntry) p0, "it");
                return Registry.registered.containsKey(KeyHelper.keyOf((KeySource) captured));
            case 3: {
                List list = (List) p0;
                LogUtils.d("CollectActivity_TAG", "viewModel.collectPicList receive " + list.size());
                CollectActivity activity = (CollectActivity) captured;
                // An empty list shows the empty view and clears the adapter instead of diffing
                // against nothing.
                if (list.isEmpty()) {
                    ((LinearLayout) ((CollectBinding) activity.getBinding()).emptyView.container).setVisibility(0);
                    activity.getAdapter().setNewData(new ArrayList<>());
                } else {
                    ((LinearLayout) ((CollectBinding) activity.getBinding()).emptyView.container).setVisibility(8);
                    Iterable iterable = (Iterable) list;
                    // Presizes the list from the source's size when it is known.
                    ArrayList favorites = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (PictorialStateInfo info : (Iterable<PictorialStateInfo>) iterable) {
                        favorites.add(FavoriteItemInfo_2Kt.convertToFavoriteItemInfo(info));
                    }
                    BaseQuickAdapter adapter = activity.getAdapter();
                    ArrayList newData = new ArrayList(favorites);
                    // Applies a diff rather than replacing the data, so unchanged rows keep
                    // their state.
                    adapter.setNewDiffData(new FavoriteDiffCallback(newData));
                    activity.getAdapter().loadMoreComplete();
                    View contentView = activity.contentView;
                    if (contentView != null) {
                        // Runs the follow-up 500 ms later, after the diff has been applied;
                        // nothing is posted if contentView is null.
                        contentView.postDelayed(new DispatchRunnable4(2, activity), 500L);
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 7.
            default: {
                SimpleName name = (SimpleName) p0;
                Intrinsics.checkNotNullParameter(name, "it");
                return NameFilter.accepts((NameFilter) captured, name);
            }
        }
    }
}
