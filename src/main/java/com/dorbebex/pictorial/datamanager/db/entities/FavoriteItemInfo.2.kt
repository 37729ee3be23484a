/*
 * Converts a PictorialStateInfo into a FavoriteItemInfo by passing thirteen of its fields, in
 * order, to the FavoriteItemInfo constructor.
 */
package com.dorbebex.pictorial.datamanager.db.entities

/**
 * 转FavoriteItem
 * @receiver PictorialStateInfo
 * @return FavoriteItemInfo
 */
fun PictorialStateInfo.convertToFavoriteItemInfo(): FavoriteItemInfo {
    return FavoriteItemInfo(id, imageUrl, imageLocalPath, isCollected, title, description, collectTime
        , isPreset, isFavorite, previewFile, mediaIconUrl, mediaNameCn, mediaNameEn)
}
