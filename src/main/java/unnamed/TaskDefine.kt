package unnamed

/** The kinds of [ActionTask] that [PictorialInfoExecutor] runs. */
object TaskDefine {
    const val TYPE_PICTURE_ITEMS = 0
    const val TYPE_GROUP_LIST = 1
    const val TYPE_PICTURE_LIST = 2
    const val TYPE_GROUP_WITH_PICTURE = 3
    const val TYPE_REFRESH = 4
    const val TYPE_SYNC_STATUS_TASK = 5
    const val TYPE_PICTURE_LIST_WITH_FLAG = 6
}
