/*
 * A single object that acts as many listener types, with target holding the context each method
 * casts to and opId choosing the branch in methods that have several. Item clicks either debounce,
 * then launch a coroutine or report a collection click, or forward to a search activity. The
 * activity-result callback rebuilds a carousel guide list, the window-insets callback sizes
 * navigation-bar padding or spacing, invoke passes ExoPlayer events to listeners, and
 * timeUsToTargetTime maps time to a FLAC sample. Each method assumes target has the type its
 * branch expects, so a mismatched construction fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.updater.installsdk.api.AppStatusCallback;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;
import com.dorbebex.pictorial.settings.ui.AgreementChangeActivity;
import com.dorbebex.pictorial.settings.ui.CarouselGuideActivity;
import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MultiClickListener implements OnApplyWindowInsetsListener, ActivityResultCallback, ListenerSet.Event,
        SeekTimestampConverter, BaseQuickAdapter.OnItemClickListener, OnItemClickListener,
        AppStatusCallback {
    /**
     * Read only by invoke and onApplyWindowInsets; the other callbacks ignore it.
     */
    public final int opId;
    public final Object target;

    public MultiClickListener(int i, Object obj) {
        this.opId = i;
        this.target = obj;
    }

    /**
     * Builds the opId 3 event, which passes the playback error to AnalyticsCallback.onEvent;
     * eventTime is not kept.
     */
    public MultiClickListener(AnalyticsListener.EventTime eventTime, ExoPlaybackException format) {
        this.opId = 3;
        this.target = format;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        PictorialChildIssueCollectionView collectionView = (PictorialChildIssueCollectionView) this.target;
        Intrinsics.checkNotNullParameter(collectionView, "this$0");
        LogUtils.d("PictorialChildIssueCollectionView", "initListener itemClick position: " + i);
        int id = view.getId();
        long currentTimeMillis = System.currentTimeMillis();
        // The absolute gap also handles a clock that moved backwards; e.g. a last click at 10,000
        // ms and now 10,500 ms gives 500, which is under 700, while lastClickTime 0 lets the very
        // first click through.
        long elapsed = (long) Math.abs((double) (currentTimeMillis - ClickUtil.lastClickTime));
        // A second click on the same view within 700 ms is ignored
        if (ClickUtil.lastClickViewId == id && ClickUtil.lastClickTime > 0L && elapsed < 700L) {
            LogUtils.d("ClickUtil", "isFastDoubleClick");
            LogUtils.d("PictorialChildIssueCollectionView", "initListener click too fast");
        } else {
            // Click time and view id live in static ClickUtil fields, so the debounce is shared by
            // everything that records clicks there.
            ClickUtil.lastClickTime = currentTimeMillis;
            ClickUtil.lastClickViewId = id;
            Object item = baseQuickAdapter.getItem(i);
            // A group item launches on the owner's lifecycle scope, so the coroutine ends with
            // that lifecycle; with no owner nothing is launched.
            if (item instanceof PictorialGroupDto) {
                LifecycleOwner owner = collectionView.getOwner();
                if (owner != null) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                            (kotlin.jvm.functions.Function2) new PictorialChildIssueClickCoroutine(collectionView, i,
                                    (PictorialGroupDto) item), 3);
                }
            }
            // Checked independently of the group case, so an item of both types gets both actions.
            if (item instanceof MultiItemEntity) {
                IssueCollectionData data = collectionView.collectionData;
                if (data != null) {
                    PictorialGroupData topic = data.topic;
                    if (topic != null) {
                        PictorialTopicManager manager = PictorialTopicManager.INSTANCE;
                        Integer position = i;
                        // The report's topic, issue and subscribed flag are the page's topicId,
                        // groupId and topicSubscribed.
                        Integer reportTab = collectionView.getTopicId();
                        Integer reportIndex = collectionView.getGroupId();
                        boolean reportFlag = collectionView.getTopicSubscribed();
                        // Reached only when collectionData and its topic are both non-null; the
                        // clicked position is passed along with them.
                        manager.reportArticleCollectionClick(data.collectionId, "117", position, topic, reportTab,
                                reportIndex, reportFlag);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(com.hihonor.android.support.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ((SearchResultActivity) this.target).invokeItemClick(baseQuickAdapter, view, i);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        CarouselGuideActivity activity = (CarouselGuideActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // -1 is Activity.RESULT_OK; any other result code leaves the guide list untouched.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            ArrayList list = null;
            Bundle extras;
            Serializable serializable;
            if (intent != null && (extras = intent.getExtras()) != null) {
                serializable = extras.getSerializable("list");
            } else {
                serializable = null;
            }
            // A missing intent or extras, or a "list" value that is not an ArrayList, gives an
            // empty list rather than null.
            if (serializable instanceof ArrayList) {
                list = (ArrayList) serializable;
            }
            // The list is copied, so guideList is a new ArrayList rather than the object read from
            // the extras.
            activity.guideList = list != null ? new ArrayList<>(list) : new ArrayList<>();
            CarouselAdapter2.setData(activity.getAdapter(), activity.guideList, 6);
        }
    }

    // ExoPlayer's FLAC seeker converter (FlacStreamMetadata::getSampleNumber).
    @Override
    public long timeUsToTargetTime(long j) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.target;
        // Microseconds times samples per second over 1,000,000 gives the sample index, clamped to
        // 0..totalSamples-1; e.g. 2,000,000 µs at 44,100 Hz gives 88,200.
        return Util.constrainValue(j * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public void invoke(Object obj) {
        // Each opId hands its stored value to the listener: 3 a playback error, 4 audio
        // attributes, and any other value the media metadata read from target's this$0.Q.
        switch (this.opId) {
            case 3:
                ((AnalyticsCallback) obj).onEvent((ExoPlaybackException) this.target);
                return;
            case 4:
                ((Player.Listener) obj).onAudioAttributesChanged((AudioAttributes) this.target);
                return;
            default:
                ((Player.Listener) obj)
                        .onMediaMetadataChanged(((com.google.android.exoplayer2.j.b) this.target).this$0.Q);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int height = 0;
        Object obj = this.target;
        switch (this.opId) {
            case 0: {
                AgreementChangeActivity activity = (AgreementChangeActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                boolean navBarVisible = NavBarUtil.isNavBarVisible(activity);
                // On API 30 and later the inset's bottom is used; older versions take the
                // utility's height only when the bar is reported visible, else 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.navBarHeight = insets.bottom;
                } else if (navBarVisible) {
                    activity.navBarHeight = StatusBarUtils.getNavBarHeight();
                } else {
                    activity.navBarHeight = 0;
                }
                String message = "NAVE_BAR_HEIGHT=" + activity.navBarHeight + ", isNavBarVisible= " + navBarVisible;
                LogUtils.d(activity.logTag, message);
                // The same insets object is returned, so the insets are not consumed here.
                return windowInsets;
            }
            case 2: {
                BaseActivity2 baseActivity2 = (CarouselGuideDetailActivity) obj;
                Intrinsics.checkNotNullParameter(baseActivity2, "this$0");
                Intrinsics.checkNotNullParameter(view, "view");
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                ActivityCarouselDetailGuideBinding holder = (ActivityCarouselDetailGuideBinding) baseActivity2.getBinding();
                // All four navigation-bar insets become padding, keeping the column layout clear
                // of the bar on whichever edge it sits.
                holder.columnLayout.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            }
            default: {
                MagazineTabFragment fragment = (MagazineTabFragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "view");
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                androidx.fragment.app.FragmentActivity hostActivity = fragment.getActivity();
                // A detached fragment has no activity and fails here, before the visibility check
                // that needs one.
                Intrinsics.checkNotNull(hostActivity);
                boolean navBarVisible = NavBarUtil.isNavBarVisible(hostActivity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Same rule as case 0, except that height is simply left at its initial 0 when
                    // the bar is hidden on older versions.
                    height = insets.bottom;
                } else if (navBarVisible) {
                    height = StatusBarUtils.getNavBarHeight();
                }
                fragment.navBarHeight = height;
                View blankView = fragment.blankView;
                if (blankView == null) {
                    // A blankView that was never set raises Kotlin's uninitialized-property
                    // exception instead of a plain NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("blankView");
                    throw null;
                }
                ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
                Intrinsics.checkNotNull(layoutParams);
                // The spacer view is made exactly as tall as the navigation bar, 0 when there is
                // none.
                layoutParams.height = fragment.navBarHeight;
                blankView.setLayoutParams(layoutParams);
                LogUtils.d("MagazineTabFragment",
                        "NAVE_BAR_HEIGHT=" + fragment.navBarHeight + ", isNavBarVisible= " + navBarVisible);
                Handler handler = fragment.mainHandler;
                Runnable refreshTask = fragment.refreshTask;
                // Removing first leaves a single pending refresh when insets arrive repeatedly;
                // the wait is 900 ms with no bar and 300 ms otherwise.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, fragment.navBarHeight == 0 ? 900L : 300L);
                return windowInsets;
            }
        }
    }

    @Override
    public void onStatusLoaded(int i, List list) {
        // Passes the status code and list, together with target, to a static helper of the ad
        // SDK's download package.
        com.hihonor.adsdk.base.download.k.a((com.hihonor.adsdk.base.download.m) this.target, i, list);
    }
}
