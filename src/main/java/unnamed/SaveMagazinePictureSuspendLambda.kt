/*
 * Passes a magazine response's pictorial group list to the MagazineRepository held by the view
 * model's itemsFactory, which saves it.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.CommonResponse

suspend fun SaveMagazinePictureSuspendLambda(
    viewModel: MagazineTabViewModel,
    response: CommonResponse<List<PictorialGroupDto>>,
) {
    val itemsFactory = viewModel.itemsFactory
    (itemsFactory.value as MagazineRepository).saveMagazinePictureInfoList(response)
}
