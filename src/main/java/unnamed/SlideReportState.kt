package unnamed

/** Where the main viewer's last reported slide was: its slot and its picture's place in the group. */
object SlideReportState {
    @Volatile
    var lastSlotIndex = 0

    @Volatile
    var lastPictureIndex = 0
}
