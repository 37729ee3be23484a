/*
 * Captures List<TimerExecution> as a generic type so Gson can deserialize stored timer executions.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution

class TimerExecutionListTypeToken : TypeToken<List<TimerExecution>>()
