/*
 * Both fields are mutable and default to null, so callers can fill them in after construction.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.request

data class MagazineDetailRequest constructor(
    var sign: String? = null,
    var imageId: String? = null // 图片ID，用于获取详情
)
