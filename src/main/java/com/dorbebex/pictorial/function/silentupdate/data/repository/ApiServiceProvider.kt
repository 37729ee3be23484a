/*
 * Supplies a PreloadConfigApi instance by delegating to ServiceFactory.create on each invocation.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

import unnamed.PreloadConfigApi
import unnamed.ServiceFactory

object ApiServiceProvider : () -> PreloadConfigApi {
    override fun invoke(): PreloadConfigApi = ServiceFactory.create(PreloadConfigApi::class.java)
}
