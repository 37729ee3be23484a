/*
 * Asks TimerPolicyManager to execute and refresh, passing FIRST_AD_CHANGE as the refresh source.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

suspend fun startupAdRetryCoroutine() {
    TimerPolicyManager.executeAndRefresh(RefreshSource.FIRST_AD_CHANGE)
}
