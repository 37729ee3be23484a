/*
 * Reads the application configuration on every call, so the result follows rotation and unfolding.
 */
package unnamed

import android.content.res.Configuration

/** The list's layout class of this terminal: phone, a foldable's folded/expanded/landscape screen, or a pad's. */
object TerminalTypeProvider {

    @JvmStatic
    fun get(): TerminalType.Layout {
        val config = AppContextHolder.getContext().resources.configuration
        val landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when {
            // Foldables are checked before tablets, so a foldable never gives Pad.
            DeviceUtil.isFoldable() -> when {
                // Any screen that is not large counts as folded, in either orientation.
                !ActivityUtil.isLargeScreen() -> TerminalType.FoldFolded
                landscape -> TerminalType.FoldLandscape
                else -> TerminalType.FoldExpanded
            }
            ActivityUtil.isTablet() -> if (landscape) TerminalType.PadLandscape else TerminalType.Pad
            else -> TerminalType.Phone
        }
    }
}
