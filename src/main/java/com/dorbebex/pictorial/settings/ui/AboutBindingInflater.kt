/*
 * Turns a LayoutInflater into an AboutBinding. It inflates activity_about with no parent, checks
 * every required child by id in a fixed order, and builds the binding from the root plus the views
 * it keeps. Each lookup sits inside the success of the one before it. missingId always holds the
 * id currently being checked, so the first null lookup falls through to the error at the end with
 * that id. AboutActivity uses the single companion instance as its binding factory.
 */
package com.dorbebex.pictorial.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwscrollview.widget.HwScrollView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import unnamed.AboutBinding
import androidx.viewbinding.ViewBindings

/**
 * None of the five constructor arguments is stored or read; only invoke does any work.
 */
internal class AboutBindingInflater(arity: Int,
                                    receiver: Class<*>,
                                    name: String,
                                    signature: String,
                                    flags: Int) : Function1<LayoutInflater, AboutBinding> {

    companion object {
        /**
         * One shared instance is enough because invoke keeps no state between calls.
         */
        val instance = AboutBindingInflater(1,
            AboutBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/dorbebex/pictorial/settings/databinding/ActivityAboutBinding;",
            0)
    }

    /**
     * Returns a new binding on each call, or throws when any required view is absent. The layout
     * root must also be a ConstraintLayout, otherwise the final cast throws ClassCastException.
     */
    override fun invoke(inflater: LayoutInflater): AboutBinding {
        // With a null parent and attachToRoot false, the root is returned detached, so the caller
        // decides where it is attached.
        val rootView: View = inflater.inflate(R.layout.activity_about, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.column_layout
        // The column layout is only checked for presence and is not passed to the binding. A view
        // with this id but another type throws ClassCastException here rather than the
        // missing-view error.
        if ((ViewBindings.findChildViewById<View>(rootView, R.id.column_layout) as HwColumnFrameLayout?) != null) {
            // missingId is updated before each lookup, so the error always names the view that
            // failed.
            missingId = R.id.const_add_filing_info
            val addFilingInfo = ViewBindings.findChildViewById<View>(rootView, R.id.const_add_filing_info) as LinearLayout?
            if (addFilingInfo != null) {
                missingId = R.id.const_agreement
                val agreement = ViewBindings.findChildViewById<View>(rootView, R.id.const_agreement) as RelativeLayout?
                if (agreement != null) {
                    missingId = R.id.const_head
                    // The head container, like the image view, name text, arrow and three text
                    // labels below, is required but not kept.
                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.const_head) as LinearLayout?) != null) {
                        missingId = R.id.const_privacy
                        val privacy = ViewBindings.findChildViewById<View>(rootView, R.id.const_privacy) as RelativeLayout?
                        if (privacy != null) {
                            missingId = R.id.const_stop_service
                            val stopService = ViewBindings.findChildViewById<View>(rootView, R.id.const_stop_service) as RelativeLayout?
                            if (stopService != null) {
                                missingId = R.id.divider_line
                                // The divider has no cast, so any view type satisfies this check.
                                val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider_line)
                                if (divider != null) {
                                    missingId = R.id.hw_imageview
                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.hw_imageview) as RoundedImageView?) != null) {
                                        missingId = R.id.hw_magazine_version
                                        val version = ViewBindings.findChildViewById<View>(rootView, R.id.hw_magazine_version) as HwTextView?
                                        if (version != null) {
                                            missingId = R.id.hwtext_name
                                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.hwtext_name) as HwTextView?) != null) {
                                                missingId = R.id.iv_red_dot
                                                val redDot = ViewBindings.findChildViewById<View>(rootView, R.id.iv_red_dot) as HwImageView?
                                                if (redDot != null) {
                                                    missingId = R.id.iv_right
                                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.iv_right) as HwImageView?) != null) {
                                                        missingId = R.id.scroll_view
                                                        val scrollView = ViewBindings.findChildViewById<View>(rootView, R.id.scroll_view) as HwScrollView?
                                                        if (scrollView != null) {
                                                            missingId = R.id.text_add_filing_info
                                                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.text_add_filing_info) as HwTextView?) != null) {
                                                                missingId = R.id.text_agreement
                                                                if ((ViewBindings.findChildViewById<View>(rootView, R.id.text_agreement) as HwTextView?) != null) {
                                                                    missingId = R.id.text_privacy
                                                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.text_privacy) as HwTextView?) != null) {
                                                                        // Arguments must follow the order of AboutBinding's
                                                                        // constructor: root, then the eight kept child
                                                                        // views.
                                                                        return AboutBinding(
                                                                            rootView as ConstraintLayout,
                                                                            addFilingInfo,
                                                                            agreement,
                                                                            privacy,
                                                                            stopService,
                                                                            divider,
                                                                            version,
                                                                            redDot,
                                                                            scrollView
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, if const_privacy is missing, missingId
        // still holds R.id.const_privacy, and getResourceName gives its full package:type/entry
        // name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
