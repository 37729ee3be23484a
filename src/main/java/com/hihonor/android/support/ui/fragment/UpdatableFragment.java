/*
 * Abstract base for home-tab fragments that can be preloaded, refreshed and given a list of items
 * to render. Subclasses may store AsyncTask handles in the three protected fields, and onDestroy
 * cancels any non-null one. The pause, view-created, visibility-hint and hidden-change callbacks
 * each call super first and then report the event to the tracking helper.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * fragment whose content can be preloaded, refreshed and updated with a list of items.
 *
 * @param <T>
 *            data item type
 */
public abstract class UpdatableFragment<T> extends Fragment {
    /**
     * preload task
     */
    protected AsyncTask preloadTask;

    /**
     * refresh task
     */
    protected AsyncTask refreshTask;

    /**
     * request task
     */
    protected AsyncTask requestTask;

    /**
     * Load content ahead of display; implementations may do nothing.
     */
    public abstract void preload();

    public abstract void refresh();

    /**
     * Render the given items; implementations decide whether to use the argument or their own
     * state.
     */
    public abstract void viewUpdate(List<T> data);

    /**
     * Cancels each non-null task with interruption allowed, so that no background result arrives
     * after destruction. Null handles are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (preloadTask != null) {
            preloadTask.cancel(true);
        }
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        FragmentTrackHelper.onFragmentViewCreated(this, view, args);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
