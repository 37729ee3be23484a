package com.dorbebex.pictorial.datamanager.db

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.datamanager.network.entities.TopicDeliveryConfig

/**
 * Gson反序列化[TopicDeliveryConfig]时使用的TypeToken
 */
class TopicDeliveryConfigManagerIsTopicShowOnFirstSlotInlinedGetObjClosure : TypeToken<TopicDeliveryConfig>()
