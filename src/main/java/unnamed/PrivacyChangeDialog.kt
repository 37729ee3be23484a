/*
 * Builds and shows two alert dialogs from inflated layouts: a privacy-change notice whose agree
 * button, dismissal and close icon route to caller callbacks, and an exit-confirm dialog whose
 * title, body and links depend on a dialog type of 1, 2 or 3. Both resolve a theme by resource
 * lookup with a fallback, make the dialog non-cancellable and send show and close events to
 * Analytics. The notice's timing goes through the shared dialogShowTime, which reportEvent stamps
 * on event 1 and reads and clears on event 3. The companion holds helpers that turn phrases in a
 * body into links, and clickAgree, which records agreement once the keyguard allows it.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.common.widget.CommonBottomButtonLayout
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 隐私政策变更弹窗
 */
@NBSInstrumented
class PrivacyChangeDialog(val context: Context) {
    /**
     * Replaced on each showPrivacyChangeDialog call; dismissPrivacyDialog acts on it only while it
     * is showing.
     */
    var privacyDialog: AlertDialog? = null
    /**
     * Replaced on each showExitConfirmDialog call; its left button dismisses it.
     */
    var exitConfirmDialog: AlertDialog? = null

    /**
     * 创建并显示隐私政策变更弹窗。
     */
    fun showPrivacyChangeDialog(
        isWindowFlag: Boolean,
        isPrivacyChange: Boolean,
        onAgreeClick: () -> Unit,
        onExitClick: () -> Unit
    ) {
        Logger2.d(TAG, "show Privacy Change Dialog. ")
        val layoutInflater = LayoutInflater.from(context)
        val privacyChangeLayout = layoutInflater.inflate(
            R.layout.pictorial_privacy_change_dialog_v3,
            null,
                false
        )
        // Each required view is found recursively; a missing one throws NullPointerException
        // naming its resource before any dialog is built.
        val btnAgree = (ViewBindingUtils.findViewByIdRecursive(R.id.bt_save,
            privacyChangeLayout) as HwButton?) ?: throw NullPointerException(
            "Missing required view with ID: " + privacyChangeLayout.resources.getResourceName(R.id.bt_save)
        )
        val ivCancel = (ViewBindingUtils.findViewByIdRecursive(R.id.iv_cancel,
            privacyChangeLayout) as HwImageView?) ?: throw NullPointerException(
            "Missing required view with ID: " + privacyChangeLayout.resources.getResourceName(R.id.iv_cancel)
        )
        // The inflated root is cast directly, so a root that is not a LinearLayout throws
        // ClassCastException.
        val llPrivacyChangeContent = privacyChangeLayout as LinearLayout
        val messageView = (ViewBindingUtils.findViewByIdRecursive(R.id.tv_privacy_content,
            privacyChangeLayout) as HwTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + privacyChangeLayout.resources.getResourceName(R.id.tv_privacy_content)
        )
        (ViewBindingUtils.findViewByIdRecursive(R.id.tv_privacy_title,
            privacyChangeLayout) as HwTextView?) ?: throw NullPointerException(
            "Missing required view with ID: " + privacyChangeLayout.resources.getResourceName(R.id.tv_privacy_title)
        )

        // getIdentifier returns 0 when the named style doesn't exist; the second lookup is tried
        // then, and if it also gives 0 the builder falls back to the context's default alert
        // dialog theme.
        var theme = context.resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
        if (theme == 0) {
            theme = context.resources.getIdentifier(
                ResourceNameHelper.decode(
                    ResourceNameHelper.combine(
                        "trelA.gola",
                        "iD.iu",
                        "mE.em",
                        "ehT/elyts:txewhdiordna"
                    )
                ), null, null
            )
        }
        val builder = AlertDialog.Builder(context, theme).setView(llPrivacyChangeContent)
            .setCancelable(false)
        privacyDialog = builder.create()
        // With setCancelable(false) on the builder as well, neither back nor an outside touch
        // closes the notice.
        privacyDialog?.setCanceledOnTouchOutside(false)
        privacyDialog?.show()
        // FLAG_NOT_TOUCH_MODAL is OR-ed into the shown window's flags so touches outside the
        // dialog reach the windows behind it.
        if (isWindowFlag) {
            val window = privacyDialog?.window
            if (null != window) {
                val attributes = window.attributes
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                window.attributes = attributes
            }
        }
        val startTime = SystemClock.elapsedRealtime()
        // Event 1 stamps dialogShowTime, which the event 3 sent on dismissal uses to compute how
        // long the notice stayed up.
        reportEvent("1", "1", PrivacyChangeManager.getPrivacyVersion().toString())
        privacyDialog?.setOnCancelListener {
            onAgreeClick()
        }
        // Every dismissal, including the one the agree button triggers, invokes onAgreeClick and
        // then reports event 3 with the privacy version read at that moment.
        privacyDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            onAgreeClick.invoke()
            reportEvent("3", "1", PrivacyChangeManager.getPrivacyVersion().toString())
        })

        /*
        * 点击“同意并进入”按钮，弹窗消失
        * */
        btnAgree.setOnClickListener {
            // Passing true makes dismissPrivacyDialog also send the button-click event; the
            // dismiss listener above then runs onAgreeClick.
            dismissPrivacyDialog(true)
        }

        /*
        * 点击隐私协议弹窗关闭按键
        * */
        ivCancel.setOnClickListener {
            // The close icon doesn't dismiss the notice; what follows is left entirely to
            // onExitClick.
            onExitClick.invoke()
        }
        val privacyGoal =
            context.getString(R.string.hn_pictorial_privacy_statement_change_notice_subtitle)
        // The subtitle string is a template whose two slots take the change list and the
        // privacy-content phrase, in that order.
        val privacyContent = String.format(
            privacyGoal,
            context.getString(R.string.hn_pictorial_privacy_statement_change_notice_list),
            context.getString(R.string.hn_pictorial_privacy_content)
        )
        messageView.text = privacyContent
        // Runs after the text is set and is given only the privacy-content phrase, which it makes
        // clickable to open the privacy statement.
        setPrivacyContentLink(context, messageView, isPrivacyChange)
    }


    /*
    * 关闭弹窗
    * */
    fun dismissPrivacyDialog(isClick: Boolean): Boolean {
        // Returns true only when a notice existed and was showing, so a second call after a
        // successful one returns false.
        if (null != privacyDialog && privacyDialog!!.isShowing) {
            privacyDialog?.dismiss()
            Logger2.d(TAG, "dismissPrivacyDialog isClick: $isClick ")
            // Only when isClick is true is the extra click event sent, with dialog_btn 0 under its
            // own event ID; other closes report only through the dismiss listener's event 3.
            if (isClick) {
                val map = mutableMapOf<String, String>()
                LogUtils.putEventStamp(map, "event_stamp", "report_event_type", "2")
                map.put("dialog_btn", "0")
                Analytics.instance.reportSimple("883902010019", map)
            }
            return true
        }
        return false
    }

    /**
     * 弹出隐私协议变更退出确认弹窗
     */
    fun showExitConfirmDialog(dialogType: Int, callBack: (Int) -> Unit) {
        Logger2.d(TAG, "show Privacy Change exit confirm Dialog.")
        val layoutInflater = LayoutInflater.from(context)
        val privacyChangeLayout = layoutInflater.inflate(
            R.layout.pictorial_privacy_change_exit_confirm_dialog_v3,
            null,
            false
        )
        // These lookups stay nullable and are checked together below, so all three are searched
        // before any failure is thrown.
        val buttonLayout = (ViewBindingUtils.findViewByIdRecursive(R.id.bottom_layout,
            privacyChangeLayout) as CommonBottomButtonLayout?)
        val contentView = privacyChangeLayout as LinearLayout
        val messageView =
            (ViewBindingUtils.findViewByIdRecursive(R.id.tv_privacy_content, privacyChangeLayout) as HwTextView?)
        val titleView =
            (ViewBindingUtils.findViewByIdRecursive(R.id.tv_privacy_title, privacyChangeLayout) as HwTextView?)

        // The dialog is built only if all three views exist; otherwise the else branch throws.
        if (buttonLayout != null && messageView != null && titleView != null) {
            var theme = context.resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
            if (theme == 0) {
                theme = context.resources.getIdentifier(ResourceNameHelper.decode(
                    ResourceNameHelper.combine("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")), null, null)
            }
            val builder = AlertDialog.Builder(context, theme).setView(contentView).setCancelable(false)
            exitConfirmDialog = builder.create()
            // The dialog is shown before its buttons and texts are filled in; setCancelable(false)
            // is applied to both the builder and the created dialog.
            exitConfirmDialog?.show()
            exitConfirmDialog?.setCancelable(false)
            // showTime is captured by the dismiss listener, so this dialog's event 3 duration is
            // measured from its own show and not from the shared dialogShowTime.
            val showTime = SystemClock.elapsedRealtime()
            reportDuration("1", SystemClock.elapsedRealtime())
            exitConfirmDialog?.setOnDismissListener { dialog -> reportDuration( "3", showTime) }

            val cancelText = context.getString(R.string.hn_pictorial_cancel)
            val confirmText = context.getString(R.string.hn_pictorial_agree)
            val cancelTextColor = context.getColor(R.color.magic_functional_blue)
            val confirmTextColor = context.getColor(R.color.magic_white)
            CommonBottomButtonLayout.updateButtons(
                buttonLayout, cancelText, confirmText, cancelTextColor, confirmTextColor, R.drawable.btn_bg_privacy_change_dialog_v3
            )
            // The right button doesn't dismiss the dialog; it only hands dialogType back to
            // callBack.
            buttonLayout.setRightBtnClick {
                callBack(dialogType)
            }
            buttonLayout.setLeftBtnClick {
                // Dismissing fires the listener above, which reports event 3 with the elapsed time
                // since showTime.
                exitConfirmDialog?.dismiss()
            }

            // Each type fills the title and body from its own strings and links a different set of
            // phrases: 1 the agreement and details phrases, 2 the details and privacy phrases, 3
            // all three. Any other value leaves the title and body as inflated.
            when (dialogType) {
                1 -> {
                    titleView.text =
                        context.getString(R.string.hn_pictorial_user_agreement_change_notice_title)
                    val contentText = String.format(
                        context.getString(R.string.hn_pictorial_user_agreement_change_notice_content),
                        context.getString(R.string.hn_pictorial_change_notice_details),
                        context.getString(R.string.hn_pictorial_protocol_agreement)
                    )
                    messageView.text = contentText
                    val containText = context.getString(R.string.hn_pictorial_protocol_agreement)
                    // The agreement phrase is made clickable to run
                    // LockScreenAgreementAction.onAction.
                    ActivityEvents.setClickableText(context, messageView, containText, true, 0, LockScreenAgreementAction(context)::onAction, false)
                    setNoticeDetailsLink(context, messageView)
                }
                2 -> {
                    val title = context.getString(R.string.hn_pictorial_privacy_dialog_title)
                    // String.format with no arguments still resolves escapes such as %% in the
                    // title template.
                    titleView.text = String.format(title)
                    // content
                    val contentText = String.format(
                        context.getString(R.string.hn_pictorial_privacy_statement_change_notice_content),
                        context.getString(R.string.hn_pictorial_change_notice_details),
                        context.getString(R.string.hn_pictorial_privacy_content),
                    )
                    messageView.text = contentText
                    setNoticeDetailsLink(context, messageView)
                    setPrivacyContentLink(context, messageView, true)
                }
                3 -> {
                    val title = context.getString(R.string.hn_pictorial_change_notice_title)
                    titleView.text = String.format(title)
                    //content
                    val contentText = String.format(
                        context.getString(R.string.hn_pictorial_all_change_notice_content),
                        context.getString(R.string.hn_pictorial_change_notice_details),
                        context.getString(R.string.hn_pictorial_protocol_agreement),
                        context.getString(R.string.hn_pictorial_privacy_content),
                    )
                    messageView.text = contentText
                    val containText = context.getString(R.string.hn_pictorial_protocol_agreement)
                    ActivityEvents.setClickableText(context, messageView, containText, true, 0, LockScreenAgreementAction(context)::onAction, false)
                    setPrivacyContentLink(context, messageView, true)
                    setNoticeDetailsLink(context, messageView)
                }
            }
        } else {
            // The first missing view in the order button layout, message, title is named, so with
            // several missing only the earliest is reported.
            val missingId = when {
                buttonLayout == null -> R.id.bottom_layout
                messageView == null -> R.id.tv_privacy_content
                else -> R.id.tv_privacy_title
            }
            throw NullPointerException(
                "Missing required view with ID: " + privacyChangeLayout.resources.getResourceName(missingId)
            )
        }
    }

    /**
     * 弹窗和关闭后的节点上报
     * eventType: 1弹窗 2同意隐私协议按钮 3弹窗关闭
     */
    internal fun reportEvent(eventType: String, type: String, version: String) {
        SystemClock.elapsedRealtime()
        // Stays 0 for every event type other than 3.
        var clickTime: Long = 0
        when (eventType) {
            "1" -> {
                // Overwrites any earlier stamp, so two show events without a close between them
                // measure only from the later one.
                dialogShowTime = SystemClock.elapsedRealtime()
            }
            "3" -> {
                // With no stamp the duration is 0; e.g. shown at elapsed 10000 ms and closed at
                // 13500 ms gives duration 3500. Clearing the stamp makes a second event 3 in a row
                // report 0.
                clickTime = dialogShowTime?.let {
                    SystemClock.elapsedRealtime() - it
                } ?: 0
                dialogShowTime = null
            }
        }

        val map = mutableMapOf<String, String>()
        LogUtils.putEventStamp(map, "event_stamp", "report_event_type", eventType)
        map["duration"] = clickTime.toString()
        map["agr_Type"] = type
        map["agr_Version"] = version
        // All event types go out under the same event ID, told apart by report_event_type along
        // with duration, agr_Type and agr_Version.
        Analytics.instance.reportSimple("883902010018", map)
    }

    /**
     * 弹窗和关闭后的节点上报
     * eventType: 1弹窗 3弹窗关闭
     */
    private fun reportDuration(eventType: String, showTime: Long) {
        // Unlike reportEvent, this uses the passed show time rather than dialogShowTime and tags
        // the record with dialog_type 100 instead of agreement fields.
        var clickTime: Long = 0
        if ("3" == eventType) {
            clickTime = SystemClock.elapsedRealtime() - showTime
        }
        val map = mutableMapOf<String, String>()
        LogUtils.putEventStamp(map, "event_stamp", "report_event_type", eventType)
        map["duration"] = clickTime.toString()
        map["dialog_type"] = "100"
        Analytics.instance.reportSimple("883902010018", map)
    }

    /**
     * 同意隐私变更后的上报与回调
     */
    class PrivacyAgreeAction(
        private val dialog: PrivacyChangeDialog,
        private val callBack: () -> Unit
    ) : () -> Unit {
        /**
         * Both agreement reports and event 2 are sent before callBack runs; the version for event
         * 3 is read again after callBack, so it reflects any change the callback makes.
         */
        override fun invoke() {
            Analytics.instance.reportAgreement("1006", "1", true)
            Analytics.instance.reportAgreement("1005", "1", true)
            val version = PrivacyChangeManager.getPrivacyVersion().toString()
            dialog.reportEvent("2", "1", version)
            callBack.invoke()
            dialog.reportEvent("3", "1", PrivacyChangeManager.getPrivacyVersion().toString())
        }
    }


    companion object {

        private const val TAG = "PrivacyChangeDialog"

        /**
         * Shared by every PrivacyChangeDialog instance; reportEvent writes it on event 1 and
         * clears it on event 3.
         */
        var dialogShowTime: Long? = null

        /**
         * Makes the notice-details phrase in messageView clickable, routing taps to
         * LockScreenAgreementLauncher.onAgreementChange.
         */
        fun setNoticeDetailsLink(context: Context, messageView: HwTextView) {
            val containText = context.getString(R.string.hn_pictorial_change_notice_details)
            ActivityEvents.setClickableText(context, messageView, containText, false, 0, LockScreenAgreementLauncher(context)::onAgreementChange, false)
        }

        /**
         * isPrivacyChange is passed through to PrivacyStatementClickListener, whose
         * openPrivacyStatement handles taps on the privacy-content phrase.
         */
        fun setPrivacyContentLink(context: Context, messageView: HwTextView, isPrivacyChange: Boolean) {
            val containText = context.getString(R.string.hn_pictorial_privacy_content)
            ActivityEvents.setClickableText(context, messageView, containText, true, 0, PrivacyStatementClickListener(context, isPrivacyChange)::openPrivacyStatement, false)
        }

        /**
         * “同意” 按钮的点击事件
         * @param context 上下文
         * @param dialogType 隐私变更弹窗类型
         * @param goToHomeListener 同意隐私协议后的回调
         */
        fun clickAgree(context: Context, dialogType: Int, goToHomeListener: () -> Unit) {
            Logger2.d(TAG, "clickAgreeBtn ")
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The keyguard must be dismissed first only when all three hold: an Activity context
            // (requestDismissKeyguard takes one), a locked keyguard and the isOnlyAgreeAfterUnlock
            // setting.
            if (context is Activity && keyguardManager.isKeyguardLocked
                && SystemParamsManager.getInstance().isOnlyAgreeAfterUnlock
            ) {
                keyguardManager.requestDismissKeyguard(
                    context,
                    object : KeyguardManager.KeyguardDismissCallback() {
                        // On error, and likewise on cancel below, only a log line is written:
                        // agreement is not recorded and goToHomeListener is not called.
                        override fun onDismissError() {
                            super.onDismissError()
                            Logger2.d(TAG, "requestDismissKeyguard, onDismissError")
                        }

                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            Logger2.d(TAG, "requestDismissKeyguard, onDismissSucceeded")
                            // Agreement is recorded only after the unlock succeeds, and before
                            // goToHomeListener runs.
                            PrivacyChangeManager.agreePrivacyChanged(dialogType, false)
                            goToHomeListener.invoke()
                        }

                        override fun onDismissCancelled() {
                            super.onDismissCancelled()
                            Logger2.d(TAG, "requestDismissKeyguard, onDismissCancelled")
                        }
                    }
                )
            } else {
                // Covers an unlocked device, a non-Activity context or no unlock requirement:
                // agreement is recorded and the listener called at once.
                PrivacyChangeManager.agreePrivacyChanged(dialogType, false)
                Logger2.d(TAG, "clickAgreeBtn, PrivacyChangeManager.agreePrivacyChanged")
                goToHomeListener.invoke()
            }
        }
    }
}
