/*
 * Stand-in for the game centre SDK's view of a game promotion (the game centre is not rebuilt):
 * it holds its game, shows the game's template through an adapter when one is set, and a click
 * opens the game's page in the game centre, else in the app market (DeeplinkManage).
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

import unnamed.GWAdapter;

public abstract class BaseGWView<T extends BaseGW> extends FrameLayout {
    protected final Context context;
    protected T mGW;

    public BaseGWView(Context context) {
        this(context, null, 0);
    }

    public BaseGWView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGWView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public abstract void initView();

    public T getGW() {
        return mGW;
    }

    public void bindData(T gw) {
        mGW = gw;
    }

    /** Shows the game's template made by the adapter; a click on it opens the game. */
    public void setAdapter(GWAdapter adapter) {
        removeAllViews();
        View item = adapter.createView(getContext());
        item.setOnClickListener(this::triggerClick);
        addView(item);
    }

    /** A click on the promotion: the game's listener hears of it and the game's page opens. */
    public void triggerClick(View view) {
        if (mGW == null) {
            return;
        }
        if (mGW.getGWListener() != null) {
            mGW.getGWListener().onClicked();
        }
        DeeplinkManage.startDeeplink(getContext(), mGW.getGmDplinkUrl(), mGW.getMakDplinkUrl(),
                HnGW.get().getCfg().getpName(), true);
    }

    /** A registered part's click: the promotion's click, then the part's own listener. */
    public static void handleClick(BaseGWView<?> gwView, View.OnClickListener listener, View view) {
        gwView.triggerClick(view);
        listener.onClick(view);
    }

    public void release() {
        mGW = null;
    }
}
