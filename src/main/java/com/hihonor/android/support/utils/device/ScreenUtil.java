package com.hihonor.android.support.utils.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hihonor.android.support.utils.grid.ColumnSystem;

/**
 * Screen utility
 */
public class ScreenUtil {
    private static final String TAG = "ScreenUtil";

    private static final int DEFAULT_SIZE = 0;

    /**
     * Zero marks these cached values as not yet read.
     */
    static int screenWidth = DEFAULT_SIZE;
    static int screenHeight = DEFAULT_SIZE;
    static double scale;

    /**
     * screen size 320
     */
    public static final int WIDTH_320 = 320;
    /**
     * screen size 600
     */
    public static final int WIDTH_600 = 600;
    /**
     * screen size 840
     */
    public static final int WIDTH_840 = 840;

    /**
     * HEIGHT_WIDTH_MIN_RATIO_TAHITI
     */
    public static final double HEIGHT_WIDTH_MIN_RATIO_TAHITI = 0.75;

    /**
     * HEIGHT_WIDTH_MAX_RATIO_TAHITI
     */
    public static final double HEIGHT_WIDTH_MAX_RATIO_TAHITI = 1.33;

    private static final int HEIGHT_WIDTH_RATIO_TAHITI_PRECISION = 100;

    /**
     * Initialize the screen metrics
     *
     * @param context context
     */
    public static void init(Context context) {
        // Metrics are read once; later calls keep the first values even after rotation or a
        // display change.
        if (screenWidth == DEFAULT_SIZE || screenHeight == DEFAULT_SIZE) {
            scale = context.getResources().getDisplayMetrics().density;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * convert dip
     *
     * @param dpValue dpValue
     * @return pixels
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * convert px
     *
     * @param pxValue pxValue
     * @return dip value
     */
    public static int px2dip(float pxValue) {
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * px2sp
     *
     * @param pxValue pxValue
     * @return sp
     */
    public static int px2sp(float pxValue) {
        // Uses the same display density as px2dip, so for the same input it returns the same
        // value.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Get the current screen width or height
     *
     * @param context context
     * @param isWidth If true, the screen width is returned;
     *                otherwise, the screen height is returned.
     * @return the current screen width or height
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        // A null context or missing window service yields 0, which callers treat as unknown.
        if (context == null) {
            return DEFAULT_SIZE;
        }
        Object obj = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(obj instanceof WindowManager)) {
            return DEFAULT_SIZE;
        }
        // From Android R the maximum window bounds are used; older versions fall back to the
        // resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect size = ((WindowManager) obj).getMaximumWindowMetrics().getBounds();
            return isWidth ? size.width() : size.height();
        } else {
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            return isWidth ? display.widthPixels : display.heightPixels;
        }
    }

    /**
     * In landscape mode
     *
     * @param context context
     * @return true: in landscape mode
     * false: in portrait mode
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the device is a mobile phone
     */
    public static boolean isPhone() {
        // An unreadable property returns the empty default, so neither isPhone nor isPad is true.
        String device = SystemUtil.SystemPropertiesInvoke.get(
                "ro.build.characteristics", "");
        return "default".equals(device);
    }

    /**
     * Whether the device is a pad
     */
    public static boolean isPad() {
        String device = SystemUtil.SystemPropertiesInvoke.get(
                "ro.build.characteristics", "");
        return "tablet".equals(device);
    }

    /**
     * Whether the current screen size is folding in half
     *
     * @param context context
     * @return true: Unfolding; false: Not unfolding
     */
    public static boolean isUnfoldedState(Context context) {
        if (context == null) {
            return false;
        }
        int width = getScreenSize(context, true);
        int height = getScreenSize(context, false);
        // A zero size would divide by zero below, so it is reported as folded.
        if (width == DEFAULT_SIZE || height == DEFAULT_SIZE) {
            return false;
        }
        // The height to width ratio is rounded to two decimals, e.g. 2480 / 2200 = 1.127, which
        // becomes 1.13.
        double ratio = (double) Math.round((float) height / width * HEIGHT_WIDTH_RATIO_TAHITI_PRECISION)
                / HEIGHT_WIDTH_RATIO_TAHITI_PRECISION;
        // Both bounds are exclusive, so a ratio of exactly 0.75 or 1.33 counts as not unfolded.
        if (ratio > HEIGHT_WIDTH_MIN_RATIO_TAHITI && ratio < HEIGHT_WIDTH_MAX_RATIO_TAHITI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * get grid width
     *
     * @param configuration config
     * @param columnCount column count
     * @return grid width
     */
    public static int getWidthWithGridColumn(Configuration configuration, int columnCount) {
        if (configuration == null) {
            return -1;
        }
        // Width breakpoints: below 600dp use 4 columns and 24dp margins, below 840dp use 8 and
        // 32dp, otherwise 12 and 48dp.
        int screenWidthDp = configuration.screenWidthDp;
        int column = 4;
        int marginHorizontal = 24;
        if (screenWidthDp < WIDTH_600) {
            column = 4;
            marginHorizontal = 24;
        } else if (screenWidthDp < WIDTH_840) {
            column = 8;
            marginHorizontal = 32;
        } else {
            column = 12;
            marginHorizontal = 48;
        }

        ColumnSystem columnSystem = new ColumnSystem(column, 12,
                marginHorizontal);
        // The result is in dp, matching screenWidthDp.
        return columnSystem.width(screenWidthDp, columnCount);
    }

    /**
     * getSingleButtonDefaultWidth
     *
     * @param configuration configuration
     * @return defalt button width
     */
    public static int getSingleButtonDefaultWidth(Configuration configuration) {
        // The button spans 2, 3 or 4 grid columns by breakpoint; the dp width is converted to
        // pixels.
        int screenWidthDp = configuration.screenWidthDp;
        int width = 48;
        if (screenWidthDp < WIDTH_600) {
            width = getWidthWithGridColumn(configuration, 2);
        } else if (screenWidthDp < WIDTH_840) {
            width = getWidthWithGridColumn(configuration, 3);
        } else {
            width = getWidthWithGridColumn(configuration, 4);
        }
        return dip2px(width);
    }

    /**
     * getSingleButtonDefaultWidth
     *
     * @param ctx context
     * @return defalt button width
     */
    public static int getSingleButtonDefaultWidth(Context ctx) {
        if (ctx == null) {
            return -1;
        }
        return getSingleButtonDefaultWidth(ctx.getResources().
                getConfiguration());
    }

    /**
     * getSingleButtonMaxWidth
     *
     * @param configuration configuration
     * @return max button width
     */
    public static int getSingleButtonMaxWidth(Configuration configuration) {
        // The maximum width spans 4, 6 or 8 grid columns by breakpoint, twice the default span.
        int screenWidthDp = configuration.screenWidthDp;
        int width = 0;
        if (screenWidthDp < WIDTH_600) {
            width = getWidthWithGridColumn(configuration, 4);
        } else if (screenWidthDp < WIDTH_840) {
            width = getWidthWithGridColumn(configuration, 6);
        } else {
            width = getWidthWithGridColumn(configuration, 8);
        }
        return dip2px(width);
    }

    /**
     * getSingleButtonMaxWidth
     *
     * @param ctx ctx
     * @return max button width
     */
    public static int getSingleButtonMaxWidth(Context ctx) {
        if (ctx == null) {
            return -1;
        }
        return getSingleButtonMaxWidth(ctx.getResources().
                getConfiguration());
    }

    /**
     * updateView
     *
     * @param configuration configuration
     * @param view view
     */
    public static void updateView(Configuration configuration, View view) {
        if (configuration == null || view == null) {
            Log.i(TAG, "configuration or view is null. update view width cancel");
            return;
        }
        ViewGroup.LayoutParams p = view.getLayoutParams();
        int screenWidthDp = configuration.screenWidthDp;
        int buttonWidth = 48;
        int marginHorizontal = 24;
        if (screenWidthDp < WIDTH_600) {
            // Full width minus the margins and the extra 48dp added below, e.g. 360dp gives 216dp.
            buttonWidth = dip2px(screenWidthDp - 4 * marginHorizontal - 48);
            marginHorizontal = 24;
        } else if (screenWidthDp < WIDTH_840) {
            // Integer division truncates, e.g. 700dp gives (468 / 8) * 6 + 120 = 58 * 6 + 120 =
            // 468dp.
            buttonWidth = dip2px((screenWidthDp - 232) / 8 * 6 + 120);
            marginHorizontal = 32;
        } else {
            buttonWidth = dip2px(
                    (screenWidthDp - 360) / 12 * 8 + 168);
            marginHorizontal = 48;
        }
        // Margins and the extra 48dp are converted separately and added to the already converted
        // button width, so rounding happens twice.
        p.width = dip2px(marginHorizontal * 2 + 48) + buttonWidth;
        view.setLayoutParams(p);
    }

    /**
     * updateView
     *
     * @param ctx ctx
     * @param view view
     */
    public static void updateView(Context ctx, View view) {
        // Null inputs cancel the update and leave the view's layout params untouched.
        if (view == null || ctx == null) {
            Log.i(TAG, "context or view is null. update view width cancel");
            return;
        }
        updateView(ctx.getResources().
                getConfiguration(), view);
    }
}
