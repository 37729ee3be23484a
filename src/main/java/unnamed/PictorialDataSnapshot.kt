package unnamed

/**
 * The viewers' groups as their pager last held them, by id: the main viewer's and the detail's page
 * listeners replace it on each page selection with copies of the adapter's groups.
 */
object PictorialDataSnapshot {
    @Volatile
    var groups: Map<String, PictorialGroupData> = emptyMap()
        private set

    fun update(list: List<Pair<String, PictorialGroupData>>) {
        groups = list.toMap()
    }
}
