package unnamed

/**
 * Default touch policy of PartTouchHwToolbar: no sheet state, so the toolbar takes touches only
 * over its action view and navigation button.
 */
object TouchPolicyDefaults {
    val NONE: () -> Any = { Unit }
}
