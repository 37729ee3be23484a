/*
 * Fills the given intent with picture-group data and extra keys, then starts it from the activity
 * with a slide-in-from-bottom animation. Lists of more than 100 entries go to
 * PictorialManager.saveDetailList instead of the intent extras.
 */
package unnamed

import android.content.Intent
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "TopicUtils"

suspend fun launchDetail(
    dtoList: ArrayList<PictorialGroupDto>,
    intent: Intent,
    dataIndex: Int?,
    topicGroupId: String?,
    fromPage: String,
    activity: BaseActivity2<*, *>
) {
    // Large lists are saved aside instead of being put into the intent
    if (dtoList.size > 100) {
        TAG.d("save to file size ${dtoList.size}")
        // The save runs on the IO dispatcher and is awaited, so the activity starts only after it
        // returns. For example, 101 items take this path, while 100 go into the intent.
        withContext(Dispatchers.IO) {
            PictorialManager.saveDetailList(dtoList)
        }
    } else {
        intent.putParcelableArrayListExtra("magazine_link_data", dtoList)
    }

    intent.putExtra("magazine_link_data_index", dataIndex)
    // When topicGroupId is null, this key is left out of the intent entirely.
    topicGroupId?.let {
        intent.putExtra("magazine_link_topic_group_id", it)
    }
    intent.putExtra("magazine_link_from_page", fromPage)
    intent.putExtra("magazine_link_is_from_topic", true)
    activity.startActivity(intent)
    activity.overridePendingTransition(com.hihonor.magazine.R.anim.slide_in_bottom, 0)
}
