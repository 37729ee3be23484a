/*
 * Forwards a click on a child issue to the view's class-level reportPictorialClick, passing the
 * index and the nullable dto unchanged. The class wraps that call as a suspend function of a
 * CoroutineScope, which it ignores, so the click can be passed straight to launch.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import kotlinx.coroutines.CoroutineScope

suspend fun pictorialChildIssueClickCoroutine(
    view: PictorialChildIssueCollectionView,
    index: Int,
    dto: PictorialGroupDto?
) {
    PictorialChildIssueCollectionView.reportPictorialClick(view, index, dto)
}

/** The coroutine above as the block that the issue page's item click launches (MultiClickListener). */
class PictorialChildIssueClickCoroutine(
    private val view: PictorialChildIssueCollectionView,
    private val index: Int,
    private val dto: PictorialGroupDto?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pictorialChildIssueClickCoroutine(view, index, dto)
}
