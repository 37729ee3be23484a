/*
 * Captures List<PreloadConfig> as a generic type so Gson can deserialize stored preload configs.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig

class StoredPreloadConfigTypeToken : TypeToken<List<PreloadConfig>>()
