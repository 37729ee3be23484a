package unnamed

/** A screen that answers what the user does on its picture pages (clicks, favourite, more, slides). */
interface PictorialEventListener {
    fun onPictorialEvent(event: PictorialEvent)
}
