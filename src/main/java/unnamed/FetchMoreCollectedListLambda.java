/*
 * Coroutine body that posts an already-fetched list of state entries to the view model's
 * collected-list holder. It never suspends, so invokeSuspend completes in one pass and returns
 * Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import kotlin.Unit;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;

import java.util.List;

@DebugMetadata(c = "com.dorbebex.pictorial.main.viewmodel.PictorialDetailActivityViewModel$fetchMoreCollectedList$3", f = "PictorialDetailActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchMoreCollectedListLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PictorialDetailViewModel2 viewModel;

    public final List<PictorialStateInfo> states;

    // Arity 2 matches the (scope, continuation) call made through invoke.
    public FetchMoreCollectedListLambda(Continuation continuation, PictorialDetailViewModel2 pictorialDetailViewModel, List list) {
        super(2, continuation);
        this.viewModel = pictorialDetailViewModel;
        this.states = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance carrying the same view model and list, so one lambda
        // object can be launched more than once.
        return (Continuation<Unit>) (Continuation) new FetchMoreCollectedListLambda(continuation, this.viewModel, this.states);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always runs a new copy, with Unit as its first resume value.
        return ((FetchMoreCollectedListLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the list is published.
        ResultKt.throwOnFailure(obj);
        this.viewModel.getCollectedLiveData().setValue(this.states);
        return Unit.INSTANCE;
    }
}
