/*
 * Subscription-change listener that passes a new topic list to one of two activity types, chosen
 * by screenType. In each case it launches an update coroutine in that activity's lifecycle scope,
 * unless the activity is already destroyed.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity;
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity;

import java.util.List;

/**
 * 主题列表回调：按 screenType 把列表交给对应的页面更新
 */
public final class TopicListCallback implements PictorialTopicManager.OnUserSubscriptionChangeListener {
    public final BaseActivity2 host;
    public final int screenType;

    public TopicListCallback(BaseActivity2 host, int screenType) {
        this.host = host;
        this.screenType = screenType;
    }

    @Override
    public void onSubscriptionChanged(List list) {
        // Only screenType 0 selects the collection activity; every other value selects the history
        // activity. host must therefore be of the matching type, or the cast throws
        // ClassCastException.
        switch (this.screenType) {
            case 0: {
                PictorialIssueCollectionActivity collectionActivity = (PictorialIssueCollectionActivity) this.host;
                Intrinsics.checkNotNullParameter(collectionActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "list");
                // When the activity is already destroyed the list is dropped and no coroutine is
                // launched.
                if (!collectionActivity.isDestroyed()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(collectionActivity), null, null, new UpdateIssuesAction(list, collectionActivity, null), 3);
                }
                break;
            }

            default: {
                TopicHistoryIssuesActivity historyActivity = (TopicHistoryIssuesActivity) this.host;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "list");
                if (!historyActivity.isDestroyed()) {
                    // The history action takes the list as its last argument, unlike the
                    // collection action above, which takes it first.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(historyActivity), null, null, new LoadHistoryIssuesAction(null, historyActivity, list), 3);
                }
            }
        }
    }
}
