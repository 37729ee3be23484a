/*
 * Renders one pictorial group offscreen into a Bitmap. On the main thread it inflates a root
 * layout, places and styles the top menu, and picks a RecyclerView view holder from the group id:
 * a slide-screen ad holder, a topics holder or a plain pictorial holder. It then adds that
 * holder's view to the root layout and binds it with the group or ad data and a callback. Each
 * callback receives the root layout, one shared cancellation flag, the autoScroll choice and the
 * coroutine's continuation. The function suspends until that continuation is resumed with a Bitmap
 * and then returns it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.LayoutPictorialRenderForOsBinding
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlin.time.measureTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DownloadAdItemBinding as SlideAdDownloadBinding
import unnamed.ItemPictorialAdJumpBinding as SlideAdJumpPictorialBinding
import unnamed.JumpAdPictorial3Binding as SlideAdJumpPictorial3Binding
import unnamed.ReserveAdBinding as SlideAdNormalBinding
import unnamed.ReserveAdViewHolder as AdNormalViewHolder
import unnamed.ScreenLockBinding as SlideAdScreenLockBinding
import unnamed.TopicsViewBinding as SlideTopicsBinding

/**
 * 渲染沉浸视图
 *
 * @param groupWithPicture 图组数据
 * @param autoScroll 是否自动切块滚动
 */
suspend fun render(
    groupWithPicture: PictorialGroupWithPicture,
    autoScroll: Boolean
): Bitmap? {
    // Declared outside withContext so the result can be assigned inside the main-thread block and
    // returned after it.
    var bitmap: Bitmap? = null
    // Inflating, measuring and binding views must run on the Android main thread.
    withContext(Dispatchers.Main) {
        // The measured time covers the whole suspension, from inflation until a callback resumes
        // the continuation, not only the inflation work.
        val cost = measureTime {
            Logger.d("PictorialViewRenderForOs", "renderInner start...")
            // Nothing in this block resumes the continuation itself; the suspension ends only when
            // one of the callbacks given `it` resumes it, or when the coroutine is cancelled.
            bitmap = suspendCancellableCoroutine<Bitmap> {
                // A single flag instance is passed to every callback built below, so they all
                // observe the same cancellation state.
                val cancelled = AtomicBoolean(false)
                val context = AppContextHolder.getAppContext()
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding = LayoutPictorialRenderForOsBinding.inflate(inflater)
                val layout = binding.root

                // topMenusContainer
                val topMenusContainer = binding.topMenusInclude
                val topMenuContainer = topMenusContainer.topMenuContainer
                val topMenuSecond = topMenusContainer.topMenuSecond
                val topMenuFirst = topMenusContainer.topMenuFirst
                topMenuContainer.isVisible = true
                topMenuContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // 状态栏高度，获取失败时为 0
                    this.topMargin = try {
                        // getIdentifier returns 0 when the resource is missing, and
                        // getDimensionPixelSize(0) then throws, which the catch turns into a zero
                        // margin.
                        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                        context.resources.getDimensionPixelSize(identifier)
                    } catch (e: Exception) {
                        0
                    }
                }
                // 菜单背景为圆形
                val circle = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(context.getColor(R.color.hn_pictorial_top_menu_bg_color))
                }
                topMenuSecond.background = circle
                topMenuFirst.background = circle

                Logger.d(
                    "PictorialViewRenderForOs",
                    "renderInner direction:${layout.context.resources.configuration.layoutDirection}"
                )
                // The offscreen layout does not inherit the direction automatically, so it is
                // copied from the configuration to mirror content in right-to-left locales.
                layout.layoutDirection = layout.context.resources.configuration.layoutDirection
                // This callback goes only to holders made by PictorialViewHolderFactory; the ad
                // and topic holders get their own callbacks when bound.
                val callback = PictorialViewRenderCallback(layout, cancelled, autoScroll, it)

                // pictorial view holder，根据 groupId 选择
                val groupId = groupWithPicture.groupInfo.groupId
                Logger.d("PictorialScreenAdViewManager", "getPictorialScreenAdView groupId: $groupId")
                // The first pair element is the holder whose itemView is drawn; the second is the
                // ad data, which stays null for topic and plain groups.
                val pictorialViewHolder: Pair<RecyclerView.ViewHolder, SlideAdData?> =
                    if (groupId.endsWith("_slideScreenAd")) {
                        PictorialFirstSlideScreenAdRepository.instance
                        val canLoad = SlideScreenAdLoadPolicy.canLoad(1)
                        Logger.d(
                            "PictorialFirstSlideScreenAdRepository",
                            "canLoadFirstSlideScreenAdDataSync result: $canLoad"
                        )
                        Logger.d("PictorialScreenAdViewManager", "getPictorialScreenAdViewHolder: $canLoad")
                        // When loading is not allowed, no cache lookup happens and the group falls
                        // through to a plain pictorial holder.
                        val adData = if (canLoad) {
                            PictorialFirstSlideScreenAdRepository.instance
                            Logger.d(
                                "PictorialFirstSlideScreenAdRepository",
                                "findAdDataByGroupId groupId: $groupId"
                            )
                            // A null result, meaning no cached ad for this id, also ends in the
                            // plain pictorial holder below.
                            val found = FirstSlideScreenAdCache.findAdData(groupId)
                            Logger.d(
                                "PictorialScreenAdViewManager",
                                "getPictorialScreenAdViewHolder uniqueId: ${found?.id}"
                            )
                            found
                        } else {
                            null
                        }
                        if (adData != null) {
                            Logger.d(
                                "PictorialScreenAdViewManager",
                                "getPictorialScreenAdViewHolder get slide ad viewHolder"
                            )
                            val adType = adData.adType
                            Logger.d("PictorialScreenAdViewManager", "getSlideAdViewHolder adType: $adType")
                            val adViewHolder: RecyclerView.ViewHolder =
                                if (adType != 1 && adType != 8 && adType != 12) {
                                    PictorialViewHolderFactory.create(callback)
                                } else {
                                    val promotionPurpose = adData.adInfo.promotionPurpose
                                    // isOldStyle only matters for purposes 0 and 4; purposes 1, 2
                                    // and 103 branch on styleType directly.
                                    val isOldStyle = adData.styleType == 2
                                    Logger.d(
                                        "PictorialScreenAdViewManager",
                                        "getSlideAdViewHolder promotionPurpose: $promotionPurpose" +
                                                " isOldStyle: $isOldStyle"
                                    )
                                    // Example: adType 8, promotionPurpose 4 and styleType 2 give a
                                    // DownloadAdViewHolder created with false, while styleType 3
                                    // gives an AdNormalViewHolder.
                                    when (promotionPurpose) {
                                        // Purposes 0 and 4 choose the same holder classes and
                                        // differ only in the boolean passed to
                                        // DownloadAdViewHolder.
                                        0 -> if (isOldStyle) {
                                            DownloadAdViewHolder(
                                                SlideAdDownloadBinding.inflate(LayoutInflater.from(layout.context), layout),
                                                true
                                            )
                                        } else {
                                            AdNormalViewHolder(
                                                SlideAdNormalBinding.inflate(LayoutInflater.from(layout.context), layout)
                                            )
                                        }

                                        4 -> if (isOldStyle) {
                                            DownloadAdViewHolder(
                                                SlideAdDownloadBinding.inflate(LayoutInflater.from(layout.context), layout),
                                                false
                                            )
                                        } else {
                                            AdNormalViewHolder(
                                                SlideAdNormalBinding.inflate(LayoutInflater.from(layout.context), layout)
                                            )
                                        }

                                        // Example: promotionPurpose 103 with styleType 3 gives
                                        // AdJumpPictorial3ViewHolder, and with styleType 5 it
                                        // falls to the screen-lock holder.
                                        1, 2, 103 -> when (adData.styleType) {
                                            2 -> JumpAdViewHolder(
                                                SlideAdJumpPictorialBinding.inflate(LayoutInflater.from(layout.context), layout)
                                            )

                                            3 -> AdJumpPictorial3ViewHolder(
                                                SlideAdJumpPictorial3Binding.inflate(LayoutInflater.from(layout.context), layout)
                                            )

                                            else -> ScreenLockAdViewHolder(
                                                SlideAdScreenLockBinding.inflate(LayoutInflater.from(layout.context), layout)
                                            )
                                        }

                                        else -> PictorialViewHolderFactory.create(callback)
                                    }
                                }
                            Pair(adViewHolder, adData)
                        } else {
                            Logger.d(
                                "PictorialScreenAdViewManager",
                                "getPictorialScreenAdViewHolder get pictorial view holder"
                            )
                            // Reached for slide-ad groups when loading is refused or no cached ad
                            // is found.
                            Pair(PictorialViewHolderFactory.create(callback), null)
                        }
                    } else if (groupId.startsWith("TOPIC", false)) {
                        Logger.d(
                            "PictorialScreenAdViewManager",
                            "getPictorialScreenAdViewHolder get topics view holder"
                        )
                        Logger.d("PictorialScreenAdViewManager", "getTopicViewHolder start")
                        val topicsBinding = SlideTopicsBinding.inflate(LayoutInflater.from(layout.context), layout)
                        Pair(TopicsViewHolder(topicsBinding, ActionLambdas(17), null, null, true), null)
                    } else {
                        Logger.d(
                            "PictorialScreenAdViewManager",
                            "getPictorialScreenAdViewHolder get pictorial view holder normal"
                        )
                        Pair(PictorialViewHolderFactory.create(callback), null)
                    }
                val slideAdData = pictorialViewHolder.second
                // pictorial group data
                val pictorialData = if (slideAdData != null) {
                    slideAdData.fromAdData(true)
                } else {
                    groupWithPicture.toTopic()
                }
                // Index 0 puts the item view first in drawing order, beneath the layout's existing
                // children such as the top menu.
                layout.addView(pictorialViewHolder.first.itemView, 0)
                // bind pictorial data
                Logger.d(
                    "PictorialViewRenderForOs", "renderInner viewHolder: ${pictorialViewHolder.first}" +
                            ", uniqueId: ${slideAdData?.id} groupId: ${pictorialData.id}"
                )
                // Each ad holder class gets a matching visibility callback at bind time along with
                // the continuation, while the factory-made pictorial holder has its callback from
                // creation and is bound only with data and flags.
                when (val viewHolder = pictorialViewHolder.first) {
                    is PictorialViewHolder -> {
                        // bind data
                        viewHolder.pictorialView.bind(
                            pictorialData,
                            StatusBarUtils.getStatusBarHeight(),
                            ActionLambdas(17),
                            CallbackLambdas(28),
                            false,
                            false,
                            false,
                            null,
                            null,
                            false,
                            null
                        )
                    }

                    is DownloadAdViewHolder -> viewHolder.bind(pictorialData, StatusBarUtils.getStatusBarHeight(), true, VisibilityCallback(layout, cancelled, autoScroll, it, 0))
                    is AdNormalViewHolder -> viewHolder.bind(
                        pictorialData,
                        StatusBarUtils.getStatusBarHeight(),
                        true,
                        AdVisibilityCallback(layout, cancelled, autoScroll, it)
                    )
                    is JumpAdViewHolder -> viewHolder.bind(
                        pictorialData, StatusBarUtils.getStatusBarHeight(), true,
                        JumpVisibilityCallback(layout, cancelled, autoScroll, it)
                    )
                    is ScreenLockAdViewHolder -> viewHolder.bind(
                        pictorialData, StatusBarUtils.getStatusBarHeight(), true,
                        ScreenLockVisibilityCallback(layout, cancelled, autoScroll, it)
                    )
                    is AdJumpPictorial3ViewHolder -> viewHolder.bind(
                        pictorialData, StatusBarUtils.getStatusBarHeight(), true,
                        JumpPictorialVisibilityCallback(layout, cancelled, autoScroll, it)
                    )
                        // 滑屏插图（topics）
                    is TopicsViewHolder -> {
                        Logger.d(
                            "PictorialViewRenderForOs",
                            "renderInner desc: ${pictorialData.topicInfo?.description}"
                        )
                        // Topics holders are bound with the data and a callback only, with no
                        // status bar height.
                        viewHolder.bind(pictorialData,  TopicVisibilityCallback(layout, cancelled, autoScroll, it))
                    }
                }
                // Registered after binding; on cancellation the handler receives the root layout
                // and the chosen holder.
                it.invokeOnCancellation(RenderCancellationHandler(layout, pictorialViewHolder.first))
            }
        }
        // Logged only after the continuation is resumed, so a cancelled render never reaches this
        // line.
        Logger.d(
            "PictorialViewRenderForOs",
            "render view time cost: ${cost.inWholeMilliseconds}ms"
        )
    }
    // Holds the Bitmap that resumed the continuation.
    return bitmap
}
