/*
 * Requests preload config from the repository's API service using the given headers.
 */
package com.dorbebex.pictorial.function.silentupdate.data.repository

class FetchTimerPolicies(val headers: Map<String, String>) : suspend () -> Any? {
    override suspend fun invoke(): Any? = TimerRepository.apiService.getPreloadConfig(headers)
}
