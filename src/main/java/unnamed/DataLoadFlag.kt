package unnamed

/**
 * The detail view model's load result signal (adLoadSignal): the flag (-1 no more, -2 failed,
 * 0 otherwise) with the picture and group it is about, as dealLoadDataFlag emits it and the view
 * helper's DetailDataLoadJob reads it.
 */
data class DataLoadFlag(val flag: Int, val id: String, val name: String)
