/* Stand-in for the game centre SDK's internal minified icon holder (the game centre is not
 * rebuilt) that the app's minifier merged into DispatchRunnable5 (kind 1); no caller in the app
 * reaches it. Called members only. */
package unnamed

import android.widget.ImageView

class GameIconBinder {
    class Holder(@JvmField val iconView: ImageView)
}
