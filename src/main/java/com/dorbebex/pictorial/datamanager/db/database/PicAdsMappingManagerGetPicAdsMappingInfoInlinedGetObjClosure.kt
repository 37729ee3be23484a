/*
 * Gson type token for PicAdsChannelInfo, so JSON can be parsed into that class.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelInfo

class PicAdsMappingManagerGetPicAdsMappingInfoInlinedGetObjClosure : TypeToken<PicAdsChannelInfo>()
