/*
 * Runs deferred actions picked by an integer kind: run takes a type with a target and an argument,
 * and run2 takes a kind with two objects. Each case casts its objects to the types it needs, then
 * calls a library routine or writes library fields. The caller must pair each kind with objects of
 * the matching types, or the cast throws ClassCastException. Neither method keeps state of its
 * own; all state touched lives in the passed objects.
 */
package unnamed;

// Listed in not-built.txt (see README, ads): the cases that R8 merged into MultiTaskRunnable and
// MultiTaskRunnable2 from library internals (ExoPlayer's player and its internal player, the
// fragment library's special effects controller, the adapter library's load-more module, the ad
// SDK's root view, web bridge, market download and init), moved here unchanged. No file of the
// program builds these kinds; their targets are private to those libraries.

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.dorbebex.pictorial.util.PictorialPreviewCache;

import java.util.Arrays;
import java.util.List;

final class MultiTaskRunnableInternals {
    // MultiTaskRunnable(type, target, arg)
    static void run(int type, Object target, Object arg) {
        // Types 0 to 4 have their own cases; every other value, negative ones included, runs the
        // default case.
        switch (type) {
            case 0:
                PlayerListenerHolder playerListenerHolder = (PlayerListenerHolder) target;
                // getClass() dereferences the holder, so a null target fails here with
                // NullPointerException before any field is written.
                playerListenerHolder.getClass();
                int i = ExoUtil.value;
                com.google.android.exoplayer2.j player = playerListenerHolder.listener.outer;
                // The state is stored on the player's field g0 first and then passed to B on the
                // player's field r.
                player.g0 = (PlayerState) arg;
                player.r.B((PlayerState) arg);
                return;
            case 1:
                BaseAdView.a((BaseAdView) target, (Configuration) arg);
                return;
            case 2:
                BaseLoadMoreModule.c((RecyclerView.m) target, (BaseLoadMoreModule) arg);
                return;
            case 3:
                com.google.android.exoplayer2.w playerMessage = (com.google.android.exoplayer2.w) arg;
                com.google.android.exoplayer2.l internalPlayer = (com.google.android.exoplayer2.l) target;
                internalPlayer.getClass();
                try {
                    // acquires and releases the message's monitor before delivery
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.a.q(playerMessage.d, playerMessage.e);
                    } finally {
                        // Runs with true whether the delivery call at the line above returns or
                        // throws.
                        playerMessage.b(true);
                    }
                    return;
                } catch (com.google.android.exoplayer2.ExoPlaybackException e) {
                    // A checked ExoPlaybackException from delivery is logged and rethrown as a
                    // RuntimeException, so it leaves run unchecked.
                    com.google.android.exoplayer2.util.Log.w("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 4:
                JsBridgeWebView.b((JsBridgeWebView) target, (String) arg);
                return;
            default:
                com.hihonor.adsdk.base.download.marketdownload.b.e((com.hihonor.adsdk.base.download.marketdownload.b) target, (List) arg);
                return;
        }
    }

    // MultiTaskRunnable2(kind, first, second)
    static void run2(int kind, Object first, Object second) {
        // Only case 1 reads changed; it starts true and is cleared when J is unset, or when the
        // update keeps the current period id and position.
        boolean changed = true;
        // There is no case 3 here, so kind 3 goes to the default case along with kinds above 5.
        switch (kind) {
            case 0:
                BaseLoadMoreModule.d((RecyclerView.m) second, (BaseLoadMoreModule) first);
                return;
            case 1: {
                com.google.android.exoplayer2.j player = (com.google.android.exoplayer2.j) first;
                com.google.android.exoplayer2.l.d update = (com.google.android.exoplayer2.l.d) second;
                // Compound assignment: H is reduced by the update's c and kept. For example, H 3
                // and c 1 leave 2, so only the flag copies below run; the state is applied only
                // when the result is 0.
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
                    // A switch from a current timeline whose p() is false to a new one whose p()
                    // is true resets w0 to -1 and x0 to 0.
                    if (!player.v0.timeline.p() && timeline.p()) {
                        player.w0 = -1;
                        player.x0 = 0L;
                    }
                    if (!timeline.p()) {
                        List timelines = Arrays.asList(((MediaListTimeline) timeline).timelines);
                        // Throws unless there is exactly one timeline for each entry of player.o,
                        // which the index loop below relies on.
                        StateAssertions.checkState(timelines.size() == player.o.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((com.google.android.exoplayer2.j.d) player.o.get(i)).b = (com.google.android.exoplayer2.C) timelines.get(i);
                        }
                    }
                    long positionUs;
                    if (player.J) {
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
                                // The requested position is shifted by the period's e after g
                                // fills period; for example, requested 5000000 with e 1000000
                                // gives 6000000.
                                positionUs = requestedPositionUs + period.e;
                            } else {
                                positionUs = update.b.requestedPositionUs;
                            }
                        } else {
                            // Long.MIN_VALUE + 1 is passed as the position whenever changed ends
                            // up false.
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        changed = false;
                        positionUs = -9223372036854775807L;
                    }
                    // J is cleared each time the state is applied, so a later update must set it
                    // again through its d flag to count as changed.
                    player.J = false;
                    player.w(update.b, 1, player.K, false, changed, player.I, positionUs, -1);
                }
                return;
            }
            case 2:
                PictorialPreviewCache.cacheResolvedPreview((PreviewSource) first, (PictorialPreviewCache.ScreenStatus) second);
                return;
            case 4: {
                androidx.fragment.app.m owner = (androidx.fragment.app.m) first;
                // Fails with the name this$0 when owner is null, before either removal runs.
                Intrinsics.checkNotNull(owner, "this$0");
                androidx.fragment.app.m.a item = (androidx.fragment.app.m.a) second;
                owner.b_3.remove(item);
                owner.c.remove(item);
                return;
            }
            case 5: {
                AudioTrackHolder audioTrackHolder = (AudioTrackHolder) first;
                // As in run's case 0, getClass() makes a null holder fail before the exception is
                // forwarded.
                audioTrackHolder.getClass();
                int sdkVersion = ExoUtil.sdkVersion;
                com.google.android.exoplayer2.j.b listener = audioTrackHolder.componentListener;
                Exception exc = (Exception) second;
                // The exception goes to z on the r field of the listener's enclosing instance.
                listener.this$0.r.z(exc);
                return;
            }
            default:
                // Reached by kind 3 and by every kind above 5 or below 0, so all of them need an f
                // and a Context.
                com.hihonor.adsdk.base.init.f.b((com.hihonor.adsdk.base.init.f) first, (Context) second);
                return;
        }
    }
}
