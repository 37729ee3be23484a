/*
 * View that binds a BaseGW through the base class and, only for template type "00", installs a
 * GWAdapter built from the same data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

public final class GWView extends BaseGWView<BaseGW> {
    public GWView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView() {
    }

    /**
     * The template type is read before bindData and must be non-null for the equals check. A
     * context that is not an Activity gives the adapter a null Activity.
     */
    public void setGW(BaseGW baseGW) throws IllegalArgumentException {
        String templateType = baseGW.getTemplateType();
        super.bindData(baseGW);
        if (templateType.equals("00")) {
            Context context = this.context;
            if (context instanceof Activity) {
                setAdapter(new GWAdapter(baseGW, (Activity) context));
            } else {
                setAdapter(new GWAdapter(baseGW, (Activity) null));
            }
        }
    }
}
