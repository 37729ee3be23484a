package com.dorbebex.pictorial.settings.ui

import android.content.Intent
import android.view.View
import unnamed.ActivityLauncher
import unnamed.ViewClickListener

/**
 * The About screen's entries and device-form checks. The entries name their screens by class
 * name: the agreement screens are built apart from this one.
 */

private fun AboutActivity.open(screen: String, fromAbout: Boolean) {
    val intent = Intent().setClassName(this, "com.dorbebex.pictorial.settings.ui.$screen")
    if (fromAbout) {
        intent.putExtra("is_from_about_activity", true)
    }
    ActivityLauncher.startActivitySafely(this, intent, -1)
}

/** The privacy row: the statement, with the change dialog over it while a changed one waits (PrivacyStatementActivity). */
fun AboutActivity.startLegalInfos(view: View) = open("PrivacyStatementActivity", true)

/** The stop-service row: the end-of-service dialog. */
fun AboutActivity.startPrivacyStatement(view: View) = ViewClickListener(0, this).onClick(view)

fun AboutActivity.startLegalAgreements(view: View) = open("UserAgreementActivity", false)

/** A folding device, told by the system's hinge feature. */
fun AboutActivity.checkIsFoldedDevice(): Boolean =
    packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")

fun AboutActivity.checkSupportFoldMode(): Boolean = checkIsFoldedDevice()

val AboutActivity.isOnTabletMode: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

/** The wide-number display of the maker's phones, absent elsewhere. */
fun AboutActivity.isAlterNumberMode(): Boolean = false

fun AboutActivity.setAlterNumberPadding() {
    binding.root.setPadding(0, 0, 0, 0)
}
