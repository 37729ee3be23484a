/*
 * Wraps a captured TopicHistoryIssuesActivity as a no-argument callback that calls
 * retryLoadMore(true) and returns Unit, typed as Function0<Unit> rather than a raw Function0.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TopicHistoryRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final TopicHistoryIssuesActivity activity;

    public TopicHistoryRefreshAction(TopicHistoryIssuesActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        this.activity.retryLoadMore(true);
        return Unit.INSTANCE;
    }
}
