/*
 * Single-method contract for a suspending call that returns an R.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import androidx.annotation.Keep

/**
 * 挂起函数
 */
@Keep
interface SuspendFunction<R : Any?> {

    suspend operator fun invoke(): R
}
