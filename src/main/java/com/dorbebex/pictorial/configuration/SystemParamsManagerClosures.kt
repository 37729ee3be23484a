package com.dorbebex.pictorial.configuration

import com.google.gson.reflect.TypeToken

/** The channel migration map's type (old sub channel id to new), from the parameters or the asset. */
class SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x1 : TypeToken<Map<String, String>>()

class SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x2 : TypeToken<Map<String, String>>()
