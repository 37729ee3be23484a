/*
 * Stand-in for the game centre SDK's template adapter (the game centre is not rebuilt): the
 * picture-text template of a game, its name and its brief.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.magazine.R;

public final class GWAdapter {
    private final BaseGW gw;

    public GWAdapter(BaseGW gw, Activity activity) {
        this.gw = gw;
    }

    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.gw_picture_text, null);
        ((TextView) view.findViewById(R.id.gw_app_name)).setText(gw.getAppName());
        ((TextView) view.findViewById(R.id.gw_brief)).setText(gw.getBrief());
        return view;
    }
}
