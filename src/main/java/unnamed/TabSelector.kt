package unnamed

/** A screen that is told which option of a tab bar the user picked. */
object TabSelector {
    interface OnTabChangeListener {
        fun onOptionSelected(index: Int)
    }
}
