package com.dorbebex.pictorial.function.silentupdate.domain

import unnamed.KeepClass

@KeepClass
interface ITimerTask<R> {

    suspend fun createTask(): suspend () -> R
}
