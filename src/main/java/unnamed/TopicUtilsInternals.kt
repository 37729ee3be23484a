/*
 * Opens the pictorial detail screen for a topic's articles. Each article is converted into a
 * group, and the list keeps the articles' order, so the position given indexes the same item.
 * Inside one coroutine on the given scope, the list is saved through PictorialManager, an intent
 * is filled with the entry position, source type, title and topic id, and the screen is started
 * for a result. The save runs before the start in that coroutine.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import com.hihonor.android.view.WindowManagerEx
import com.hihonor.android.widget.HwPopupWindow
import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.DialogCancelTopicSubscribeBinding
import com.hihonor.magazine.databinding.PopupViewSubscribeSuccessBinding
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.fromTempToPictorialGroupDto
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.network.logic.model.toPictorialGroupTempDto
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * TopicUtils' topic-detail navigation: no file calls it, and it names intent keys and a request code
 * (`NavigationConstants`) and a string (`pictorialcomplete_vp_list_label`) that no file holds (the
 * detail screen reads its own keys). It stays out of the build (README, part screens).
 */
object TopicUtilsInternals {
    fun navigateToTopicDetail(
        activity: BaseActivity2<*, *>,
        data: List<ArticleDto>?,
        position: Int?,
        viewModelScope: CoroutineScope,
        topicId: String?,
        subTopicTitle: String?
    ) {
        //进入detail页
        val start = data?.map {
            // Each article goes through its temp form into a PictorialGroupDto, one group per
            // article, in the same order.
            fromTempToPictorialGroupDto(it.toPictorialGroupTempDto())
        } as ArrayList<PictorialGroupDto>

        try {
            val intent = Intent()
            // The detail screen is named by its class-name string, so this file needs no
            // compile-time reference to it.
            intent.setClassName(activity, "com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity")
            // launch returns at once, so the catch below covers only building the intent and
            // launching, not the steps inside this block.
            viewModelScope.launch {
                start?.let {
                    // The detail reads the list back from its cache; ACTIVITY_PAGE (a null
                    // position falls back to the first item) points at the entry.
                    PictorialManager.saveDetailList(it)
                }

                val bundle = Bundle()
                bundle.putInt(NavigationConstants.IntentKeys.ACTIVITY_PAGE, position ?: 0)
                bundle.putString(
                    NavigationConstants.IntentKeys.PICTORIAL_FROM_TYPE,
                    NavigationConstants.PictorialFromType.FROM_TOPIC_DETAIL
                )
                // A null subTopicTitle falls back to the list label string as the page title.
                bundle.putString(
                    NavigationConstants.IntentKeys.PICTORIAL_FROM_TYPE_TITLE,
                    subTopicTitle ?: activity.resources.getString(R.string.pictorialcomplete_vp_list_label)
                )
                bundle.putString(NavigationConstants.IntentKeys.PICTORIAL_FROM_TYPE_ID, topicId)
                bundle.putInt(NavigationConstants.IntentKeys.IS_DETAIL_SCROLL_REFRESH, 1)
                intent.putExtras(bundle)
                // The result comes back to the calling activity's onActivityResult under this
                // request code.
                activity.startActivityForResult(intent, NavigationConstants.IntentRequest.REQUEST_CODE_FOR_VISIT_PAGE_DETAIL)
            }
        } catch (error: Exception) {
            // The failure is logged with this message prefix under the "TopicUtils" tag, and no
            // navigation happens.
            ErrorLogger.logException(error, StringBuilder("onItemClick go to pictorial Detail failed:"), "TopicUtils")
        }
    }
}
