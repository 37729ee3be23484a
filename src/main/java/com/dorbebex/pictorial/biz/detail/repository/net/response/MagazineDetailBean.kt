/*
 * Holds a response carrying one MagazinePictureBean; isSuccess is true only when resultCode equals
 * "0", so null or any other code fails.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.response

import com.dorbebex.pictorial.biz.bean.MagazinePictureBean
import unnamed.la

data class MagazineDetailBean(
    override var resultCode: String? = null,
    var resultInfo: String? = null,
    var data: MagazinePictureBean? = null
) : la {
    fun isSuccess(): Boolean = "0" == resultCode
}
