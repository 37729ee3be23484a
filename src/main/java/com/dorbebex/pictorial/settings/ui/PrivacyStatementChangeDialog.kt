/*
 * Hosts a non-cancelable AlertDialog that asks the user to agree to a changed privacy statement,
 * and the activity lives only as long as that dialog. onCreate builds and shows the dialog, starts
 * its display timing with "1", wires the buttons and the clickable spans to handler objects that
 * receive this activity, and attaches DismissListeners, which reports "3" and finishes the screen.
 * onResume keeps the screen only while PrivacyChangeManager reports status 2, and onDestroy
 * dismisses any dialog still showing. clickAgreeBtn records agreement directly, or first routes it
 * through keyguard dismissal when the device is locked and agreement is allowed only after unlock.
 */
package com.dorbebex.pictorial.settings.ui

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.hihonor.magazine.R
import com.dorbebex.pictorial.common.widget.CommonBottomButtonLayout
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.settings.databinding.PictorialPrivacyChangeDialogBinding
import unnamed.ActivityEvents
import unnamed.ActivityUtil
import unnamed.AgreeDismissKeyguardCallback
import unnamed.DispatchLambda
import unnamed.EventReporter
import unnamed.LambdaCallbacks
import unnamed.LambdaHandlers
import unnamed.Logger
import unnamed.PersonalizeServiceSpanClick
import unnamed.PrivacyStatementClickListener
import unnamed.PrivacyChangeManager
import unnamed.LogUtils
import unnamed.ResourceNameHelper

class PrivacyStatementChangeDialog : FragmentActivity() {

    /**
     * Both dialogs are nullable so that onResume and onDestroy can check them before or after
     * onCreate assigns them, and each one is dismissed there only while it is showing.
     */
    var dialog: AlertDialog? = null
    var dialogOther: AlertDialog? = null

    /**
     * Set by reportDialogTime for any type other than "3" and read for "3"; if "3" comes first,
     * the null falls back to 0 and the reported duration is the whole elapsedRealtime value.
     */
    var startTime: Long? = null

    /**
     * A separate start mark for reportDialogDuration, so that its timing and reportDialogTime's
     * timing never overwrite each other.
     */
    var durationStart: Long? = null

    /**
     * Read from the launching intent in onCreate; while false, the screen is told not to show over
     * the lock screen.
     */
    var agreedFromLockScreen: Boolean = false

    companion object {
        @JvmStatic
        fun reportDialogButton(dialog: PrivacyStatementChangeDialog, type: String) {
            // LinkedHashMap keeps insertion order, so the event stamp comes before dialog_btn;
            // report type "2" marks a button event.
            val map = LinkedHashMap<String, String>()
            LogUtils.putEventStamp(map, "event_stamp", "report_event_type", "2")
            map["dialog_btn"] = type
            EventReporter.getInstance().report("883902010019", map)
        }

        /**
         * 调起同意流程
         */
        @JvmStatic
        fun clickAgreeBtn(dialog: PrivacyStatementChangeDialog, onClickAgree: () -> Unit) {
            Logger.d("PrivacyStatementChangeDialog_TAG", "clickAgreeBtn ")
            // When the keyguard is locked and agreement needs an unlock, agreement is handed to
            // AgreeDismissKeyguardCallback wrapping onClickAgree, and the early return keeps it
            // from being recorded while the device is still locked.
            val keyguardManager = dialog.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (keyguardManager.isKeyguardLocked && SystemParamsManager.getInstance().isOnlyAgreeAfterUnlock) {
                keyguardManager.requestDismissKeyguard(
                    dialog,
                    AgreeDismissKeyguardCallback(onClickAgree)
                )
                return
            }
            // The agreement is recorded before onClickAgree runs, so the callback already sees the
            // new state.
            PrivacyChangeManager.agreePrivacyChanged(2, false)
            onClickAgree.invoke()
        }
    }

    fun finishWithAnimation() {
        finish()
        // Called after finish(), so these animations apply to the closing transition.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit)
    }

    fun reportDialogTime(type: String) {
        // Type "3" reports the time since the last start; any other type restarts the clock and
        // reports 0. For example, "1" at 10000 ms and "3" at 13500 ms give a duration of "3500".
        val duration = if ("3" == type) {
            SystemClock.elapsedRealtime() - (startTime ?: 0L)
        } else {
            startTime = SystemClock.elapsedRealtime()
            0L
        }
        val map = LinkedHashMap<String, String>()
        LogUtils.putEventStamp(map, "event_stamp", "report_event_type", type)
        map["duration"] = duration.toString()
        EventReporter.getInstance().report("883902010018", map)
    }

    /**
     * 弹窗时长打点
     */
    fun reportDialogDuration(type: String) {
        val duration = if ("3" == type) {
            SystemClock.elapsedRealtime() - (durationStart ?: 0L)
        } else {
            durationStart = SystemClock.elapsedRealtime()
            0L
        }
        val map = LinkedHashMap<String, String>()
        LogUtils.putEventStamp(map, "event_stamp", "report_event_type", type)
        map["duration"] = duration.toString()
        // Same start/stop scheme as reportDialogTime, but with its own start mark, event id and a
        // fixed dialog_type of "100".
        map["dialog_type"] = "100"
        EventReporter.getInstance().report("883902010038", map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the opening transition uses the dialog animations;
        // requestWindowFeature must also come before any content is set.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit)
        super.onCreate(savedInstanceState)
        Logger.d("PrivacyStatementChangeDialog_TAG", "onCreate ")
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        Logger.d("PrivacyStatementChangeDialog_TAG", "show Pri Change Dialog.")
        val binding = PictorialPrivacyChangeDialogBinding.inflate(LayoutInflater.from(this))
        var themeId = resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
        // getIdentifier returns 0 when the named style is absent, and in that case the fallback
        // name is assembled at run time through ResourceNameHelper.
        if (themeId == 0) {
            // Fall back to the alternative dialog theme when the first one is missing
            val fallbackName = ResourceNameHelper.combine("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
            themeId = resources.getIdentifier(ResourceNameHelper.decode(fallbackName), null, null)
        }
        // A theme id of 0 makes AlertDialog.Builder resolve the context's default
        // alertDialogTheme, so the dialog still builds if neither name is found.
        val builder = AlertDialog.Builder(this, themeId)
        builder.setView(binding.root)
        // Back presses and outside touches cannot close it, so the dialog ends only through its
        // buttons or through code, and every dismissal finishes the activity by way of the
        // listener.
        builder.setCancelable(false)
        dialog = builder.create()
        dialog?.show()
        // The clock starts right after show(); the listener attached next closes it with "3".
        reportDialogTime("1")
        dialog?.setOnDismissListener(DismissListeners(this, 1))
        binding.bottomLayout.apply {
            val cancelText = this@PrivacyStatementChangeDialog.resources.getString(R.string.hn_pictorial_disagree_withdraw)
            val confirmText = this@PrivacyStatementChangeDialog.resources.getString(R.string.hn_pictorial_agree)
            CommonBottomButtonLayout.updateButtons(
                this,
                cancelText,
                confirmText,
                this@PrivacyStatementChangeDialog.getColor(R.color.magic_functional_blue),
                this@PrivacyStatementChangeDialog.getColor(R.color.magic_white),
                R.drawable.btn_bg_privacy_change_dialog
            )
            // The right button is the agree button and the left one is disagree/withdraw; both
            // click handlers get this activity.
            @Suppress("UNCHECKED_CAST")
            setRightBtnClick(DispatchLambda(11, this@PrivacyStatementChangeDialog) as (android.view.View) -> Unit)
            setLeftBtnClick(LambdaHandlers(12, this@PrivacyStatementChangeDialog))
        }
        // Despite its name, this holds a format string whose three placeholders are filled in
        // order with the personalize-service, statement-change and privacy-content texts.
        val appName = getString(R.string.hn_pictorial_privacy_dialog_content_v2)
        val privacyTextContent = String.format(
            appName,
            getString(R.string.hn_pictorial_personalize_service),
            getString(R.string.hn_pictorial_privacy_statement_change),
            getString(R.string.hn_pictorial_privacy_content)
        )
        binding.tvPrivacyContent.text = privacyTextContent
        // Makes the personalize-service phrase inside the formatted text clickable; the next call
        // does the same for the privacy-content phrase, which opens the privacy statement.
        ActivityEvents.setClickableText(
            this,
            binding.tvPrivacyContent,
            getString(R.string.hn_pictorial_personalize_service),
            true,
            0,
            PersonalizeServiceSpanClick(this),
            false
        )
        ActivityEvents.setClickableText(
            this,
            binding.tvPrivacyContent,
            getString(R.string.hn_pictorial_privacy_content),
            false,
            0,
            PrivacyStatementClickListener(this, true)::openPrivacyStatement,
            false
        )
        // The system bars are made transparent (colour 0) over the dialog's screen.
        ActivityUtil.initWindow(this)
        // If reading the extra throws, the error is logged, agreedFromLockScreen stays false and
        // the lock-screen setting is left unchanged.
        try {
            agreedFromLockScreen = intent.getBooleanExtra("extras_from_lock_screen", false)
            if (!agreedFromLockScreen) {
                setShowWhenLocked(false)
            }
        } catch (e: Exception) {
            Logger.d("PrivacyStatementChangeDialog_TAG", "Intent getBoolean failed ")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("PrivacyStatementChangeDialog_TAG", "onDestroy ")
        // Dismissing here also runs DismissListeners, which reports "3" for the dialog.
        if (dialog != null) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }
        if (dialogOther != null) {
            if (dialogOther?.isShowing == true) {
                dialogOther?.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("PrivacyStatementChangeDialog_TAG", "onResume ")
        // Status 2 keeps the dialog open; any other status closes the dialogs and the screen, and
        // finishWithAnimation runs even if no dialog was showing.
        if (PrivacyChangeManager.getStatus(this) == 2) {
            return
        }
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        if (dialogOther != null && dialogOther?.isShowing == true) {
            dialogOther?.dismiss()
        }
        finishWithAnimation()
    }
}

/**
 * The change dialog's dismiss (kind 1): the display time opened by "1" is closed with "3", and the
 * screen, which only carries the dialog, ends with it.
 */
class DismissListeners(private val dialog: PrivacyStatementChangeDialog, private val kind: Int) :
    android.content.DialogInterface.OnDismissListener {
    override fun onDismiss(d: android.content.DialogInterface?) {
        // Only kind 1 is handled, and any other kind does nothing.
        when (kind) {
            1 -> {
                dialog.reportDialogTime("3")
                dialog.finishWithAnimation()
            }
        }
    }
}
