/*
 * Holds the suspended state of the view model's fetchTagAdList coroutine: the last resumed value,
 * the state-machine label and a saved view model. On resumption, invokeSuspend stores the value
 * and calls fetchTagAdList again, passing this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.dorbebex.pictorial.main.viewmodel.PictorialDetailTagAdViewModel", f = "PictorialDetailTagAdViewModel.kt", l = {36,
        41}, m = "fetchTagAdList")
public final class TagAdListContinuation extends ContinuationImpl {
    public final PictorialDetailTagAdViewModel repository;
    public Object result;
    // Holds the resumption point; invokeSuspend sets its sign bit before re-entering the function.
    public int label;
    public PictorialDetailTagAdViewModel page;

    public TagAdListContinuation(PictorialDetailTagAdViewModel pictorialDetailTagAdViewModel, Continuation continuation2) {
        super(continuation2);
        this.repository = pictorialDetailTagAdViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed so the suspend function continues from its saved label
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on this path; the re-entered call is handed this continuation
        // as its second argument.
        return this.repository.fetchTagAdList(null, this);
    }
}
