/*
 * Shows one picture group either in a single image view or in a pager, and switches which of the
 * two child views is visible. setGroupData copies the group into items and hands the callbacks to
 * whichever child it picks. The getters later use the size of items to decide whether to answer
 * directly or ask the pager. They are meant to run after setGroupData, since before that items is
 * empty and every query goes to the pager.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.ItemPictorialContainerBinding
import unnamed.ContainerListener
import unnamed.LogUtils
import unnamed.Logger2
import unnamed.PictorialPictureDataWrapper

private const val TAG = "PictorialContainerView"

/**
 * 大图展示容器：单张图片或多图 ViewPager
 */
class PictorialContainerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * 图片数据
     */
    private val items = ArrayList<PictorialPictureDataWrapper>()

    private val binding: ItemPictorialContainerBinding

    /**
     * Inflating with this as the root attaches the layout's children directly to this FrameLayout,
     * so bind can find them on this view; binding is a non-null val and has to be assigned here.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_pictorial_container, this)
        binding = ItemPictorialContainerBinding.bind(this)
    }

    /**
     * 数据初始化
     * 判断是单张还是多张显示
     *
     */
    fun setGroupData(
        groupId: String,
        groupData: List<PictorialPictureDataWrapper>,
        isRight: Boolean,
        hasOneImage: Boolean,
        pageCallback: (Int, String) -> Unit,
        onReloadClick: () -> Unit,
        onScaleTransform: (PointF) -> Unit,
        onDoubleTap: (PointF) -> Unit,
        longClick: (String) -> Unit,
        onClick: (String) -> Unit,
        listener: ContainerListener?,
        isFullPic: Boolean?
    ) {
        // An empty group returns early and leaves the previous items and the visible child as they
        // were.
        if (groupData.isEmpty()) {
            Logger2.d(TAG, "init list image is empty")
            return
        }
        LogUtils.logWithSize(
            groupData,
            StringBuilder("init groupId: ").append(groupId).append(" size: "),
            TAG
        )
        // The list is replaced rather than appended to, so items holds only the latest group.
        items.clear()
        items.addAll(groupData)
        // A single image is shown when the caller asks for it or when there is only one picture;
        // with hasOneImage set and several pictures, only the first is displayed, while items
        // still holds all of them.
        if (hasOneImage || groupData.size == 1) {
            val item = groupData.first()
            initPictorialImageView(
                item,
                onReloadClick,
                onScaleTransform,
                onDoubleTap,
                longClick,
                listener,
                isFullPic
            )
        } else {
            // The pager gets its own mutable copy, so adding or removing entries in it does not
            // change items.
            val list = groupData.toMutableList()
            setUpViewPager(
                list,
                groupId,
                pageCallback,
                isRight,
                onReloadClick,
                onScaleTransform,
                onDoubleTap,
                onClick,
                listener,
                isFullPic
            )
        }
    }

    private fun initPictorialImageView(
        info: PictorialPictureDataWrapper,
        onReloadClick: () -> Unit,
        onScaleTransform: (PointF) -> Unit,
        onDoubleTap: (PointF) -> Unit,
        longClick: (String) -> Unit,
        listener: ContainerListener?,
        isFullPic: Boolean?
    ) {
        Logger2.d(TAG, "initPictorialImageView")
        binding.apply {
            // Both visibilities are set on every call, so a child left visible by an earlier group
            // is hidden.
            viewPager.visibility = GONE
            pictorialImage.visibility = VISIBLE
            // The single image receives longClick but not onClick, while the pager receives
            // onClick but not longClick.
            pictorialImage.loadImage(
                info,
                onReloadClick,
                onScaleTransform,
                onDoubleTap,
                longClick,
                null,
                listener,
                isFullPic
            )
        }
    }

    private fun setUpViewPager(
        imageList: MutableList<PictorialPictureDataWrapper>,
        groupId: String,
        pageCallback: (Int, String) -> Unit,
        isRight: Boolean,
        onReloadClick: () -> Unit,
        onScaleTransform: (PointF) -> Unit,
        onDoubleTap: (PointF) -> Unit,
        onClick: (String) -> Unit,
        listener: ContainerListener?,
        isFullPic: Boolean?
    ) {
        Logger2.d(TAG, "initPictorialViewPager")
        binding.apply {
            viewPager.visibility = VISIBLE
            pictorialImage.visibility = GONE
            val pictorialViewPager = viewPager
            pictorialViewPager.setUpViewPager(
                imageList,
                groupId,
                isRight,
                pageCallback,
                onReloadClick,
                onScaleTransform,
                onDoubleTap,
                onClick,
                listener,
                isFullPic
            )
        }
    }

    /**
     * A one-picture group always reports section 0; for any other size, including zero, the
     * pager's own section is returned, whichever child is visible.
     */
    fun getInnerViewPagerSection(): Int {
        if (items.size == 1) {
            return 0
        }
        val viewPager = binding.viewPager
        return viewPager.getInnerViewPagerSection()
    }

    /**
     * For a one-picture group the stored item is returned without asking the pager; for any other
     * size the pager decides.
     */
    fun getSelectImageItemInfo(): PictorialPictureDataWrapper? {
        Logger2.d(TAG, "getSelectImageItemInfo")
        if (items.size == 1) {
            Logger2.d(TAG, "getSelectImageItemInfo return data")
            return items.first()
        }
        val viewPager = binding.viewPager
        return viewPager.getSelectImageItemInfo()
    }

    /** The group's pictures as last set. */
    val pictureList: List<PictorialPictureDataWrapper>
        get() = items

    /** The pager of a group with several pictures. */
    fun getInnerViewPager(): PictorialViewPager = binding.viewPager

    /**
     * The listener goes to the pager alone; the single image view gets no page listener.
     */
    fun setOnPictorialGroupItemPagerSelected(listener: (position: Int) -> Unit) {
        binding.viewPager.setOnPageSelectedListener(listener)
    }
}
