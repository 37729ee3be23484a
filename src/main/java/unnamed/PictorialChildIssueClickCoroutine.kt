package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView

suspend fun pictorialChildIssueClickCoroutine(
    view: PictorialChildIssueCollectionView,
    index: Int,
    dto: PictorialGroupDto?
) {
    // Passes the click straight to the view's static report helper, arguments unchanged.
    PictorialChildIssueCollectionView.reportPictorialClick(view, index, dto)
}
