/*
 * Subclasses Gson's TypeToken to keep PictorialGroupTag's type available at runtime.
 */
package com.dorbebex.pictorial.biz.detail.hianalytices

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class DetailHiAnalyticsOnGuessLikeItemPVEventClosure2x7 : TypeToken<PictorialGroupTag>()
