package unnamed

/**
 * The kind of terminal the app runs on, as the program reads it three ways:
 * [DeviceUtil.deviceType] (the detail page's animations: this class's own subclasses),
 * [TerminalTypeProvider.get] (the list's layout: [Layout]) and [DeviceUtil.getTerminalType] (the
 * terminal reported to the game centre: [Device]). The callers switch over each set exhaustively.
 */
sealed class TerminalType {
    object Standard : TerminalType()
    object Wide : TerminalType()
    object Folded : TerminalType()
    object FoldedWide : TerminalType()
    object FoldedSmall : TerminalType()
    object Pad : TerminalType(), Layout

    sealed interface Layout
    object Phone : Layout, Device
    object FoldFolded : Layout
    object FoldExpanded : Layout
    object FoldLandscape : Layout
    object PadLandscape : Layout

    sealed interface Device
    object PhoneLarge : Device
    object Foldable : Device
    object FoldableLarge : Device
    object Tablet : Device
    object TabletLarge : Device
    object LargeScreen : Device
}
