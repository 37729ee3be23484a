package unnamed

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.magazine.R

/**
 * The load-more footer of the magazine's lists: loading, failed and no-more rows in [textColor]
 * when one is set; with [loadMoreEnabled] off it shows none of them.
 */
class PictorialLoadMoreView : LoadMoreView() {
    var textColor: Int? = null
    var loadMoreEnabled = true

    override fun convert(holder: BaseViewHolder) {
        super.convert(holder)
        textColor?.let { color ->
            for (id in intArrayOf(R.id.load_more_loading_text, R.id.load_more_load_fail_view, R.id.load_more_load_end_view)) {
                holder.getView<TextView>(id).setTextColor(color)
            }
        }
        if (!loadMoreEnabled) {
            for (id in intArrayOf(loadingViewId, loadFailViewId, loadEndViewId)) {
                holder.getView<View>(id).visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.pictorial_load_more_view

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}

/** The load-more footer of the topic history list. */
typealias IssueLoadMoreView = PictorialLoadMoreView

/** The load-more footer of the issue collection list. */
typealias IssueCollectionLoadMoreView = PictorialLoadMoreView

/** The load-more footer of the favourites list. */
typealias CollectLoadMoreView = PictorialLoadMoreView
