/*
 * Holds the topic screens' shared UI helpers. They build popup windows, count labels, colored
 * backgrounds and the subscribe button's state. The popup path runs from showSubscribeSuccessPopup
 * or showCancelSubscribeDialog into createPopupWindow. Each of those adds a full-screen dimming
 * view to the activity's root view before showing the popup, and the popup's dismiss listener
 * removes it. The subscribe button reads the topic id that findTopicGroup splits out of a group or
 * channel id, and colors itself through setRoundedCornerBackground. findNearestIssueIndex and the
 * count formatters are pure helpers; they touch no views.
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

@NBSInstrumented
object TopicUtils {

    //创建 popupWindow 的统一方法
    fun createPopupWindow(context: Context, contentView: CardView, popWidth: Int): PopupWindow {
        val popupWindow: PopupWindow
        // Only this exact package name gets the HwPopupWindow variant with blur; every other
        // package gets a plain PopupWindow with the same size and flags.
        if (context.packageName == "com.hihonor.magazine") {
            Logger2.d("TopicUtils", "create PopupWindow")
            var isBlurFeatureEnabled = false
            // If the blur query throws, the flag stays false and the popup is built without blur.
            try {
                isBlurFeatureEnabled = WindowManagerEx.getBlurFeatureEnabled()
            } catch (error: Exception) {
                Logger2.e(
                    "TopicUtils",
                    "unable to get blur enabled"
                )
            }

            popupWindow = HwPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (popupWindow as HwPopupWindow).setBlurEnabled(isBlurFeatureEnabled)
            // Height stays WRAP_CONTENT; only the width is fixed to the caller's value.
            popupWindow.width = popWidth
        } else {
            Logger2.d("TopicUtils", "device do not support uikit")
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.width = popWidth
        }
        // Being both outside-touchable and focusable, the popup is dismissed by a tap outside it
        // and takes key input, so the dismiss listeners below also run on those exits.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        return popupWindow
    }

    fun findTopicGroup(topicGroupId: String): Pair<Int, Int>? {
        // Callers use only the first element of the pair, as the topic id.
        return IssueParser.splitTopicGroupId(topicGroupId)
    }

    //寻找list里距当前时间最近的那一期
    fun findNearestIssueIndex(issues: List<TopicIssueDto>): Int {
        // Returns 0 when no issue qualifies, including an empty list.
        val nowTime = Calendar.getInstance().time
        val fmt = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        var currentTime = fmt.format(nowTime)
        val fmtd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        LogHelper.info("findNearestIssueIndex-->currentTime = ", currentTime, "TopicUtils")
        var index = 0
        try {
            var smallestDiff = Long.MAX_VALUE
            var i = 0
            for (issue in issues) {
                // Only issues whose issueDate string equals today's date in "yyyy.MM.dd" form are
                // considered.
                if (issue.issueDate != currentTime) {
                    Logger2.d(
                        "TopicUtils",
                        "findNearestIssueIndex-->is not today, return, issue.issueDate = " + issue.issueDate
                    )
                    i++
                    continue
                }
                val inputDateStr: String? = issue.deliveryTime
                val inputDate: Date? = inputDateStr?.let {
                    fmtd.parse(it)
                }
                // Example: at 10:00, today's issues delivered at 08:00 (index 1), 09:30 (index 2)
                // and 11:00 (index 3) give diffs of 2 h and 30 min, and 11:00 is skipped as in the
                // future, so index 2 wins.
                if (inputDate != null && !inputDate.after(nowTime)) {
                    val diff = nowTime.time - inputDate.time
                    if (diff >= 0 && diff < smallestDiff) {
                        smallestDiff = diff
                        index = i
                    }
                }
                i++
            }
        } catch (error: Exception) {
            // A parse failure stops the scan, and the best index found so far is returned.
            ErrorLogger.logException(error, StringBuilder("long toString error: "), "TopicUtils")
        }

        return index
    }

    // 次数格式化工具（自动处理单位）
    fun formatCountWithUnit(
        context: Context,
        count: Float,
        @StringRes template: Int
    ): String {
        // 使用固定区域格式化，保证结果能被 toFloat 解析
        val formatted = if (count % 1.0f == 0F) {
            // The locale is fixed so the decimal separator is a dot, which toFloat below can
            // parse.
            String.format(Locale.ROOT, "%.0f", count) // 整数（小数位 0）
        } else {
            // Example: 12345 likes / 10000 = 1.2345, giving "1.2" and then 1.2f; a value such as
            // 9.96 rounds to "10.0".
            String.format(Locale.ROOT, "%.1f", count) // 带 1 位小数
        }
        // The template receives a Float, so the template's own format specifier decides how the
        // rounded number is finally shown.
        return String.format(context.getString(template), formatted.toFloat())
    }

    //点赞数格式化
    fun formatLikeCount(context: Context, likeCount: Long): String {
        return when {
            // The branches are checked from the largest unit down, so each count takes the largest
            // unit it reaches; for example 25,000,000 matches the ten-million branch and becomes
            // 2.5.
            likeCount >= 100000000 -> { // 亿单位（≥1亿）
                formatCountWithUnit(context, likeCount / 100000000f, R.string.hn_pictorial_topics_content_yi_like)
            }
            likeCount >= 10000000 -> { // 千万单位（≥1千万）
                formatCountWithUnit(context, likeCount / 10000000f, R.string.hn_pictorial_topics_content_qian_wan_like)
            }
            likeCount >= 1000000 -> { // 百万单位（≥1百万）
                formatCountWithUnit(context, likeCount / 1000000f, R.string.hn_pictorial_topics_content_bai_wan_like)
            }
            likeCount >= 10000 -> { // 万单位（≥1万）
                formatCountWithUnit(context, likeCount / 10000f, R.string.hn_pictorial_topics_content_wan_like)
            }
            else -> { // 原始数字
                // Counts below 10000, including zero and negatives, are passed as the raw Long.
                String.format(context.getString(R.string.hn_pictorial_topics_content_like), likeCount)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    fun parseTopicBackground(bgColor: String?): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        try {
            // If parsing throws, for example on an invalid color string, the error is logged and a
            // drawable with no color set is returned.
            gradientDrawable.setColor(Color.parseColor(bgColor))
        } catch (error: Exception) {
            ErrorLogger.logException(error, StringBuilder("parseTopicBgColor is error: "), "TopicUtils")
        }
        return gradientDrawable
    }

    fun hasCoverImage(item: PictorialGroupData?): Boolean {
        // True only when the item is non-null and carries topicInfo.
        return item?.topicInfo != null
    }

    @JvmStatic
    fun bindSubscribeButton(context: Context, item: PictorialGroupData?, headerViewBinding: LayoutBinding?) {
        // 获取 topicId
        val topicId = item?.id?.let { findTopicGroup(it)?.first }
            ?: item?.channelId?.let { findTopicGroup(it)?.first }

        // 根据 topicId 是否已订阅设置按钮状态
        if (PictorialTopicManager.isTopicSubscribed(topicId)) {
            // 已订阅状态
            headerViewBinding?.tvSubscribe?.text = context.resources.getString(R.string.hn_pictorial_topics_subscribed)
            // The subscribed and unsubscribed branches differ only in text, background color and
            // icon; both use the same 14dp rounded background.
            headerViewBinding?.llSubscribe?.let {
                setRoundedCornerBackground(context.getColor(R.color.magic_color_12), it)
            }
            headerViewBinding?.ivSubscribe?.setImageResource(R.drawable.icsvg_topic_subscribe_confirm)
        } else {
            // 未订阅状态
            headerViewBinding?.tvSubscribe?.text = context.resources.getString(R.string.hn_pictorial_topics_subscribe)
            headerViewBinding?.llSubscribe?.let {
                setRoundedCornerBackground(
                    context.getColor(R.color.hn_pictorial_topic_subscribe_button_bg_color),
                    it
                )
            }
            headerViewBinding?.ivSubscribe?.setImageResource(R.drawable.icsvg_topic_subscribe_add)
        }
    }

    /**
     * Does nothing for any view that is not a TopicIssueCollectionHeadView.
     */
    @JvmStatic
    fun setCustomBackground(color: Int, view: View) {
        if (view is TopicIssueCollectionHeadView) {
            (view).setBackground(color)
        }
    }

    /**
     * Acts on the child at index 2 of the scroll view's first child, and needs that first child to
     * be a ViewGroup with at least three children; otherwise it returns silently.
     */
    fun setSecondChildHeight(height: Int, view: PictorialParentScrollView) {
        if (view.childCount > 0) {
            val firstChild = view.getChildAt(0)
            if (firstChild !is ViewGroup || firstChild.childCount < 3) {
                return
            }

            val secondChild = firstChild.getChildAt(2) as? ViewGroup
            var layoutParams: ViewGroup.LayoutParams? = null
            if (secondChild != null) {
                layoutParams = secondChild.layoutParams
            }
            if (layoutParams != null) {
                layoutParams.height = height
            }
            // Reassigning layoutParams, not only mutating them, makes the view request a new
            // layout with the new height.
            secondChild?.layoutParams = layoutParams
        }
    }

    @JvmStatic
    fun setRoundedCornerBackground(color: Int, view: View) {
        val gradientDrawable = GradientDrawable()
        // The radius is fixed at 14dp, converted to pixels.
        gradientDrawable.cornerRadius = ActivityUtil.dpToPx(14f).toFloat()
        try {
            gradientDrawable.setColor(color)
            view.background = gradientDrawable
        } catch (error: Exception) {
            ErrorLogger.logException(error, StringBuilder("setViewRoundedCornerBackground is error: "), "TopicUtils")
        }
    }

    fun setRoundedCornerColor(
        view: View,
        bgColor: String,
        cornerRadius: Float,
        adjustAlpha: Boolean
    ) {
        val gradientDrawable = GradientDrawable()
        // Unlike setRoundedCornerBackground, the caller supplies the radius in dp.
        gradientDrawable.cornerRadius = ActivityUtil.dpToPx(cornerRadius).toFloat()
        try {
            var adjustedColor = bgColor

            // 检查颜色是否以#开头且长度为7位（不包含透明度）
            if (adjustedColor.contains("#", false) && adjustedColor.length == 7) {
                // 在#后插入透明度99
                val colorWithoutHash = adjustedColor.substring(1)
                // Example: "#1A2B3C" becomes "#991A2B3C"; strings of any other length, such as one
                // that already carries alpha, are left as they are.
                adjustedColor = "#99$colorWithoutHash"
            }

            // 如果需要调整透明度，则使用调整后的颜色，否则使用原始颜色
            gradientDrawable.setColor(Color.parseColor(if (adjustAlpha) adjustedColor else bgColor))
            // On a parse failure, the exception is caught and the view's existing background is
            // kept.
            view.background = gradientDrawable
        } catch (error: Exception) {
            ErrorLogger.logException(error, StringBuilder("setViewRoundedCornerBackground is error: "), "TopicUtils")
        }
    }

    fun showSubscribeSuccessPopup(anchor: View, topicInfoVo: TopicInfoVo?) {
        val context = anchor.context

        // 检查 context 是否为 Activity
        if (context !is Activity) {
            // A popup needs an Activity window to attach its overlay to, so any other context
            // shows nothing.
            return
        }

        // 检查 Activity 是否已销毁
        if (context.isDestroyed || context.isFinishing) {
            return
        }

        // 使用 ViewBinding 解析布局
        val binding = PopupViewSubscribeSuccessBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

        //根据屏幕尺寸计算弹窗宽度
        val popWidth = ScreenUtils.getScreenSize(context).width - context.resources.getDimensionPixelSize(R.dimen.cs_12dp) * 2

        // 创建 PopupWindow
        val popupWindow = createPopupWindow(anchor.context, binding.root, popWidth)

        // 将覆盖层添加到根布局
        val rootView = context?.window?.decorView?.rootView as ViewGroup
        // The dimming overlay is added to the activity's own view tree, while the popup lives in
        // its own window above it.
        val overlayView = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.parseColor("#33000000")) // 半透明黑色
        }
        // 头部背景图片
        binding.ivSubscribeSuccessHeader.setImageResource(R.drawable.topic_subscribe_success)

        // Tips文案
        binding.tvSubscribeSuccessTips.text = topicInfoVo?.subscriptionText

        // 按钮点击事件
        binding.btnUninterestedCancel.setOnClickListener {
            // Dismissing here triggers the dismiss listener, which is the only place the overlay
            // is removed.
            popupWindow.dismiss()
        }

        // 设置 PopupWindow 的 dismiss 监听
        popupWindow.setOnDismissListener {
            rootView.removeView(overlayView)
        }

        // 显示 PopupWindow
        rootView.addView(overlayView)
        // Adding the overlay before showing means it is already in place when the popup appears;
        // the popup sits at the bottom, raised by the cs_16dp dimension.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, context.resources.getDimensionPixelSize(R.dimen.cs_16dp))
    }

    /**
     * The keep button's report: the dialog's source and current page, with the topic and issue ids
     * where the page hands them on (a click, subscription kept).
     */
    private fun doSubscribeF(sourcePageId: String, currentPageId: String?, topicId: String?, issueId: String?) {
        // Ids that are null or not numeric, including the text "null", become null through
        // toIntOrNull.
        PictorialTopicManager.reportTopicSubscription(
            sourcePageId, currentPageId, "2", topicId?.toIntOrNull(), issueId?.toIntOrNull(), "continueBtn", true, "true"
        )
    }

    @JvmStatic
    fun showCancelSubscribeDialog(
        authorId: String?,
        type: String?,
        subscribeType: Int?,
        subscribeId: Int?,
        topicName: String?,
        anchor: View,
        onCancelSubscribe: () -> Unit
    ) {
        // Mirrors showSubscribeSuccessPopup for context checks, overlay handling and popup
        // placement, but subtracts cs_16dp per side for the width.
        val context = anchor.context

        // 检查 context 是否为 Activity
        if (context !is Activity) {
            return
        }

        // 检查 Activity 是否已销毁
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        // 使用 ViewBinding 解析布局
        val binding = DialogCancelTopicSubscribeBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

        binding.tvTopicName.text = context.resources.getString(R.string.hn_pictorial_topics_cancel_dialog_title).format(topicName)

        //根据屏幕尺寸计算弹窗宽度
        val popWidth = ScreenUtils.getScreenSize(context).width - context.resources.getDimensionPixelSize(R.dimen.cs_16dp) * 2

        // 创建 PopupWindow
        val cPopupWindow = createPopupWindow(anchor.context, binding.root, popWidth)

        // 将覆盖层添加到根布局
        val rootView = context?.window?.decorView?.rootView as ViewGroup
        // Shared between the dismiss listener and the continue button; once it is true, later
        // dismiss callbacks return without touching the overlay.
        var isClickInButton = false

        val overlayView = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.parseColor("#33000000")) // 半透明黑色
        }

        // 设置 PopupWindow 的 dismiss 监听
        cPopupWindow.setOnDismissListener {
            // The first dismissal sets the flag and removes the overlay; any dismissal after that
            // does nothing.
            if (isClickInButton) {
                return@setOnDismissListener
            }
            isClickInButton = true
            rootView.removeView(overlayView)
        }

        // 按钮点击事件
        binding.btnContinueSubscribe.setOnClickListener {
            cPopupWindow.dismiss()
            // The flag is set only after dismiss() has returned.
            isClickInButton = true
            // No report is sent when authorId is null.
            authorId?.let { aId ->
                when (type) {
                    IssueUtils.TOPIC_GROUP, IssueUtils.AUTHOR_GROUP -> {
                        // Here type fills the report's current-page slot; a null subscribeType or
                        // subscribeId becomes the text "null", which doSubscribeF turns into null.
                        doSubscribeF(aId, type, subscribeType.toString(), subscribeId.toString())
                    }
                    else -> {
                        // For other types, a null type becomes "null", and no topic or issue ids
                        // are sent.
                        doSubscribeF(aId, type.toString(), null, null)
                    }
                }
            }
        }

        // Cancelling leaves the flag false, so the dismiss listener removes the overlay before the
        // caller's callback runs.
        binding.btnCancelSubscribe.setOnClickListener {
            cPopupWindow.dismiss()
            onCancelSubscribe()
        }

        // 显示 PopupWindow
        rootView.addView(overlayView)
        // Both buttons close the popup; only the cancel button calls back to the caller.
        cPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, context.resources.getDimensionPixelSize(R.dimen.cs_16dp))
    }

}
