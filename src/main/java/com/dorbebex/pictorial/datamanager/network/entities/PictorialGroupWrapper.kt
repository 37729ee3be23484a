/*
 * Bundles screen-ready groups with the server response, which may be null, and an Int source.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.network.logic.model.CommonResponse
import androidx.annotation.Keep
import unnamed.PictorialGroupData

@Keep
data class PictorialGroupWrapper(
    val entity: List<PictorialGroupData>,
    val dto: CommonResponse<List<PictorialGroupDto>>?,
    val source: Int
)
