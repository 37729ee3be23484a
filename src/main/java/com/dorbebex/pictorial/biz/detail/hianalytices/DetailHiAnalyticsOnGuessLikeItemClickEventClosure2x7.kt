/*
 * Captures PictorialGroupTag as a Gson TypeToken so its generic type survives erasure at runtime.
 */
package com.dorbebex.pictorial.biz.detail.hianalytices

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class DetailHiAnalyticsOnGuessLikeItemClickEventClosure2x7 : TypeToken<PictorialGroupTag>()
