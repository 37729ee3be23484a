/*
 * A root view that binds a PictureTextExpressGWImpl through setGW and routes clicks on
 * caller-registered start buttons into the base view's click handling. Each button is tagged as a
 * start button and given a start type, and clicks are bracketed by the instrumentation enter and
 * exit hooks. The lifecycle overrides only defer to the base class.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.GWRootView;
import com.hihonor.magazine.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CommonUtils;
import androidx.annotation.Keep;
import unnamed.PictureTextExpressGWImpl;

@Keep
@NBSInstrumented
public final class PictureTextGWRootView extends GWRootView<PictureTextExpressGWImpl> {

    private static final String LOG_TAG = "PictureTextGWRootView";

    public PictureTextGWRootView(Context context) {
        super(context);
    }

    public PictureTextGWRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Anything other than a PictureTextExpressGWImpl, null included, is ignored, and the current
     * binding and layout stay untouched.
     */
    public void setGW(PictureTextExpressGW gw) {
        if (!(gw instanceof PictureTextExpressGWImpl)) {
            return;
        }
        bindData((PictureTextExpressGWImpl) gw);
        requestLayout();
    }

    public void registerStartButtonClickListener(View view,
                                                 View.OnClickListener onClickListener) {
        // Uses start type 0 when the caller gives none.
        registerStartButtonClickListener(view, onClickListener, 0);
    }

    public void registerStartButtonClickListener(
            View view,
            final View.OnClickListener onClickListener,
            int startType) {
        if (view == null) {
            CommonUtils.logWarnFormatted(LOG_TAG, "registerStartButtonClickListener view is null.");
            return;
        }
        // click type 1 marks a start button
        view.setTag(R.id.attributionsdk_common_click_type_tag, 1);
        view.setTag(R.id.attributionsdk_common_start_type_tag, startType);
        // Without a listener the click still reaches triggerClick, so the base handling runs; only
        // the caller's own callback is skipped.
        if (onClickListener == null) {
            view.setOnClickListener(this::triggerClick);
            CommonUtils.logWarnFormatted(LOG_TAG, "registerStartButtonClickListener onClickListener is null.");
        } else {
            view.setOnClickListener(v -> onStartButtonClick(this, onClickListener, v));
        }
    }

    /** A start button's click with the caller's listener (the shared click listener's case 5 too). */
    public static void onStartButtonClick(PictureTextGWRootView root, View.OnClickListener onClickListener, View v) {
        // The base handling in triggerClick finishes before the caller's listener runs. Because
        // triggerClick brackets itself with the same hooks, the enter and exit calls nest one
        // level here.
        NBSActionInstrumentation.onClickEventEnter(v);
        root.triggerClick(v);
        onClickListener.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void triggerClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        super.triggerClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
