/*
 * Handles the keyguard's dismiss outcome for a pending game install. reportGroup, reportActivity
 * and gameInfo only feed the unlock report, while packageName, group, activity, needReport and
 * clickReportCode only feed the download started after a successful dismiss.
 */
package com.dorbebex.pictorial.repository

import android.app.Activity
import android.app.KeyguardManager
import com.dorbebex.pictorial.entities.GameInfoVo
import unnamed.AdReporter
import unnamed.LogUtil
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider

/**
 * The keyguard's answer to a game install asked for on the lock screen over mobile data: each
 * outcome is reported (result "999" cancelled, "-1" error, "0" unlocked); once unlocked the
 * game's download starts.
 */
class InstallKeyguardCallback(
    private val gameInfo: GameInfoVo?,
    private val requestCode: Int,
    private val reportGroup: PictorialGroupData?,
    private val reportActivity: Activity,
    private val repository: GameRepository,
    private val packageName: String,
    private val group: PictorialGroupData,
    private val activity: Activity,
    private val needReport: Boolean,
    private val clickReportCode: Int,
) : KeyguardManager.KeyguardDismissCallback() {

    /**
     * The position is null when reportGroup is null, and the package name is sent as an empty
     * string when gameInfo or its package is missing.
     */
    private fun report(result: String) {
        AdReporter.reportKeyguardUnlockRequest(
            requestCode, reportGroup?.position, result, gameInfo?.gamePackageName.orEmpty(),
            gameInfo?.impId, "7", "0", reportActivity.javaClass.simpleName
        )
    }

    /**
     * Each override calls super first, then reports its own result code.
     */
    override fun onDismissCancelled() {
        super.onDismissCancelled()
        report("999")
    }

    override fun onDismissError() {
        super.onDismissError()
        report("-1")
    }

    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        report("0")
        LogUtil.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded: install $packageName")
        // The activity is passed as a position provider only if it implements that interface,
        // otherwise null; the last flag is true only for clickReportCode 10.
        repository.startDownload(
            packageName, group, activity as? PictorialPositionProvider, needReport, clickReportCode == 10
        )
    }
}
