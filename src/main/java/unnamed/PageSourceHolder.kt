package unnamed

/**
 * The page that opened a magazine screen ("magazine_link_from_page") mapped to the page's source
 * id in reports (the same table as PictorialDetailActivity's own).
 */
object PageSourceHolder {
    val sources: Map<String, String> = mapOf(
        "pictorial_topic_collection_activity" to "118",
        "116" to "116",
        "pictorial_topic_collection_view" to "117",
        "pictorial_favor" to "106",
        "pictorial_collection" to "108",
        "pictorial_topic_history_collection" to "115",
        "pictorial_page" to "100",
        "pictorial_gallery" to "104",
        "guess_like_list" to "101",
        "pictorial_topic_slide" to "114",
    )
}
