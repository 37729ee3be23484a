package com.dorbebex.pictorial.settings.ui

import android.content.Intent
import android.view.View
import unnamed.ActivityLauncher

/** The About screen's entries and device-form checks. */

fun AboutActivity.startLegalInfos(view: View) {
    ActivityLauncher.startActivitySafely(this, Intent(this, PrivacyStatementActivity::class.java), -1)
}

fun AboutActivity.startPrivacyStatement(view: View) {
    val intent = Intent(this, PrivacyStatementActivity::class.java)
    intent.putExtra("is_from_about_activity", true)
    ActivityLauncher.startActivitySafely(this, intent, -1)
}

fun AboutActivity.startLegalAgreements(view: View) {
    ActivityLauncher.startActivitySafely(this, Intent(this, UserAgreementActivity::class.java), -1)
}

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
