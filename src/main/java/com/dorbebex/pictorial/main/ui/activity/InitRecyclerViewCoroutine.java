/*
 * Coroutine body that sizes the empty view of TopicHistoryIssuesActivity's list from measured
 * layout, installs that view on the adapter hidden, and puts the activity into its initial load
 * state. invoke builds a fresh instance through create and runs invokeSuspend right away. The body
 * has no suspension point, so it finishes within that single call.
 */
package com.dorbebex.pictorial.main.ui.activity;

import android.view.View;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import unnamed.LogUtil;

@DebugMetadata(c = "com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity$initRecyclerView$2$2", f = "TopicHistoryIssuesActivity.kt", l = {}, m = "invokeSuspend")
public final class InitRecyclerViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Activity that the body reads and changes; create hands the same activity to each new
    // instance.
    public final TopicHistoryIssuesActivity activity;

    public InitRecyclerViewCoroutine(TopicHistoryIssuesActivity activity, Continuation<? super InitRecyclerViewCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InitRecyclerViewCoroutine(this.activity, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((InitRecyclerViewCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        TopicHistoryIssuesActivity topicHistoryIssuesActivity = this.activity;
        // Empty view height is the list's measured height minus the bottom bar's, e.g. 1800 - 200
        // = 1600; each height reads 0 until its view has been measured.
        int measuredHeight = topicHistoryIssuesActivity.getBinding().rvHistoryIssueList.getMeasuredHeight();
        int measuredHeight2 = topicHistoryIssuesActivity.getBinding().bottomBar.getRoot().getMeasuredHeight();
        topicHistoryIssuesActivity.setEmptyViewHeight(measuredHeight - measuredHeight2);
        LogUtil.info("TopicHistoryIssuesActivity_TAG", StringsKt.trimIndent(new StringBuilder("rv measured height: ").append(measuredHeight).append(",\n                        bar height: ").append(measuredHeight2).append(",\n                        calc height: ").append(topicHistoryIssuesActivity.getEmptyViewHeight()).append("\n                        ").toString()));
        topicHistoryIssuesActivity.getAdapter().setEmptyView(topicHistoryIssuesActivity.createEmptyView(topicHistoryIssuesActivity));
        // INVISIBLE hides the new empty view but keeps its space in the layout.
        topicHistoryIssuesActivity.getAdapter().getEmptyView().setVisibility(View.INVISIBLE);
        // The load state is set last, after the empty view exists and is hidden.
        topicHistoryIssuesActivity.updateLoadState(TopicHistoryIssuesActivity.LoadState.LOAD_INIT.INSTANCE);
        return Unit.INSTANCE;
    }
}
