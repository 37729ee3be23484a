/*
 * Request parameters listing game packages, each tagged with a group and an optional slot type;
 * sign defaults to null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class OperationGameAdInfoListRequestParams(
    val sign: String? = null,
    val packageNameList: List<PackageNameInfo>,
    val personalRecommendFlag: Int
) {
    data class PackageNameInfo(
        val groupId: String,
        val gamePackageName: String,
        val slotType: Int?
    )
}
