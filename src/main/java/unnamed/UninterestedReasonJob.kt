/*
 * Turns the reasons the user picked for disliking an item into four "0"/"1" report flags, then
 * sends one dislike report. Secondary-tab reasons set whether a tag maps to a known channel and
 * whether a content label applies. Recommend reasons set the two content tags.
 */
package unnamed

class UninterestedReasonJob(
    private val uninterestedReasons: ArrayList<ReasonItem>,
    private val activity: BasePictorialActivity<*, *, *>,
    private val pictorial: PictorialGroupData?,
    private val refrId: String,
) {

    suspend fun run() {
        // secondaryTab, contentTag1 and contentTag2 only ever change from "0" to "1". contentLabel
        // is recomputed by each secondary-tab reason that has tags, so the last such reason
        // decides it.
        var secondaryTab = "0"
        var contentLabel = "0"
        var contentTag1 = "0"
        var contentTag2 = "0"
        for (uninterestedReasonItem in uninterestedReasons) {
            val title = uninterestedReasonItem.title
            // Tags are pairs, and this joined text is only used in the log below.
            val uninterestedInfo = uninterestedReasonItem.tags.joinToString { (f, s) -> "$f -> $s" }
            val reasonType = uninterestedReasonItem.type

            LogUtil.d("BasePictorialActivity_TAG", "selectCurrentList: Title: $title Content: $uninterestedInfo Type: $reasonType")
            when (reasonType) {
                ReasonType.SECONDARY_TAB -> {
                    if (uninterestedReasonItem.tags.isNotEmpty()) {
                        // 针对二级tab标签判断是否有二级tab
                        for (itemTag in uninterestedReasonItem.tags) {
                            // Tags with a null id are skipped rather than ending the scan.
                            val tagId = itemTag.first ?: continue
                            // A tag counts as a secondary tab when the activity resolves a channel
                            // name for its id; the first match ends the scan.
                            if (activity.getChannelNameById(tagId) != null) {
                                secondaryTab = "1"
                                break
                            }
                        }

                        // This uses the accumulated secondaryTab, which an earlier reason may have
                        // set. Example: no tag resolves gives "1"; one tag that resolves gives
                        // "0"; two tags with one resolving gives "1".
                        contentLabel = if (secondaryTab == "0") {
                            "1"
                        } else {
                            if (uninterestedReasonItem.tags.size > 1) {
                                "1"
                            } else {
                                "0"
                            }
                        }
                    }
                }
                ReasonType.RECOMMEND -> {
                    if (uninterestedReasonItem.tags.isNotEmpty()) {
                        // contentTag1 marks any tag whose first value is "1", and contentTag2
                        // marks "2". Keeping the old value otherwise lets a flag set by an earlier
                        // reason survive.
                        contentTag1 = if (uninterestedReasonItem.tags.any { (f, _) -> f == "1" }) {
                            "1"
                        } else {
                            contentTag1
                        }
                        contentTag2 = if (uninterestedReasonItem.tags.any { (f, _) -> f == "2" }) {
                            "1"
                        } else {
                            contentTag2
                        }
                    }
                }
                else -> {

                }
            }
        }

        LogUtil.d(
            "BasePictorialActivity_TAG", "onPictorialUninterestedReasonClickEvent secondaryLabel: $secondaryTab" +
                ", contentTags: $contentLabel, tooManySimilarities: $contentTag1, contentDiscomfort: $contentTag2"
        )
        // Read once so the same value is compared and passed below.
        val fromPage: String? = activity.fromSource
        //不感兴趣埋点上报
        if (pictorial != null) {
            // No report is sent when pictorial is null. The page argument is fromSource only when
            // it equals "107", otherwise refrId; the last argument encodes isDisInclined as "1" or
            // "0".
            PictorialReport.reportDislikeReasons(
                activity.spId,
                pictorial.id, pictorial,
                "1",//1:不感兴趣
                secondaryTab,
                contentLabel,
                contentTag1,
                contentTag2,
                if (fromPage == "107") fromPage else refrId,
                if (activity.isDisInclined) "1" else "0"
            )
        }
    }
}
