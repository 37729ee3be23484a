/*
 * Collects system-bar options on a per-activity builder and applies them to the window in a single
 * init call. Each setter only stores its value and returns the builder, so nothing reaches the
 * window until init runs. init then applies, in order: decor fitting, bar colours, light or dark
 * bar content, which bars are shown or hidden, the soft input mode, and the content root's
 * fitsSystemWindows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Styles an activity's system bars: collect the settings with the builder calls, then apply them
 * with {@link #init()}.
 */
public final class StatusBarUtils2 {
    private final Activity activity;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    /**
     * Colour resource ids, null until set; when one is null, init leaves that bar's current colour
     * alone.
     */
    private Integer statusBarColorRes;
    private Integer navigationBarColorRes;
    /**
     * True asks for the light bar appearance, which draws dark icons meant for a light background.
     */
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    /**
     * Defaults to showing all bars, so init calls show when hideBar was never used.
     */
    private BarFlag barFlag = BarFlag.FLAG_SHOW_BAR;
    /**
     * When false, init leaves the window's soft input mode as it is.
     */
    private boolean keyboardEnable;

    private StatusBarUtils2(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils2 with(Activity activity) {
        return new StatusBarUtils2(activity);
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public StatusBarUtils2 fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarUtils2 fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public StatusBarUtils2 statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    public StatusBarUtils2 navigationBarColor(int colorRes) {
        this.navigationBarColorRes = colorRes;
        return this;
    }

    public StatusBarUtils2 statusBarDarkFont(boolean dark) {
        this.statusBarDarkFont = dark;
        return this;
    }

    public StatusBarUtils2 navigationBarDarkIcon(boolean dark) {
        this.navigationBarDarkIcon = dark;
        return this;
    }

    public StatusBarUtils2 hideBar(BarFlag flag) {
        this.barFlag = flag;
        return this;
    }

    public StatusBarUtils2 keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** The action bar sits in the content: nothing more to set for the bars. */
    public StatusBarUtils2 supportActionBar(boolean support) {
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // In full screen the content draws behind the bars; otherwise the decor keeps the content
        // clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, !fullScreen);
        if (statusBarColorRes != null) {
            // ContextCompat turns the resource id into a colour int for the activity.
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        if (navigationBarColorRes != null) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(statusBarDarkFont);
        controller.setAppearanceLightNavigationBars(navigationBarDarkIcon);
        // Only one flag is kept, so exactly one branch runs. The default branch shows all system
        // bars, which also undoes an earlier hide.
        switch (barFlag) {
            case FLAG_HIDE_STATUS_BAR:
                controller.hide(WindowInsetsCompat.Type.statusBars());
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                controller.hide(WindowInsetsCompat.Type.navigationBars());
                break;
            case FLAG_HIDE_BAR:
                controller.hide(WindowInsetsCompat.Type.systemBars());
                break;
            default:
                controller.show(WindowInsetsCompat.Type.systemBars());
                break;
        }
        if (keyboardEnable) {
            // ADJUST_RESIZE lets the window shrink for the keyboard; the mode is never reset when
            // keyboardEnable is false.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The first child of android.R.id.content is the activity's own layout root. It is null
        // before setContentView, and the check skips it then, so this step only takes effect when
        // init runs after setContentView.
        View content = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
