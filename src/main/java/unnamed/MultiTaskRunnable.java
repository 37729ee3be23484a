/*
 * Runs one of several deferred jobs, chosen by an integer kind fixed at construction, with two
 * untyped references whose real types depend on that kind. Kind 5 sends a queued operation either
 * straight to the executor's database or into a coroutine on the shared dispatcher. Kind 6 only
 * checks and casts its message. Kind 7 decides whether the pictorial pager shows a silent guide.
 * Each branch casts target and arg itself, so a kind paired with the wrong objects fails with a
 * ClassCastException when run.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.view.GuideSetupAction;
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; only kinds 5, 6 and 7 do any work.
     */
    public final int type;
    /**
     * First object; its type is set by the kind: an OpTask for 5, a RequestTask for 6, the pager
     * helper for 7.
     */
    public final Object target;
    /**
     * Second object; the executor for kind 5, the visitor for kind 6 and the activity for kind 7.
     */
    public final Object arg;

    /**
     * Stores the kind and both objects as given; nothing is checked until run.
     */
    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 5:
                // The operation's code and payload are read below, while the executor supplies the
                // database and is passed to each coroutine body.
                OpTask message = (OpTask) this.target;
                OpExecutor opExecutor = (OpExecutor) this.arg;
                Intrinsics.checkNotNull(opExecutor, "this$0");
                OpTask request = message;
                // Operation codes outside 4 to 21 are silently ignored. Some codes are handled
                // inline on the data source, while the others are launched as coroutines on the
                // dispatcher.
                switch (request.code) {
                    case 4:
                        opExecutor.getDatabase().updateFirstPic(null);
                        return;
                    case 5:
                        opExecutor.getDatabase().resetInitializingState();
                        return;
                    case 6:
                        // Each coroutine branch builds a fresh scope on the shared dispatcher and
                        // passes both the task and the executor into its body.
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagSequenceRunner(message, opExecutor), 3);
                        return;
                    case 7:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new StringTupleRunner(message, opExecutor), 3);
                        return;
                    case 8:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagOnlyRunnerA(message, opExecutor), 3);
                        return;
                    case 9:
                        opExecutor.getDatabase().cleanBrightDirtyData();
                        return;
                    case 10:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagOnlyRunnerB(message, opExecutor), 3);
                        return;
                    case 11:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagOnlyRunnerC(message, opExecutor), 3);
                        return;
                    case 12:
                        opExecutor.getDatabase().deleteOverTimePictorial();
                        return;
                    case 13:
                        // For code 13 the payload must be an Integer or null; any other type
                        // throws ClassCastException here.
                        opExecutor.getDatabase().initialize((Integer) request.payload);
                        return;
                    case 14:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new StringArrayCheckRunner(message, opExecutor), 3);
                        return;
                    case 15:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagOnlyRunnerD(message, opExecutor), 3);
                        return;
                    case 16:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new FlagOnlyRunnerE(message, opExecutor), 3);
                        return;
                    case 17:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new BooleanStringCheckRunner(message, opExecutor), 3);
                        return;
                    case 18:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new StateInfoRunner(message, opExecutor), 3);
                        return;
                    case 19:
                        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.dispatcher()), null, null, new StringTokenRunner(message, opExecutor), 3);
                        return;
                    case 20:
                        opExecutor.getDatabase().resetAllData();
                        return;
                    case 21:
                        opExecutor.getDatabase().recycledPictorial();
                        return;
                    default:
                        return;
                }
            // Kind 5 never falls through into this case, since every branch of the inner switch
            // returns.
            case 6:
                RequestTask pendingMessage = (RequestTask) this.target;
                Intrinsics.checkNotNull(pendingMessage, "$message");
                Intrinsics.checkNotNull((TaskVisitor) this.arg, "this$0");
                // The cast requires the message to be a DetailActionTask, otherwise run throws
                // ClassCastException.
                DetailActionTask handledMessage = (DetailActionTask) pendingMessage;
                return;
            case 7:
                PictorialViewPagerHelper pictorialViewPagerHelper = (PictorialViewPagerHelper) this.target;
                Intrinsics.checkNotNull(pictorialViewPagerHelper, "this$0");
                PictorialActivity pictorialActivity = (PictorialActivity) this.arg;
                Intrinsics.checkNotNull(pictorialActivity, "$activity");
                PictorialGroupData pictorialGroupDetailed = pictorialViewPagerHelper.pictorialData;
                // A missing group and a null description both become an empty string, so the
                // emptiness check below covers each case.
                String description = pictorialGroupDetailed != null ? pictorialGroupDetailed.getDescription() : null;
                String contentUrl = description == null ? "" : description;
                if (TextUtils.isEmpty(contentUrl)) {
                    Logger2.d("PictorialViewPagerHelper", "showGuide contentUrl is empty");
                    return;
                }
                // Built before the state check but invoked only when the guide manager is idle.
                GuideSetupAction guideSetupAction = new GuideSetupAction(pictorialActivity, pictorialActivity, pictorialViewPagerHelper);
                GuideManagerImpl guideManagerImpl = pictorialActivity.getGuideManager();
                guideManagerImpl.getClass();
                Logger2.d("GuideManagerImpl", "setNewSilentGuide; " + guideManagerImpl.state);
                // Only an IDLE manager starts the guide; it is moved to NEW_SILENT before the
                // action runs, and any other state drops the request without notice.
                if (guideManagerImpl.state == GuideManagerImpl.GuideState.IDLE) {
                    guideManagerImpl.setState(GuideManagerImpl.GuideState.NEW_SILENT);
                    guideSetupAction.invoke();
                    return;
                }
                return;
            default:
                // Kinds 0 to 4 and the rest were library internals, moved out (README, ads).
                return;
        }
    }
}
