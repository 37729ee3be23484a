package unnamed

/**
 * The issue page's collection as its article clicks report it (MultiClickListener's item click):
 * the collection's id, the report's source page, and the topic's group.
 */
class IssueCollectionData(
    @JvmField val collectionId: String?,
    @JvmField val topic: PictorialGroupData?,
)
