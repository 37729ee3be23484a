/*
 * Holds one deferred action as a kind number plus a target and a payload, so a single Runnable
 * type can be posted for many unrelated callbacks. run switches on kind, casts target and payload
 * to the types that case expects, and either delegates to the target or performs a short inline
 * step. The largest inline step turns a download progress update into an entry in
 * DownloadTracker's shared progress map and a listener callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

/** Runs one of several captured actions, chosen by kind, on its target and payload. */
public final class DispatchRunnable2 implements Runnable {

    /**
     * Selects the branch in run; values other than 0 to 7 fall to the default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Second argument for the branch; its type depends on kind, and a mismatch throws
     * ClassCastException when run executes.
     */
    public final Object payload;

    public DispatchRunnable2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                RequestTask holder = (RequestTask) target;
                ViewModelLoader loader = (ViewModelLoader) payload;
                // The load task is launched only when the holder's own kind is 1; any other holder
                // is ignored.
                if (((SimpleViewModelHolder) holder).kind == 1) {
                    CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.getDispatcher()), null, null, new ViewModelLoader.LoadTask(loader, holder, null), 3);
                }
                break;
            }
            case 4:
                ((FontResources.Callback) target).onFontReady((Typeface) payload);
                break;
            case 5: {
                androidx.fragment.app.m controller = (androidx.fragment.app.m) target;
                androidx.fragment.app.m.b operation = (androidx.fragment.app.m.a) payload;
                // Acts only while the operation is still contained in the controller's collection,
                // so a run posted after its removal does nothing.
                if (controller.b_3.contains(operation)) {
                    androidx.fragment.app.m.b.b_2 finalState = operation.a_4;
                    View fragmentView = operation.c.F;
                    finalState.a(fragmentView);
                }
                break;
            }
            case 0: {
                PlayerListenerHolder holder2 = (PlayerListenerHolder) target;
                com.google.android.exoplayer2.j.b playerListener = holder2.listener;
                Exception error = (Exception) payload;
                playerListener.this$0.r.y(error);
                break;
            }
            case 2:
                JsBridgeWebView.d((JsBridgeWebView) target, (String) payload);
                break;
            case 3: {
                // Records download progress for a response body and reports it to any listener
                // registered for its url.
                ProgressResponseBody responseBody = (ProgressResponseBody) target;
                ProgressSource progressSource = (ProgressSource) payload;
                long downloaded = progressSource.downloaded;
                long contentLength = responseBody.body.contentLength();
                String sourceUrl = responseBody.sourceUrl;
                String url = responseBody.url;
                try {
                    Charset charset = TextCharsets.DEFAULT;
                    // A null sourceUrl makes getBytes throw; the catch swallows that and the null
                    // check below falls back to url. A decode failure keeps the undecoded
                    // sourceUrl.
                    byte[] bytes = sourceUrl.getBytes(charset);
                    sourceUrl = URLDecoder.decode(new String(bytes, charset), "UTF-8");
                } catch (Exception ignored) {
                }
                if (sourceUrl == null) {
                    sourceUrl = url;
                }

                ConcurrentHashMap<String, DownloadProgress> progressMap = DownloadTracker.progressMap;
                // Entries are keyed by the decoded source url, while the listener lookup below
                // uses the raw url.
                if (progressMap.containsKey(sourceUrl)) {
                    DownloadProgress previous = progressMap.get(sourceUrl);
                    // Keeps the original start time of a download already being tracked
                    progressMap.put(sourceUrl, new DownloadProgress(previous != null ? previous.startTime : 0L, Long.valueOf(downloaded), Long.valueOf(contentLength)));
                } else {
                    // The first update for a url starts its timer at the current elapsedRealtime.
                    progressMap.put(sourceUrl, new DownloadProgress(SystemClock.elapsedRealtime(), Long.valueOf(downloaded), Long.valueOf(contentLength)));
                }

                DownloadListener downloadListener = DownloadTracker.getListener(url);
                if (downloadListener != null) {
                    // The percentage is computed in float and truncated; e.g. 512 of 1024 bytes
                    // gives 50 and STATUS_RUNNING, while 1024 of 1024 gives 100.
                    int percent = (int) (downloaded * 1.0F / contentLength * 100.0F);
                    boolean finished = percent >= 100;
                    downloadListener.onProgress(finished ? DownloadStatus.STATUS_SUCCESSFUL : DownloadStatus.STATUS_RUNNING, percent, downloaded, contentLength);
                    // At 100 percent the listener gets STATUS_SUCCESSFUL and is then removed, so
                    // later updates for that url reach no listener.
                    if (finished) {
                        DownloadTracker.removeListener(url);
                    }
                }
                break;
            }
            case 6: {
                AudioTrackHolder holder3 = (AudioTrackHolder) target;
                RendererFrame frame = (RendererFrame) payload;
                // Takes the lock once so the latest values written under it are visible here
                synchronized (frame) {
                }
                com.google.android.exoplayer2.j.b frameListener = holder3.listener;
                com.google.android.exoplayer2.j player = frameListener.this$0;
                player.r.a(frame);
                player.S = null;
                player.f0 = null;
                break;
            }
            // The remaining branches delegate straight to static handlers, with the payload cast
            // to the type each one expects.
            case 7:
                com.hihonor.adsdk.base.init.b.a((com.hihonor.adsdk.base.init.b) target, (Context) payload);
                break;
            default:
                com.hihonor.adsdk.common.video.i.b.b((com.hihonor.adsdk.common.video.i.b) target, (MediaPlayer) payload);
        }
    }
}
