package unnamed;

/**
 * Which system bars {@link StatusBarUtils2#hideBar} hides.
 */
public enum BarFlag {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
