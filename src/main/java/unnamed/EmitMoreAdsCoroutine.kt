/*
 * Stores the page index, emits only valid groups to pageRequests, then signals that page.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

suspend fun emitMoreAds(
    it: List<PictorialGroupDto>,
    viewModel: MagazineTabViewModel,
    page: Int,
) {
    viewModel.pageIndex = page
    viewModel.pageRequests.emit(it.filter { dto -> dto.isValid() })
    viewModel.emitPage(page)
}
