/*
 * Hosts a permission notice as an AlertDialog shown over a plain activity with no title bar.
 * onCreate inflates the dialog content separately from the activity layout and resolves a dialog
 * theme by resource name. It then shows the dialog and wires up the acknowledge button, with this
 * activity as the dialog's key listener. The back key finishes the activity with the same
 * transition pair used on entry. onDestroy dismisses the dialog if it is still showing.
 */
package com.dorbebex.pictorial.settings.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ClickDispatcher
import unnamed.ResourceNameHelper

@NBSInstrumented
class PermissionShowDialogActivity : Activity(), DialogInterface.OnKeyListener {


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until onCreate builds it, and dismissDialog tolerates that null.
     */
    private var dialog: AlertDialog? = null

    fun dismissDialog() {
        dialog?.apply {
            if (isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit)
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.pictorial_setting_permission)
        // Inflated with no parent because it becomes the dialog's view rather than part of the
        // activity layout, and the cast fails if the layout root is not a LinearLayout.
        val root =
            LayoutInflater.from(this).inflate(
                R.layout.pictorial_setting_permission_dialog, null, false
            ) as LinearLayout

        // Fails fast, naming the missing resource in the exception message, instead of hitting a
        // null later when the listener is set.
        val knowTv: HwButton = root.findViewById<HwButton>(R.id.permission_dialog_know)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.permission_dialog_know)
            )
        // getIdentifier returns 0 when no style with this name exists, and that 0 triggers the
        // fallback lookup below.
        var dialogStyle = resources.getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
        if (dialogStyle == 0) {
            // The fallback name is assembled by ResourceNameHelper and resolved at runtime; if it also
            // yields 0, the builder uses the activity's default dialog theme.
            val styleName = ResourceNameHelper.combine("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
            dialogStyle = resources.getIdentifier(ResourceNameHelper.decode(styleName), null, null)
        }
        dialog = AlertDialog.Builder(this, dialogStyle).apply {
            setView(root)
        }.create()
        dialog?.show()
        // The button belongs to root, which the dialog is now displaying, so clicks reach this
        // dispatcher while the dialog is up.
        knowTv.setOnClickListener(ClickDispatcher(5, this))
        dialog?.setOnKeyListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only back is consumed: it finishes the activity and returns true so the dialog does not
        // act on it, while other keys return false and keep the dialog's default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit)
            true
        } else {
            false
        }
    }

}
