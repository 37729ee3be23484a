package com.dorbebex.pictorial.datamanager.db

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

/**
 * Gson反序列化[PictorialGroupTag]时使用的TypeToken
 */
class PictorialTopicManagerReportTopicPictorialExposeMapClosure1x3x1 : TypeToken<PictorialGroupTag>()
