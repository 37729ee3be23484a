package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.YoYoActivity;

/**
 * One click listener type shared by several toolbars' back buttons; kind chooses the action and
 * target must be of the type that case casts to.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackNavigationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            case 7:
            case 15:
                // A settings page's toolbar arrow: back, as the back key does.
                ((android.app.Activity) target).onBackPressed();
                return;
            case 9:
                YoYoActivity.invokeGoBackClick((YoYoActivity) target, view);
                return;
            default:
                return;
        }
    }
}
