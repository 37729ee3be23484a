/*
 * Requests the upgrade blacklist and handles each result on this activity.
 */
package unnamed

import com.dorbebex.pictorial.settings.ui.ExtendActivity

suspend fun ExtendActivity.versionRollbackContinuation() {
    DeviceOpenApi.service.requestUpgradeBlacklist(UpgradeBlacklistRequest(true, null))
        .collect(HttpResultCollector(this))
}
