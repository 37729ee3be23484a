/*
 * Gson TypeToken subclasses that keep their generic types at runtime, so stored JSON reads back as
 * string sets or as a list of channels.
 */
package com.dorbebex.pictorial.datamanager.db.database

import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArraySet

/** The element types of ChannelInfoManager's stored channels and selections, for Gson. */
class ChannelInfoManagerChannelMigrateLambdaInlinedGetObjClosure7x1 : TypeToken<Set<String>>()

class ChannelInfoManagerGetAllChannelsLambdaInlinedGetObjClosure15x1 : TypeToken<List<ChannelInfo>>()

class ChannelInfoManagerMigrateLegacyChannelInlinedGetObjClosure : TypeToken<Set<String>>()

/**
 * The set read back here is a CopyOnWriteArraySet.
 */
class ChannelInfoManagerGetCheckedChannelIdsInlinedGetObjClosure : TypeToken<CopyOnWriteArraySet<String>>()
