/*
 * Contract for timer tasks: createTask supplies a suspend action yielding an R.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import androidx.annotation.Keep

@Keep
interface ITimerTask<R> {

    suspend fun createTask(): suspend () -> R
}
