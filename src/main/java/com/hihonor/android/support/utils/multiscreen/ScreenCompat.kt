/*
 * Works out a responsive layout grid from the current window and derives sizes from it. Each query
 * measures the window through WindowManager, falling back to DisplayMetrics when that gives an
 * empty rectangle, divides the pixel width by density to get dp, and buckets it at 600 and 840 dp
 * into a 4, 8 or 12 column grid. That grid size then picks the margin, gutter, column span or
 * per-bucket value, with dp converted to px by the same density. Nothing is cached except one
 * volatile Application, which init records lazily and which stands in as the context for
 * system-service lookups when none is given.
 */
package com.hihonor.android.support.utils.multiscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import com.hihonor.android.support.utils.device.ScreenUtil
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ScreenCompat {
    /**
     * App Large 栏的 Column 列宽。
     */
    const val COLUMN_LARGE = 8

    /**
     * App Medium 栏的 Column 列宽。
     */
    const val COLUMN_MEDIUM = 6

    /**
     * App Small 栏的 Column 列宽。
     */
    const val COLUMN_SMALL = 4

    /**
     * 栅格规则数量（small、medium、large）。
     */
    const val GRID_SIZE = 3

    /**
     * App 栅格的间距（未处理屏幕密度）。
     */
    const val GUTTER = 12

    /**
     * App 12 栏栅格。
     */
    const val LARGE = 12

    /**
     * App Large 栏 (>=840dp) 下的 margin，未处理屏幕密度。
     */
    const val MARGIN_LARGE = 24

    /**
     * App Medium 栏 (>=600dp) 下的 margin，未处理屏幕密度。
     */
    const val MARGIN_MEDIUM = MARGIN_LARGE

    /**
     * App Small 栏 (<600dp) 下的 margin，未处理屏幕密度。
     */
    const val MARGIN_SMALL = 16

    /**
     * App Medium 栏 (600~839dp) 下 8 栏栅格。
     */
    const val MEDIUM = 8

    /**
     * App Small 栏 (<600dp) 下 4 栏栅格。
     */
    const val SMALL = 4

    /**
     * Separator for the "small:medium:large" strings read by parseIntParam.
     */
    const val COLON = ":"

    /**
     * 未配置的参数值。
     */
    const val RESOURCES = -1

    /**
     * 无法获取屏幕密度时的默认宽高，单位：dp。
     */
    const val SCREEN_DEFAULT = 360

    /**
     * Large 栏 (>=840dp) 下 12 栏栅格。
     */
    const val SCREEN_LARGE = 840

    /**
     * Medium 栏 (600~839dp) 下 8 栏栅格。
     */
    const val SCREEN_MEDIUM = 600

    /**
     * Written only by init, under double-checked locking. It is volatile so that a value written
     * on one thread is seen by readers on other threads.
     */
    @Volatile
    private var application: Application? = null

    /**
     * 将 small、medium、large 写入数组的前三位。
     */
    @JvmStatic
    @JvmOverloads
    fun applyArrayConfig(
        array: IntArray,
        small: Int,
        medium: Int = small,
        large: Int = medium
    ) {
        // Arrays shorter than three are left untouched without error. With the default arguments,
        // applyArrayConfig(a, 5) writes 5,5,5 and applyArrayConfig(a, 5, 7) writes 5,7,7.
        if (array.size >= GRID_SIZE) {
            array[0] = small
            array[1] = medium
            array[2] = large
        }
    }

    @JvmStatic
    @JvmOverloads
    fun calcColumnWidth(
        context: Context,
        margin: Int = getMargin(context),
        gutter: Int = getGutter(context)
    ): Float {
        val gridSize = getGridSize(context)
        // Example: a 1080 px wide window at density 3 is 360 dp, so the grid is 4 columns, the
        // margin is 48 px and the gutter is 36 px. That gives 1080 - 96 - 3*36 = 876 px, and 876 /
        // 4 = 219.0 per column.
        val width: Int =
            getScreenWidth(context) - margin * 2 - (gridSize - 1) * gutter
        return (width * 1.0 / gridSize).toFloat()
    }

    //region Rules 规则适配
    @JvmStatic
    @JvmOverloads
    fun calcParam(
        context: Context,
        array: IntArray,
        fallback: Int = RESOURCES
    ): Int {
        // Missing entries take the fallback rather than the previous entry. So [10, 20] gives
        // large = -1 with the default fallback, not 20, unlike the generic overload's defaults.
        return calcParam(
            context,
            if (array.isNotEmpty()) array[0] else fallback,
            if (array.size > 1) array[1] else fallback,
            if (array.size > 2) array[2] else fallback
        )
    }

    /**
     * @return 一般用于 px 参数值，根据规则返回对应数值。
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any?> calcParam(context: Context, small: T, medium: T = small, large: T = medium): T {
        // Only 8 and 12 select medium and large. Any other value, including 4, returns small.
        return when (getGridSize(context)) {
            MEDIUM -> medium
            LARGE -> large
            else -> small
        }
    }

    /**
     * 适合分栏内容
     */
    @JvmStatic
    @JvmOverloads
    fun calcViewWidth(
        context: Context,
        columnSpan: Int = getColumnSpan(context),
        margin: Int = getMargin(context),
        gutter: Int = getGutter(context)
    ): Float {
        val columnWidth = calcColumnWidth(context, margin, gutter)
        val realColumnSpan = columnWidth * columnSpan
        val gutterCount = columnSpan - 1
        // Continuing the 219 px example, a span of 4 gives 876 + 3*36 = 984 px, which is the
        // window width minus both margins. A span of 0 would make the gutter count negative, so it
        // is clamped to 0.
        return realColumnSpan + (if (gutterCount < 0) 0 else gutterCount) * gutter
    }

    @JvmStatic
    @JvmOverloads
    fun getCutout(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        val activity = asActivity(context)
        var result = 0
        // Returns 0 unless the context resolves to an Activity, that Activity is not in
        // multi-window mode, and the cutout flag is set.
        if (activity != null && !isInMultiWindowMode(context) && isCutout) {
            val windowInsets = WindowInsetsCompat(
                ViewCompat.getRootWindowInsets(
                    activity.window.decorView
                )
            )
            val cutout =
                windowInsets.displayCutout
            if (cutout != null) {
                // The cutout may lie on any edge depending on rotation, so the largest of the four
                // safe insets is taken.
                var rotation = cutout.safeInsetTop
                val otherRotations = intArrayOf(
                    cutout.safeInsetLeft, cutout.safeInsetRight, cutout.safeInsetBottom
                )
                for (rotation1 in otherRotations) {
                    rotation = Math.max(rotation, rotation1)
                }
                result = rotation
            }

            // Without a cutout inset, system window insets are used instead. For example, top 80
            // and bottom 200 give max(|80-200|, 80) = 120.
            if (result <= 0) {
                val insets: WindowInsets? = windowInsets.toWindowInsets()
                if (insets != null && insets.systemWindowInsets != null) {
                    result = Math.max(
                        Math.abs(
                            insets.systemWindowInsets.top - insets.systemWindowInsets.bottom
                        ),
                        insets.systemWindowInsets.top
                    )
                }
            }
        }
        return result
    }
    //endregion

    //region 源属性信息
    /**
     * @return 根据屏幕布局获取当前栅格大小。
     */
    @JvmStatic
    @JvmOverloads
    fun getGridSize(context: Context?, resources: Resources? = context?.resources): Int {
        // Builds a full GridStyle on every call only to read its size.
        return getGridStyle(context, resources).getSize()
    }

    /**
     * @return 获取当前的布局的多屏配置参数信息。
     * @see GridStyle
     */
    @JvmStatic
    @JvmOverloads
    fun getGridStyle(context: Context?, resources: Resources? = context?.resources): GridStyle {
        // Has the side effect of recording the Application on first use.
        context?.let { init(it) }
        // A null Resources gives density 0. That forces the 360 dp default below, which is the
        // small grid.
        val density = resources?.displayMetrics?.density ?: 0F
        val windowScreen = getScreenByWindowManager(context)
        val screen =
            if (windowScreen.width() <= 0) getScreenByDisplay(resources) else windowScreen
        // The conversion truncates. For example, 1080 px at density 2.75 is 392.7, which becomes
        // 392 dp.
        val widthDip = if (density > 0) (screen.width() / density).toInt() else SCREEN_DEFAULT
        val heightDip = if (density > 0) (screen.height() / density).toInt() else SCREEN_DEFAULT
        // Values below 600, including 0 or negative, fall to SMALL. 600 to 839 is MEDIUM, and 840
        // or more is LARGE.
        val size = when (widthDip) {
            in SCREEN_MEDIUM until SCREEN_LARGE -> MEDIUM
            in SCREEN_LARGE..Int.MAX_VALUE -> LARGE
            else -> SMALL
        }
        val style = GridStyle(size)
        style.setWidth(screen.width(), widthDip)
        style.setHeight(screen.height(), heightDip)
        // Margin and gutter use the same Resources density, so a null Resources yields 0 px for
        // both.
        style.setMargin(getMargin(resources, size))
        style.setGutter(getGutter(resources))
        return style
    }
    //endregion

    //region 衍生属性信息
    /**
     * @return 栅格间距，单位：px。
     */
    @JvmStatic
    fun getGutter(context: Context?): Int {
        return getPixel(context, GUTTER)
    }

    /**
     * @return 栅格间距，单位：px。
     */
    @JvmStatic
    fun getGutter(res: Resources?): Int {
        return getPixel(res, GUTTER)
    }

    /**
     * @return 获取基于当前布局的边界宽度，单位：px。
     */
    @JvmStatic
    fun getMargin(context: Context?): Int {
        // Measures the grid first and then picks the margin for that grid.
        return getMargin(context, getGridSize(context))
    }

    /**
     * @return 获取基于指定栅格的边界宽度，单位：px。
     */
    @JvmStatic
    fun getMargin(context: Context?, gridSize: Int): Int {
        return getMargin(context?.resources, gridSize)
    }

    /**
     * @return 获取基于指定栅格的边界宽度，单位：px。
     */
    @JvmStatic
    fun getMargin(resources: Resources?, gridSize: Int): Int {
        // MEDIUM and LARGE share 24 dp because MARGIN_MEDIUM equals MARGIN_LARGE. Every other
        // size, including unexpected values, gets 16 dp.
        val dipMargin = when (gridSize) {
            MEDIUM, LARGE -> MARGIN_LARGE
            else -> MARGIN_SMALL
        }
        return getPixel(resources, dipMargin)
    }

    /**
     * @return 将 dip 转换为 px。
     */
    @JvmStatic
    fun getPixel(context: Context?, dip: Int): Int {
        return getPixel(context?.resources, dip)
    }

    /**
     * @return 将 dip 转换为 px。
     */
    @JvmStatic
    fun getPixel(resources: Resources?, dip: Int): Int {
        // A null Resources gives density 0, so the result is (0 + 0.5).toInt() = 0. Example: 12 dp
        // at density 2.75 is 33.0 + 0.5, which gives 33. Adding 0.5 rounds half up only for
        // non-negative products, since toInt truncates toward zero.
        val density = resources?.displayMetrics?.density ?: 0F
        return (dip * density + 0.5).toInt()
    }

    /**
     * @return 将 dip 转换为 px，+0.5 为四舍五入。
     */
    @JvmStatic
    fun getPixel(res: Resources, dip: Float): Int {
        // Unlike the Int overloads, this needs non-null Resources and has no zero-density path.
        return (dip * res.displayMetrics.density + 0.5).toInt()
    }

    /**
     * @return 将 dip 转换为 px，+0.5 为四舍五入。
     */
    @JvmStatic
    fun getPixel(context: Context, dip: Float): Int {
        return getPixel(context.resources, dip)
    }

    /**
     * @return 获取窗口高度，获取规则：WindowManager > DisplayMetrics。
     */
    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        // Phones in the 8 column grid use the DisplayMetrics height instead of the window
        // measurement.
        if (ScreenUtil.isPhone() && getGridSize(context) == MEDIUM) {
            return getScreenHeightForVisibleArea(context)
        }

        val realSize: Rect = getScreenByWindowManager(context)
        // Falls back to DisplayMetrics when the window rectangle has zero or negative height.
        return if (realSize.height() <= 0) getScreenByDisplay(context?.resources).height() else realSize.height()
    }

    /**
     * @return 获取窗口宽度，获取规则：WindowManager > DisplayMetrics。
     */
    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?, isCutout: Boolean = isCutout(context)): Int {
        val isMultiWindowMode: Boolean = isInMultiWindowMode(context)
        val realSize: Rect = getScreenByWindowManager(context)
        var width: Int = realSize.width()
        // Subtracts a cutout only when the Activity does not lay out into the cutout, is not in
        // multi-window mode, and the window is wider than tall.
        if (!isCutout && !isMultiWindowMode && realSize.width() > realSize.height()) {
            val activity = asActivity(context)
            if (activity != null) {
                val windowInsets = WindowInsetsCompat(
                    ViewCompat.getRootWindowInsets(
                        activity.window.decorView
                    )
                )
                val cutout = windowInsets.displayCutout
                // The largest safe inset is removed from the width, since its edge varies with
                // rotation.
                if (windowInsets.isVisible(WindowInsetsCompat.Type.displayCutout()) && cutout != null) {
                    var rotation = cutout.safeInsetTop
                    val otherRotations = intArrayOf(
                        cutout.safeInsetLeft, cutout.safeInsetRight, cutout.safeInsetBottom
                    )
                    for (rotation1 in otherRotations) {
                        rotation = Math.max(rotation, rotation1)
                    }
                    width -= rotation
                }
            }
        }
        // A width of zero or less, including after the subtraction, is replaced by the
        // DisplayMetrics width.
        return if (width <= 0) getScreenByDisplay(context?.resources).width() else width
    }
    //endregion

    //region API 兼容层
    @JvmStatic
    fun getColumnSpan(context: Context): Int {
        // Maps grids of 4, 8 and 12 columns to spans of 4, 6 and 8. For example, content spans 8
        // of 12 columns on large windows.
        return when (getGridSize(context)) {
            MEDIUM -> COLUMN_MEDIUM
            LARGE -> COLUMN_LARGE
            else -> COLUMN_SMALL
        }
    }
    //endregion

    //region Helper 工具方法
    /**
     * @return 通过 [init] 记录的 [Application]，未初始化时为 null。
     *
     * @see Application
     */
    @JvmStatic
    fun app(): Application? {
        // Stays null until init has been given a context whose applicationContext is an
        // Application.
        return application
    }

    /**
     * @return 将上下文转换为 Activity。
     */
    @JvmStatic
    fun asActivity(context: Context?): Activity? {
        context?.let { init(it) }
        var item: Context? = context
        // Unwraps only one ContextWrapper level. An Activity wrapped twice or more returns null.
        if (item !is Activity && item is ContextWrapper) {
            item = item.baseContext
        }
        return if (item is Activity) item else null
    }

    /**
     * @return [DisplayManager]。
     */
    @JvmStatic
    fun getDisplayManager(context: Context?): DisplayManager? {
        // Falls back to the recorded Application when the context is null. Returns null if neither
        // exists or the service is not a DisplayManager.
        val service = (context ?: app())?.getSystemService(Context.DISPLAY_SERVICE)
        return if (service is DisplayManager) service else null
    }

    /**
     * @return 获取 DisplayMetrics 中的屏幕信息。
     */
    private fun getScreenByDisplay(resources: Resources?): Rect {
        val display = resources?.displayMetrics
        return if (display != null) {
            Rect(0, 0, display.widthPixels, display.heightPixels)
        } else Rect()
    }

    /**
     * @return 获取当前窗口的信息。
     */
    private fun getScreenByWindowManager(context: Context?): Rect {
        val manager: WindowManager? = getWindowManager(context)
        var metrics: Rect? = null
        if (manager != null) {
            // From API 30 the current window's bounds are used. Older versions read the real
            // metrics of the default display, which cover the whole display including system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                metrics = manager.currentWindowMetrics.bounds
            } else {
                val display = DisplayMetrics()
                manager.defaultDisplay.getRealMetrics(display)
                metrics = Rect(0, 0, display.widthPixels, display.heightPixels)
            }
        }
        // An empty Rect (width and height 0) tells callers to fall back to DisplayMetrics.
        return metrics ?: Rect()
    }

    /**
     * @return 获取去除虚拟按键后的窗口高度。
     */
    @JvmStatic
    fun getScreenHeightForVisibleArea(context: Context?): Int {
        // The resources' DisplayMetrics height excludes areas such as navigation bars.
        val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
        if (displayMetrics != null) {
            return displayMetrics.heightPixels
        }
        // Reached only when the context or its resources are null. A null context measures as the
        // 4 column grid, so getScreenHeight does not route back here.
        return getScreenHeight(context)
    }

    /**
     * @return [WindowManager] 当前应用的 [WindowManager]。
     */
    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? {
        val service = (context ?: app())?.getSystemService(Context.WINDOW_SERVICE)
        return if (service is WindowManager) {
            service
        } else null
    }

    @JvmStatic
    fun init(context: Context) {
        // The first Application seen wins. If applicationContext is not an Application, the field
        // stays null and later calls try again.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    val temp = context.applicationContext
                    if (temp is Application) {
                        application = temp
                    }
                }
            }
        }
    }

    @JvmStatic
    fun isCutout(context: Context?): Boolean {
        val activity = asActivity(context)
        var isCutout = false
        if (activity != null) {
            // Any mode other than DEFAULT and NEVER counts as laying out into the cutout, for
            // example SHORT_EDGES.
            val mode: Int = activity.window.attributes.layoutInDisplayCutoutMode
            isCutout =
                mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT && mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        return isCutout
    }

    /**
     * @return 是否为原生多窗口环境下的小窗。
     */
    @JvmStatic
    fun isFreeformWindow(context: Context?): Boolean {
        // Matches marker substrings, ignoring case, in the Configuration's toString output.
        return isWindowingModeContains(
            context,
            "hwMultiwindow-freeform",
            "hnMultiwindow-freeform"
        )
    }

    /**
     * @return 是否当前应用开启多窗模式。
     */
    @JvmStatic
    fun isInMultiWindowMode(context: Context?): Boolean {
        val activity = asActivity(context)
        return if (activity != null) activity.isInMultiWindowMode() else false
    }

    /**
     * @return 当前应用是否处于画中画模式。
     */
    @JvmStatic
    fun isInPictureInPictureMode(context: Context?): Boolean {
        val activity: Activity? = asActivity(context)
        return if (activity != null) activity.isInPictureInPictureMode() else false
    }

    /**
     * @return 是否系统小窗。
     */
    @JvmStatic
    fun isMagicWindow(context: Context?): Boolean {
        return isWindowingModeContains(
            context,
            "hw-magic-window",
            "hn-magic-window"
        )
    }

    /**
     * @return 是否为原生多窗口环境下的主窗口。
     */
    @JvmStatic
    fun isPrimaryWindow(context: Context?): Boolean {
        return isWindowingModeContains(
            context,
            "hwMultiwindow-primary",
            "hnMultiwindow-primary"
        )
    }

    //endregion
    @JvmStatic
    fun isWindowingModeContains(context: Context?, vararg input: String): Boolean {
        if (context != null) {
            var result = false
            val configuration: String = context.resources.configuration.toString()
            for (key in input) {
                // Uses a non-short-circuit or, so a match on any one key makes the result true.
                result = result or configuration.contains(key, true)
            }
            return result
        }
        return false
    }

    @JvmStatic
    fun parseIntParam(param: String): IntArray {
        // Entries start as -1, the "not configured" marker, and a blank or empty string returns
        // them unchanged.
        val parseRules = intArrayOf(RESOURCES, RESOURCES, RESOURCES)
        var count = 0
        if (param.isNotEmpty() && !param.isBlank()) {
            var index = 0
            // Segments after the third are ignored. A non-numeric segment is skipped by
            // runCatching without counting, and its slot keeps -1.
            for (temp in param.split(COLON)) {
                val value = temp
                if (index in 0..2 && value.isNotEmpty()) {
                    runCatching {
                        parseRules[index] = value.toInt()
                        count++
                    }
                }
                index++
            }
            // Copies the previous value forward by indexing with the parsed count. "10:20" becomes
            // [10, 20, 20]. "10::30" parses to [10, -1, 30] with a count of 2, and since slot 2
            // already holds 30 the result stays [10, -1, 30].
            while (count < GRID_SIZE) {
                if (count > 0 && parseRules[count] == RESOURCES) {
                    parseRules[count] = parseRules[count - 1]
                }
                count++
            }
        }
        return parseRules
    }
}
