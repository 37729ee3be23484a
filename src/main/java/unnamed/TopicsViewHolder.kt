/*
 * Binds a topic card in a RecyclerView: background image, title, description, one issue's time tag
 * and article list, a subscribe button, and gestures reported to the pictorial listener. With a
 * lifecycle owner, each bind registers a subscription-change listener under a random tag, and the
 * owner's destruction unregisters it; onSubscriptionChanged redraws the button through
 * initSubscribe. useIssueDateOnly selects the nearest issue rather than the first. The companion
 * holds page values shared by all holders and shows the host's top menu once per holder.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.GestureDetector
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.TopicHistoryArticleActivity
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * View holder of a topic pictorial card
 */
@NBSInstrumented
class TopicsViewHolder(
    val binding: TopicsViewBinding,
    private val pictorialClickListener: PictorialEventListener,
    loadListener: PictorialEventListener?,
    private val lifecycleOwner: LifecycleOwner?,
    private val useIssueDateOnly: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by showTopMenuOnImageLoaded, so the host's top menu is shown at most once for this
     * holder, even across rebinds.
     */
    private var topMenuShown = false

    var topicInfo: TopicInfoVo? = null

    /**
     * Drives the button's text, colors and icon in initSubscribe; it is recomputed on every bind
     * and every subscription change.
     */
    var isSubscribed = false

    /**
     * Starts at -1, but bind sets it to null when neither the item id nor its link resolves to a
     * topic group.
     */
    var topicId: Int? = -1

    /**
     * A tag exists only when a lifecycle owner is given, so both registration in bind and removal
     * on destroy happen only in that case.
     */
    private val listenerTag: String? = if (lifecycleOwner != null) {
        PictorialTopicManager.generateRandomId("TopicsPictorialViewHolder")
    } else {
        null
    }

    init {
        // The observer is added once per holder, while bind may run many times; ON_DESTROY is the
        // only place the tagged listener is removed.
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                listenerTag?.let {
                    LogUtil.d("TopicsPictorialViewHolder", "unregister on subscription changed listener tag: $it")
                    PictorialTopicManager.unregisterOnUserSubscriptionChangeListener(it)
                }
            }
        })

        // pageSource and pageCode live in the companion, so each new holder overwrites the values
        // seen by every other holder.
        pageSource = when (itemView.context) {
            is PictorialActivity -> (itemView.context as PictorialActivity).getPageSource()
            is TopicHistoryArticleActivity -> "115"
            else -> ""
        }

        pageCode = if (itemView.context is PictorialActivity) {
            "120"
        } else {
            "116"
        }
    }

    /**
     * Rebinds the card from itemInfo: topicId, isSubscribed and topicInfo are recomputed each
     * time, while topMenuShown and listenerTag persist across binds. setPictorialLoading is handed
     * to the image-load listener.
     */
    fun bind(itemInfo: PictorialGroupData, setPictorialLoading: (Boolean) -> Unit) {
        val loadedListener = SubscribedColorActionLoader(this, setPictorialLoading)
        val topicInfoVo = itemInfo.topicInfo
        // An empty URL is passed when no swipe image is configured; the image is requested at the
        // full screen width and the dp_314 height.
        val image = topicInfoVo?.templateConfig?.swipeConfig?.image ?: ""
        val width = ActivityUtil.getScreenSize().width
        val height = binding.image.context.resources.getDimensionPixelSize(R.dimen.dp_314)
        // The same bgColor is parsed twice, giving separate drawables for the placeholder and the
        // last image-loader argument.
        val placeholder: GradientDrawable =
            TopicUtils.parseTopicBackground(topicInfoVo?.templateConfig?.swipeConfig?.bgColor)
        ImageLoader.loadImage(
            binding.image,
            image,
            width,
            height,
            placeholder,
            TopicUtils.parseTopicBackground(topicInfoVo?.templateConfig?.swipeConfig?.bgColor),
            loadedListener
        )

        binding.title.text = itemInfo.title
        binding.label.text = itemInfo.topicInfo?.description

        if (useIssueDateOnly) {
            itemInfo.topicInfo?.let { topicVo ->
                val index = TopicUtils.findNearestIssueIndex(topicVo.issues)
                LogUtil.d("TopicsPictorialViewHolder", "findNearestIssue index = $index")

                // Cleared first, so a recycled card shows no old time tag or articles when no
                // nearest issue is found (a negative index).
                binding.timePeriod.text = ""
                binding.recyclerView.adapter = null
                if (index >= 0) {
                    binding.timePeriod.setTimePeriodText(topicVo, index)
                    // setTimePeriodText checks the index itself; this second check guards the
                    // direct issues[index] read below.
                    if (index < topicVo.issues.size) {
                        val issue = topicVo.issues[index]
                        LogUtil.d(
                            "TopicsPictorialViewHolder",
                            "findNearestIssue articles.size: ${issue.articles.size}"
                        )
                        binding.bindArticles(itemInfo, issue.articles)

                        // The new-issue check runs only once the card is attached: at once if it
                        // already is, otherwise through TopicIssueAttachListener when it attaches.
                        // Here the result is only logged.
                        if (binding.root.isAttachedToWindow) {
                            val isNew = PictorialTopicManager.checkIsTopicNewIssue(issue.id, issue.issueDate)
                            LogUtil.d(
                                "TopicsPictorialViewHolder",
                                "topic pictorial exposed: id: ${issue.id}, date: ${issue.issueDate}, isNew: $isNew"
                            )
                        } else {
                            binding.root.addOnAttachStateChangeListener(
                                TopicIssueAttachListener(
                                    binding.root,
                                    issue
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // Without useIssueDateOnly the first issue is always shown; an empty issue list leaves
            // the article list with no adapter.
            itemInfo.topicInfo?.let { topicVo ->
                binding.timePeriod.setTimePeriodText(topicVo, 0)
                binding.recyclerView.adapter = null
                if (topicVo.issues.isNotEmpty()) {
                    binding.bindArticles(itemInfo, topicVo.issues[0].articles)
                }
            }
        }

        LogUtil.d("TopicsPictorialViewHolder", "listenerTag: $listenerTag")
        // Registers on every bind under the same tag, with a fresh SubscriptionChangeListener
        // wrapping this holder.
        listenerTag?.let {
            PictorialTopicManager.registerOnUserSubscriptionChangeListener(
                it,
                SubscriptionChangeListener(this)
            )
        }

        // Tries the item id first; if it maps to no topic group, it falls back to the groupId
        // query parameter of linkUrl. Either lookup gives a pair whose first value is the topic
        // id.
        topicId = TopicUtils.findTopicGroup(itemInfo.id)?.first
        if (topicId == null) {
            topicId = itemInfo.linkUrl?.let { Uri.parse(it).getQueryParameter("groupId") }?.let { TopicUtils.findTopicGroup(it) }?.first
        }
        isSubscribed = PictorialTopicManager.isTopicSubscribed(topicId)
        LogUtil.d("TopicsPictorialViewHolder", "$topicId isSubscribed: $isSubscribed")

        topicInfo = itemInfo.topicInfo
        // topicInfo must be set before initSubscribe, which reads its swipeConfig for the button
        // color.
        initSubscribe(binding)
        binding.subscribeLayout.setOnClickListener(ViewClickListener(18, this))

        // A new detector and touch listener replace the previous ones on each bind, so the gesture
        // callbacks capture the current itemInfo.
        val gestureDetector = GestureDetector(
            binding.root.context,
            // The card's taps go to the viewer as a picture's do (PictorialImageStateView's gestures).
            PictorialGestureListener().apply {
                onItemClick = { pictorialClickListener.onPictorialEvent(PictorialEvent(PictorialEventType.CLICK_PICTURE, itemInfo)) }
                onItemDoubleClick = { pictorialClickListener.onPictorialEvent(PictorialEvent(PictorialEventType.DOUBLE_CLICK, itemInfo, point = it)) }
                onItemLongPress = { pictorialClickListener.onPictorialEvent(PictorialEvent(PictorialEventType.LONG_PRESS, itemInfo, point = it)) }
            }
        ).apply { setIsLongpressEnabled(true) }
        binding.root.setOnTouchListener(GestureTouchListener(gestureDetector, 1))
    }

    /**
     * Does nothing for a null topic, an empty issue list or an index outside the list, leaving the
     * earlier text in place. With useIssueDateOnly the raw issueDate is shown. Otherwise slashes
     * in issueDate become dots and issueYear plus a dot is prefixed. The result fills the
     * time-period string resource.
     */
    private fun TextView.setTimePeriodText(topicVo: TopicInfoVo?, index: Int) {
        if (topicVo == null) {
            return
        }
        if (topicVo.issues.isEmpty()) {
            return
        }
        if (index >= 0 && topicVo.issues.size > index) {
            val issue = topicVo.issues[index]
            topicVo.templateConfig.swipeConfig?.timeTagColor?.let { timeTagColor ->
                TopicUtils.setRoundedCornerColor(this, timeTagColor, 6f, false)
            }

            val date = if (useIssueDateOnly) {
                issue.issueDate
            } else {
                "${issue.issueYear}." + issue.issueDate.replace("/", ".")
            }
            text = context.getString(R.string.hn_pictorial_topics_time_period, date)
        }
    }

    /**
     * Tints the gradient when bgColor is set, then gives the list a fresh vertical layout manager
     * and an adapter over this issue's articles.
     */
    private fun TopicsViewBinding.bindArticles(t: PictorialGroupData, data: List<ArticleDto>) {
        t.topicInfo?.templateConfig?.swipeConfig?.bgColor?.let { bgColor ->
            TopicUtils.setRoundedCornerColor(gradient, bgColor, 0f, false)
        }

        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = TopicContentAdapter(
            t,
            data,
            root.context,
            pictorialClickListener,
            lifecycleOwner
        )

        // Flips the small icon vertically.
        hwImageView.scaleY = -1f
        // The first commit's chain names no model: a null one (Glide needs one set) leaves the view
        // as its layout draws it, sized as given.
        Glide.with(context)
            .asDrawable()
            .load(null as Any?)
            .placeholder(hwImageView.drawable)
            .fallback(hwImageView.drawable)
            .override(
                ActivityUtil.dp2px(14f),
                ActivityUtil.dp2px(14f)
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(hwImageView)
    }

    /** The subscribe button follows the user's subscriptions (SubscriptionChangeListener). */
    fun onSubscriptionChanged(subscribedTopicIds: List<Int>) {
        // A null topicId never matches an id in the list, so the button then shows the
        // unsubscribed state.
        isSubscribed = subscribedTopicIds.contains(topicId)
        initSubscribe(binding)
    }

    /**
     * A missing topicInfo or swipeConfig is only logged: the button is still made visible and
     * falls back to the default color actions. The subscribed state uses white80 text and the
     * confirm icon; the other uses white text and the add icon. A likeButtonColor is applied with
     * 14f and a flag that is true only when subscribed.
     */
    private fun initSubscribe(h: TopicsViewBinding) {
        if (topicInfo == null) {
            LogUtil.e("TopicsPictorialViewHolder", "unable to initSubscribe topicsInfo is null")
        }
        val config = topicInfo?.templateConfig?.swipeConfig
        if (config == null) {
            LogUtil.d("TopicsPictorialViewHolder", "unable to initSubscribe swipeConfig is null")
        }
        h.subscribeLayout.visibility = View.VISIBLE
        val context = h.root.context
        if (isSubscribed) {
            h.subscribeText.text = context.resources.getString(R.string.hn_pictorial_topics_subscribed)
            h.subscribeText.setTextColor(context.getColor(R.color.white80))
            config?.likeButtonColor?.let {
                TopicUtils.setRoundedCornerColor(h.subscribeLayout, it, 14f, true)
            } ?: SubscribedColorAction(h).invoke()
            h.subIcon.setImageResource(R.drawable.icsvg_topic_subscribed_confirm)
        } else {
            h.subscribeText.setTextColor(context.getColor(R.color.white))
            h.subscribeText.text = context.resources.getString(R.string.hn_pictorial_topics_subscribe)
            config?.likeButtonColor?.let {
                TopicUtils.setRoundedCornerColor(h.subscribeLayout, it, 14f, false)
            } ?: UnsubscribedColorAction(h).invoke()
            h.subIcon.setImageResource(R.drawable.icsvg_topic_subscribe_add)
        }
    }

    companion object {
        var pageSource = ""
        var pageCode = ""

        /**
         * Returns early if this holder's menu was already shown or the context does not implement
         * IPictorialCallback. The flag is set before showTopMenu and refreshTopMenu, so a repeat
         * call does nothing.
         */
        fun showTopMenuOnImageLoaded(holder: TopicsViewHolder) {
            if (holder.topMenuShown) {
                LogUtil.d("TopicsPictorialViewHolder", "showTopMenuWhenImageLoaded image is loaded")
                return
            }

            val callback = holder.binding.root.context as? IPictorialCallback ?: return
            LogUtil.d("TopicsPictorialViewHolder", "showTopMenuWhenImageLoaded start show top menu")
            holder.topMenuShown = true
            callback.showTopMenu()
            callback.refreshTopMenu()
        }
    }
}
