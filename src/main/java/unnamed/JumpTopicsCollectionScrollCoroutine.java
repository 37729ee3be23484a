/*
 * Runs a coroutine body that loads channel data into the activity's view model, using the current
 * data of the activity's pictorial view-pager helper. It never suspends and returns Unit. invoke()
 * builds a fresh instance through create() and runs its body at once with Unit. Each instance is
 * bound to one activity, which create() passes on to the copy.
 */
package unnamed;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper;

/**
 * @see PictorialActivity#jumpTopicsCollectionScroll
 */
@DebugMetadata(
        c = "com.dorbebex.pictorial.main.ui.activity.PictorialActivity$jumpTopicsCollectionScroll$1",
        f = "PictorialActivity.kt",
        l = {},
        m = "invokeSuspend")
public final class JumpTopicsCollectionScrollCoroutine extends SuspendLambda implements Function2 {

    // The activity whose view model and view holder are read when the body runs.
    public final PictorialActivity activity;

    public JumpTopicsCollectionScrollCoroutine(PictorialActivity completion,
                                               Continuation<? super JumpTopicsCollectionScrollCoroutine> continuation) {
        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super(2, (Continuation) continuation);
        this.activity = completion;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to CoroutineScope and p2 to a continuation; the casts throw if other types
        // are passed.
        return ((JumpTopicsCollectionScrollCoroutine)
                create((CoroutineScope) p1, (Continuation<? super Unit>) p2)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                           Continuation<?> continuation) {
        // The value argument is ignored; the new instance only needs the activity and
        // continuation.
        return (Continuation<Unit>)
                new JumpTopicsCollectionScrollCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result carries a failure, so the load runs only on success.
        ResultKt.throwOnFailure(result);
        PictorialActivity pictorialActivity = this.activity;
        // The holder is cast to PictorialViewPagerHelper, which throws if the activity holds
        // another kind of helper.
        PictorialDetailViewHelper.loadChannelData(pictorialActivity.getViewModel(),
                ((PictorialViewPagerHelper)
                        pictorialActivity.getPictorialViewHolder()).getCurrentData());
        return Unit.INSTANCE;
    }
}
