/*
 * Runs one deferred task selected by kind, with target and arg holding the objects that task works
 * on. Each case casts target and arg to the types it needs, so a kind paired with the wrong
 * objects throws ClassCastException when run, not when built. The constructor shown sets kind 0,
 * which sets up a feedback log directory and cache once. The other cases hand their objects to
 * player listeners, ad and game-centre views, a DNS lookup, the profile installer's delayed write,
 * an error handler or a coroutine runner for a picture request. Every case ends with return, so no
 * case falls into the next.
 */
package unnamed;

// Listed in not-built.txt (see README, ads): the kinds that R8 merged into DispatchRunnable from
// library internals (a feedback SDK's log cache setup and its constructor, androidx.appcompat's
// serial executor, ExoPlayer's player listener and audio track callbacks, the game centre's view
// configuration change, a DNS library's resolve task, the ad SDK's install notice, video error and
// picture-text holder, androidx.profileinstaller's delayed write, the account SDK's error handler)
// and kind 9 (the request runners that PictorialInfoExecutor now builds itself), moved here
// unchanged. No file of the program builds these kinds; their targets are private to those
// libraries.

import kotlin.Unit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

final class DispatchRunnableInternals implements Runnable {
    /**
     * Selects the case in run; final, so it is fixed at construction.
     */
    public final int kind;
    /**
     * The object the case acts on, such as the host, executor, view or listener holder.
     */
    public final Object target;
    /**
     * The case's second input, such as a Context, task, configuration, host array or error.
     */
    public final Object arg;

    /**
     * Builds a kind 0 task: host becomes target and context becomes arg, so case 0 can read them
     * back with those casts. The string parameter is not stored.
     */
    public DispatchRunnableInternals(FeedbackHost host, Context context, String str) {
        this.kind = 0;
        this.target = host;
        this.arg = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Starts as null because case 5 may assign it to its result list at the end; if no
        // fallback provider returns records, the result stays null and no listener is called.
        ArrayList<DnsRecord> list = null;
        // Each kind selects the task this runnable was created for.
        switch (this.kind) {
            case 0:
                FeedbackHost this$0 = (FeedbackHost) this.target;
                Context context = (Context) this.arg;
                // The flag is set before the property is read, so a failed read is not retried on
                // a later run and the directory step also runs at most once.
                if (!SystemPropsCache.initialized) {
                    SystemPropsCache.initialized = true;
                    // Stays "default" when reflection fails in any of the caught ways or the call
                    // returns something other than a String.
                    Object obj = "default";
                    try {
                        Class<?> cls = Class.forName("android.os.SystemProperties");
                        Object invoke = cls.getDeclaredMethod("get", String.class, String.class)
                                .invoke(cls, "ro.build.characteristics", "default");
                        if (invoke instanceof String) {
                            obj = invoke;
                        }
                    } catch (ClassNotFoundException unused) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    } catch (NoSuchMethodException unused2) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    } catch (IllegalAccessException unused3) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    } catch (IllegalArgumentException unused4) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    } catch (InvocationTargetException unused5) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    } catch (ClassCastException unused6) {
                        LogUtil.error("LogCacheNode", "An exception occurred while reading SystemProperties: ro.build.characteristics");
                    }
                    File file;
                    // A characteristics value of "tv", in any letter case, picks the external
                    // files directory; any other value picks internal storage.
                    if (StringUtils2.equalsIgnoreCase((String) obj, "tv", true)) {
                        file = context.getExternalFilesDir(null);
                    } else {
                        file = context.getFilesDir();
                    }
                    // getExternalFilesDir can return null, for example when external storage is
                    // unavailable; then no log directory is set up.
                    if (file != null) {
                        File file2 = new File(file, "Log");
                        String path = file2.getPath();
                        // The holder's state is reset before the cache manager is configured.
                        LogDirHolder.state = 0;
                        LogCacheManager logCacheManager = LogCacheManager.INSTANCE;
                        init:
                        synchronized (LogCacheManager.LOCK) {
                            if (!logCacheManager.initialized) {
                                LogUtil.debug("LogCacheManager", "first init");
                                logCacheManager.initialized = true;
                                // An empty path falls back to "feedbacklogs" under internal
                                // storage. If that directory is also null, initialized is cleared
                                // so a later call can try again, and break leaves the labeled
                                // block without touching the other settings.
                                if (TextUtils.isEmpty(path)) {
                                    if (context.getFilesDir() == null) {
                                        logCacheManager.initialized = false;
                                        break init;
                                    }
                                    logCacheManager.logDir = context.getFilesDir().getPath() + File.separator + "feedbacklogs";
                                } else {
                                    logCacheManager.logDir = path;
                                }
                                logCacheManager.cacheSize = 50;
                                logCacheManager.enabled = true;
                                try {
                                    // The worker thread is started at most once. If start throws,
                                    // workerStarted is cleared while initialized stays true, so
                                    // later calls through this path log "already init" and do not
                                    // try again.
                                    if (!logCacheManager.workerStarted) {
                                        LogUtil.debug("LogCacheManager", "worker start");
                                        logCacheManager.workerStarted = true;
                                        logCacheManager.worker.start();
                                    }
                                } catch (IllegalThreadStateException unused7) {
                                    LogUtil.debug("LogCacheManager", "worker IllegalThreadStateException");
                                    logCacheManager.workerStarted = false;
                                } catch (Exception unused8) {
                                    LogUtil.debug("LogCacheManager", "worker IllegalThreadStateException");
                                    logCacheManager.workerStarted = false;
                                }
                            } else {
                                LogUtil.debug("LogCacheManager", "already init");
                            }
                            Unit unit = Unit.INSTANCE;
                        }
                        // Runs whether or not the manager was configured, including after the
                        // break above.
                        LogUtil.debug("LogCacheNode", "CloudService log-dir is: " + file2);
                    }
                }
                return;
            case 1:
                androidx.appcompat.app.d.a this$02 = (androidx.appcompat.app.d.a) this.target;
                Runnable task = (Runnable) this.arg;
                try {
                    // The finally block calls a() on the target even when the task throws, and the
                    // exception still propagates afterwards.
                    task.run();
                } finally {
                    this$02.a();
                }
                return;
            case 2:
                PlayerListenerHolder this$03 = (PlayerListenerHolder) this.target;
                int i = ExoUtil.SDK_INT;
                this$03.listener.this$0.r.m((String) this.arg);
                return;
            case 3:
                PlayerListenerHolder this$04 = (PlayerListenerHolder) this.target;
                DecoderStats decoderStats = (DecoderStats) this.arg;
                synchronized (decoderStats) {
                }
                // After the stats are passed on, the fields T and g0 on the same object are set to
                // null.
                com.google.android.exoplayer2.j.b componentListener = this$04.listener;
                int i2 = ExoUtil.SDK_INT;
                com.google.android.exoplayer2.j jVar = componentListener.this$0;
                jVar.r.i(decoderStats);
                jVar.T = null;
                jVar.g0 = null;
                return;
            case 4:
                BaseGWView.a((BaseGWView) this.target, (Configuration) this.arg);
                return;
            case 5:
                // Resolves the hosts in arg. It first asks the main resolver, then the fallback
                // providers if that gives nothing usable, and reports every outcome through
                // report.
                DnsResolveTask this$05 = (DnsResolveTask) this.target;
                String[] strArr = (String[]) this.arg;
                List<String> hosts = Arrays.asList(strArr);
                List<DnsProvider> list2 = this$05.providers;
                List<String> list3 = this$05.whitelist;
                List<DnsRecord> dnsResults = this$05.resolver.resolve(hosts);
                ArrayList<DnsRecord> arrayList = new ArrayList<>(dnsResults.size());
                // Only records with at least one address are kept. When overallDuration is
                // positive, each kept record is rebuilt with that duration stamped on it. A record
                // with no addresses is reported as a failure and dropped.
                if (dnsResults.size() > 0) {
                    for (DnsRecord dnsRecord : dnsResults) {
                        List<String> list4 = dnsRecord.addresses;
                        if (list4 != null && list4.size() > 0) {
                            if (this$05.overallDuration > 0L) {
                                DnsRecord.Builder builder = dnsRecord.newBuilder();
                                builder.setOverallDuration(this$05.overallDuration);
                                dnsRecord = new DnsRecord(builder);
                            }
                            this$05.report(DnsServiceResult.DNS_SERVICE_SUCCESS, dnsRecord);
                            arrayList.add(dnsRecord);
                        } else {
                            this$05.report(DnsServiceResult.DNS_SERVICE_FAILURE, dnsRecord);
                        }
                    }
                }
                // The fallback runs only when the main resolver kept no record and a provider list
                // exists.
                if (arrayList.size() == 0) {
                    if (list2 != null) {
                        ArrayList<String> arrayList2;
                        // With a whitelist, only whitelisted hosts are sent on; the rest are
                        // logged once as a warning. For example, hosts [a, b] with whitelist [a]
                        // send [a] and warn about [b]. Without a whitelist, all hosts are sent.
                        if (hosts == null) {
                            arrayList2 = null;
                        } else {
                            arrayList2 = new ArrayList<>(hosts);
                            ArrayList<String> rejected = new ArrayList<>(hosts);
                            if (list3 != null) {
                                arrayList2.retainAll(list3);
                                rejected.removeAll(list3);
                                if (rejected.size() > 0) {
                                    DnsLogger.warn("DnsManager", "Found host is not on whitelist, such as: " + rejected);
                                }
                            }
                        }
                        if (arrayList2 != null && arrayList2.size() != 0) {
                            // Providers are tried in list order. The first one that returns any
                            // records ends the loop, even if none of its records has an address,
                            // in which case the result list is empty.
                            for (DnsProvider next : list2) {
                                List<DnsRecord> records = next.resolve(arrayList2);
                                int size = records.size();
                                DnsServiceResult dnsServiceResult = DnsServiceResult.DNS_SERVICE_FAILURE;
                                if (size > 0) {
                                    list = new ArrayList<>(records.size());
                                    for (DnsRecord dnsRecord2 : records) {
                                        List<String> list6 = dnsRecord2.addresses;
                                        if (list6 != null && list6.size() > 0) {
                                            if (this$05.overallDuration > 0L) {
                                                DnsRecord.Builder builder2 = dnsRecord2.newBuilder();
                                                builder2.setOverallDuration(this$05.overallDuration);
                                                dnsRecord2 = new DnsRecord(builder2);
                                            }
                                            list.add(dnsRecord2);
                                            this$05.report(DnsServiceResult.DNS_SERVICE_SUCCESS, dnsRecord2);
                                        } else {
                                            this$05.report(dnsServiceResult, dnsRecord2);
                                        }
                                    }
                                    break;
                                }
                                // A provider that returns nothing gets one failure report per
                                // host, each built from the provider's name and that host.
                                for (String host : arrayList2) {
                                    this$05.report(dnsServiceResult, DnsRecord.create(next.getName(), host));
                                }
                            }
                        }
                    }
                    // Replaces the empty main result with the fallback list, or with null when the
                    // fallback never ran or every provider returned nothing.
                    arrayList = list;
                }
                // The listener is called only with a non-empty list, and each delivered record
                // then gets one ANALYSIS report.
                if (arrayList != null && arrayList.size() > 0) {
                    this$05.listener.onResults(arrayList);
                    for (DnsRecord record : arrayList) {
                        this$05.report(DnsServiceResult.ANALYSIS, record);
                    }
                }
                return;
            case 7:
                View view = (View) this.arg;
                InstallNotifyActivity.b((InstallNotifyActivity) this.target, view);
                return;
            case 9:
                RequestTask action = (RequestTask) this.target;
                PictorialInfoExecutor executor = (PictorialInfoExecutor) this.arg;
                // The action's type picks which runner to launch in a coroutine scope built from
                // ActivityLauncher2.context(). Types 2 and 7, and any type not listed, do nothing.
                switch (((PictorialInfoAction) action).type) {
                    case 0:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new GroupWithPictureRunner(null, action, executor), 3);
                        return;
                    case 1:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new PictureListRunner(null, action, executor), 3);
                        return;
                    case 2:
                    case 7:
                    default:
                        return;
                    case 3:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new GroupListRunner(null, action, executor), 3);
                        return;
                    case 4:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new PictureItemsRunner(null, action, executor), 3);
                        return;
                    case 5:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new SyncStatusRunner(null, action, executor), 3);
                        return;
                    case 6:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new PictureListWithFlagRunner(null, action, executor), 3);
                        return;
                    case 8:
                        // Unlike the other runners, the refresh runner receives only the executor,
                        // not the action.
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new RefreshRunner(executor, null), 3);
                        return;
                }
            case 10:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Handler handler = ProfileInstallerInitializer.b.a(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms. The write is
                // therefore posted on the main looper 5000 to 5999 ms after this runs, for example
                // 5423 ms when nextInt returns 423.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new PostRunnable(6, (Context) this.arg), nextInt + 5000);
                return;
            case 11:
                AudioTrackHolder this$09 = (AudioTrackHolder) this.target;
                int i3 = ExoUtil.SDK_INT;
                com.google.android.exoplayer2.j jVar2 = this$09.listener.this$0;
                // The arg is stored in t0 first, and the same object is then wrapped in a
                // ListenerTask and passed to d with 25.
                PlayerTrackInfo playerTrackInfo = jVar2.t0 = (PlayerTrackInfo) this.arg;
                ListenerTask listenerTask = new ListenerTask(6, playerTrackInfo);
                jVar2.l_2.d(25, listenerTask);
                return;
            case 12:
                AudioTrackHolder this$010 = (AudioTrackHolder) this.target;
                int i4 = ExoUtil.SDK_INT;
                com.google.android.exoplayer2.j jVar3 = this$010.listener.this$0;
                // The stats are stored in f0 before being passed to g, so the stored value is set
                // when g runs.
                DecoderStats decoderStats2 = jVar3.f0 = (DecoderStats) this.arg;
                jVar3.r.g(decoderStats2);
                return;
            case 13:
                Exception error = (Exception) this.arg;
                com.hihonor.adsdk.common.video.exo.b.a.C((com.hihonor.adsdk.common.video.exo.b.a) this.target, error);
                return;
            case 14:
                ErrorHandler.responseErrorStatus((ErrorHandler) this.target, (ErrorStatus) this.arg);
                return;
            default:
                // Any kind not listed above reaches this call, which casts target and arg to the
                // picture-text types.
                com.hihonor.adsdk.picturetextad.d.f.o((com.hihonor.adsdk.picturetextad.d.f) this.target, (BaseAd) this.arg);
                return;
        }
    }
}
