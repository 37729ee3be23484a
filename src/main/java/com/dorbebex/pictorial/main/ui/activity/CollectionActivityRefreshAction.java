/*
 * Wraps a captured CollectionActivity as a no-argument callback whose invoke calls
 * retryLoadMore(true) and returns Unit; the activity is fixed at construction and never replaced.
 */
package com.dorbebex.pictorial.main.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CollectionActivityRefreshAction extends Lambda implements Function0 {
    public final CollectionActivity activity;

    public CollectionActivityRefreshAction(CollectionActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = CollectionActivity.defaultIndex;
        this.activity.retryLoadMore(true);
        return Unit.INSTANCE;
    }
}
