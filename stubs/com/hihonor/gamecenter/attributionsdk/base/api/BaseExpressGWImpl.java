/*
 * Stand-in for the game centre SDK's rendered game promotion (the game centre is not rebuilt): a
 * game (BaseGWImpl over its BaseHnInfo) with the view that shows it.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.view.View;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

public abstract class BaseExpressGWImpl extends BaseGWImpl implements BaseExpressGW {
    protected BaseGWView baseGWView;
    protected int mRenderType;

    public BaseExpressGWImpl(BaseGWView baseGWView, BaseHnInfo hnInfo) {
        super(hnInfo);
        this.baseGWView = baseGWView;
    }

    public void setRenderType(int renderType) {
        mRenderType = renderType;
    }

    public View getExpressGWView() {
        return baseGWView;
    }

    public void release() {
        if (baseGWView != null) {
            baseGWView.release();
        }
        baseGWView = null;
    }
}
