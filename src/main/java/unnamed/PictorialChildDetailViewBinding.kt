package unnamed

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView

/**
 * View binding of layout pictorial_child_detail_view: the detail's child view (its own root), the
 * reload stub, the bottom game bar and the guess-like list.
 */
class PictorialChildDetailViewBinding(
    private val rootView: View,
    @JvmField val contentViewStub: ViewStub,
    @JvmField val detailAdBottomGame: DetailAd10GameBottomView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
