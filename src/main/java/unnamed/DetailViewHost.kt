package unnamed

/**
 * The screen that hosts a picture's child detail view: told when the view shows, hides or changes
 * state, and asked to forget that it came from the detail.
 */
interface DetailViewHost {
    fun onChildViewShow()

    fun onChildViewHide()

    fun onChildViewStateChanged(state: Boolean)

    fun resetDetailState()
}
