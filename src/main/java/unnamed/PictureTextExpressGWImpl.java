/*
 * Builds the express view lazily. The first getExpressGWView call made while no view exists and
 * the render type is 0 creates a full-size GWView bound to a new BaseGWImpl over the same info,
 * and the superclass then returns the stored view. release drops the activity, so a later build
 * falls back to the SDK's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

public final class PictureTextExpressGWImpl extends BaseExpressGWImpl implements PictureTextExpressGW {
    /**
     * Set from outside; when it is null, the view is built with the context from HnGW.
     */
    public Activity activity;

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl
    public final View getExpressGWView() {
        if (this.baseGWView == null && this.mRenderType == 0) {
            Context context = this.activity;
            if (context == null) {
                context = HnGW.get().getContext();
            }
            BaseGWImpl baseGWImpl = new BaseGWImpl(this.hnInfo);
            GWView gwView = new GWView(context, null, 0);
            gwView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gwView.setGW(baseGWImpl);
            this.baseGWView = gwView;
        }
        return super.getExpressGWView();
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl
    public final void release() {
        super.release();
        // Cleared after the superclass release, so this object no longer holds the activity.
        this.activity = null;
    }

    public PictureTextExpressGWImpl(BaseGWView baseGWView, BaseHnInfo baseHnInfo) {
        super(baseGWView, baseHnInfo);
    }
}
