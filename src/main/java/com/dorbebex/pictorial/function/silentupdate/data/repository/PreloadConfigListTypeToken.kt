/*
 * Captures List<PreloadConfig> as a generic type so Gson can deserialize PreloadConfig lists.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig

class PreloadConfigListTypeToken : TypeToken<List<PreloadConfig>>()
