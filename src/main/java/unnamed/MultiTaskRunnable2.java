package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo;
import com.dorbebex.pictorial.util.PictorialPreviewCache;

import java.util.Arrays;
import java.util.List;

/**
 * One Runnable class for several posted tasks; kind selects the action and first/second are its
 * arguments, cast per case.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        boolean changed = true;
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.d((RecyclerView.m) this.second, (BaseLoadMoreModule) this.first);
                return;
            case 1: {
                com.google.android.exoplayer2.j player = (com.google.android.exoplayer2.j) this.first;
                com.google.android.exoplayer2.l.d update = (com.google.android.exoplayer2.l.d) this.second;
                // Subtracts the acknowledged operation count; work below runs only once the
                // pending count reaches 0.
                int pending = player.H -= update.c;
                if (update.d) {
                    player.I = update.e;
                    player.J = true;
                }
                if (update.f) {
                    player.K = update.g;
                }
                if (pending == 0) {
                    com.google.android.exoplayer2.C timeline = update.b.timeline;
                    // When the timeline changes from non-empty to empty, the stored index and
                    // position are reset.
                    if (!player.v0.timeline.p() && timeline.p()) {
                        player.w0 = -1;
                        player.x0 = 0L;
                    }
                    if (!timeline.p()) {
                        List timelines = Arrays.asList(((MediaListTimeline) timeline).timelines);
                        // Child timelines must map one-to-one onto player.o, so sizes must match.
                        StateAssertions.checkState(timelines.size() == player.o.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((com.google.android.exoplayer2.j.d) player.o.get(i)).b = (com.google.android.exoplayer2.C) timelines.get(i);
                        }
                    }
                    long positionUs;
                    if (player.J) {
                        // Same period and same requested position means no position change is
                        // reported.
                        if (update.b.periodId.equals(player.v0.periodId) && update.b.requestedPositionUs == player.v0.positionUs) {
                            changed = false;
                        }
                        if (changed) {
                            if (!timeline.p() && !update.b.periodId.isAd()) {
                                PlaybackState state = update.b;
                                PeriodId periodId = state.periodId;
                                long requestedPositionUs = state.requestedPositionUs;
                                Object periodUid = periodId.periodUid;
                                com.google.android.exoplayer2.C.b period = player.n;
                                timeline.g(periodUid, period);
                                // The requested position is period-relative; adding the period
                                // offset e gives the window position.
                                positionUs = requestedPositionUs + period.e;
                            } else {
                                positionUs = update.b.requestedPositionUs;
                            }
                        } else {
                            // Long.MIN_VALUE + 1 is used as the value when no position is given.
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        changed = false;
                        positionUs = -9223372036854775807L;
                    }
                    // Flag cleared before w() so the next update starts fresh.
                    player.J = false;
                    player.w(update.b, 1, player.K, false, changed, player.I, positionUs, -1);
                }
                return;
            }
            case 2:
                PictorialPreviewCache.cacheResolvedPreview((PreviewSource) this.first, (PictorialPreviewCache.ScreenStatus) this.second);
                return;
            case 3: {
                ViewModelHolder viewModelHolder = (ViewModelHolder) this.first;
                ResRunnerFactory resRunnerFactory = (ResRunnerFactory) this.second;
                Intrinsics.checkNotNull(resRunnerFactory, "this$0");
                ResTask event = (ResTask) viewModelHolder;
                int type = event.type;
                // Event types: 0 downloads, 3 deletes, 5 copies; any other type is ignored.
                if (type != 0) {
                    if (type != 3) {
                        if (type == 5) {
                            CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext()), null, null, new CopyToBrightDirCoroutine(viewModelHolder, resRunnerFactory), 3);
                        }
                    } else {
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext()), null, null, new DeleteFileCoroutine(viewModelHolder, resRunnerFactory), 3);
                    }
                } else {
                    PictorialDownloadInfo pictorialDownloadInfo = event.downloadInfo;
                    // fileType 1 uses the large-file dispatcher; a null download info uses the
                    // default one.
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = pictorialDownloadInfo != null && pictorialDownloadInfo.getFileType() == 1
                            ? RequestExecutor.largeFileDispatcher : RequestExecutor.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.mainContext().plus(dispatcher)), null, null, new DownloadImageCoroutine(pictorialDownloadInfo, viewModelHolder, resRunnerFactory), 3);
                }
                return;
            }
            case 4: {
                androidx.fragment.app.m owner = (androidx.fragment.app.m) this.first;
                Intrinsics.checkNotNull(owner, "this$0");
                androidx.fragment.app.m.a item = (androidx.fragment.app.m.a) this.second;
                // The item is removed from both collections.
                owner.b_3.remove(item);
                owner.c.remove(item);
                return;
            }
            case 5: {
                AudioTrackHolder audioTrackHolder = (AudioTrackHolder) this.first;
                // getClass() here serves only as a null check on the holder.
                audioTrackHolder.getClass();
                int sdkVersion = ExoUtil.sdkVersion;
                com.google.android.exoplayer2.j.b listener = audioTrackHolder.componentListener;
                Exception exc = (Exception) this.second;
                listener.this$0.r.z(exc);
                return;
            }
            default:
                com.hihonor.adsdk.base.init.f.b((com.hihonor.adsdk.base.init.f) this.first, (Context) this.second);
                return;
        }
    }
}
