/* Stand-in for the UI kit's theme helper (outside SDK): a widget's context gets the widget's theme
 * overlay when the app theme does not set the widget's style attribute. */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ThemeUtil {
    private ThemeUtil() {
    }

    public static Context wrap(Context context, int styleAttr, int themeRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(styleAttr, value, true)) {
            return context;
        }
        return new ContextThemeWrapper(context, themeRes);
    }
}
