package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.biz.widgets.IssueCollectionAd10BarView
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.abs

// The issue collection screen's own listeners, which no file holds (the screen names them).

/** The toolbar's back arrow (kind 1) closes the screen; the no-data page's reload button (kind 0) loads the first page again. */
class ToolbarClickListener(
    private val activity: PictorialIssueCollectionActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            activity.finish()
            return
        }
        activity.binding.layoutNoData.root.visibility = View.GONE
        activity.binding.layoutLoading.llLoading.visibility = View.VISIBLE
        activity.viewModel.loadIssueCollection(activity.groupId)
    }
}

/** The root's insets (kind 5): the content, laid out behind the status bar, is padded back below it. */
class InsetsDispatcher(
    private val kind: Int,
    private val target: Any
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 5) {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        }
        return insets
    }
}

/** The title bar's title and subscribe button show once the topic header has scrolled away. */
class ScrollBinderListener(
    private val activity: PictorialIssueCollectionActivity
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        activity.setBottomBarVisible(abs(verticalOffset) >= appBarLayout.totalScrollRange)
    }
}

/** The subscribe or unsubscribe result: the topic's new state and the two subscribe buttons. */
class SubscribeCallback(
    private val activity: PictorialIssueCollectionActivity,
    private val topicId: Int
) : Callback2<Boolean> {
    override fun onResult(result: Result<Boolean>) {
        activity.lifecycleScope.launch {
            result.onSuccess {
                activity.topicSubscribed = it
                activity.updateSubscribeButtons()
            }.onFailure {
                LogUtil.d("PictorialIssueCollectionActivity2", "subscribe topic $topicId failed: ${it.message}")
            }
        }
    }
}

/** The view model's loading signal shows (true) or hides the loading view while the screen is created. */
internal suspend fun PictorialIssueCollectionActivity.observeTopicStatus(flow: Flow<Any?>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect {
            binding.layoutLoading.llLoading.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }
}

/**
 * The issue list's header: the issue's banner ad bar (SettingsClickHandler's kind 3 holder: its
 * close hides the bar and hands the click on to the screen's listener).
 */
class IssueCollectionHeaderView(context: Context) : FrameLayout(context) {
    class Binding(@JvmField val adBarView: IssueCollectionAd10BarView)

    @JvmField
    val binding = Binding(IssueCollectionAd10BarView(context, null))

    init {
        addView(binding.adBarView)
    }

    fun bindAd(ad: BaseExpressAd, adType: Int, listener: View.OnClickListener) {
        binding.adBarView.bindView(ad, adType, SettingsClickHandler(3, this, listener))
    }

    /** Taps on the header itself (outside the ad bar) go to [listener]. */
    fun setOnEmptyHeaderClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}

/** The issue collection follows the user's subscriptions (TopicListCallback 0): its topic's state and buttons. */
class UpdateIssuesAction(
    private val list: List<*>,
    private val activity: PictorialIssueCollectionActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        activity.topicSubscribed = list.contains(activity.topicId)
        activity.updateSubscribeButtons()
        return Unit
    }
}

/** The topic history follows the user's subscriptions (TopicListCallback 1): its topic's state and buttons. */
class LoadHistoryIssuesAction(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val activity: TopicHistoryIssuesActivity,
    private val list: List<*>
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        activity.subscribed = list.contains(activity.topicId)
        activity.updateSubscribeButtons()
        return Unit
    }
}
