/*
 * Gson TypeToken subclass that records the full List<TopicDto> type for reading the cached topic
 * list.
 */
package com.dorbebex.pictorial.datamanager.network.depository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.network.logic.model.TopicDto

class TopicRepositorySaveLockscreenTopicOnSlidePit1InvokeSuspendLambdaInlinedGetObjClosure3x1x1 : TypeToken<List<TopicDto>>()
