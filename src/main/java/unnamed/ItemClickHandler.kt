/*
 * Turns a list tap into a coroutine in the screen's lifecycle scope, which passes the adapter,
 * list, position, item and screen on to issueCollectionRecyclerCoroutine.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.launch

/**
 * The issue collection's item click: the tapped issue's detail opens through
 * issueCollectionRecyclerCoroutine, in the screen's lifecycle scope.
 */
class ItemClickHandler(
    private val activity: PictorialIssueCollectionActivity,
    private val recyclerView: RecyclerView
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Read on the click, before the launch. The nullable cast lets a null item through, but an
        // item of another type throws ClassCastException.
        val item = adapter.getItem(position) as MultiItemEntity?
        activity.lifecycleScope.launch {
            issueCollectionRecyclerCoroutine(adapter, recyclerView, position, item, activity)
        }
    }
}
