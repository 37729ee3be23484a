/*
 * Turns a LayoutInflater into an AgreementChangeBinding. It inflates the agreement-change layout
 * detached, checks each required child in a fixed nested order, and builds the binding from the
 * root and six kept views. missingId tracks the id currently being checked, so any null lookup
 * drops through to an error naming that id. AgreementChangeActivity uses the companion instance as
 * its binding factory.
 */
package com.dorbebex.pictorial.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwscrollview.widget.HwScrollView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import unnamed.AgreementChangeBinding
import androidx.viewbinding.ViewBindings

/**
 * The constructor arguments are neither stored nor read by invoke.
 */
internal class AgreementChangeBindingInflater(arity: Int,
                                              receiver: Class<*>,
                                              name: String,
                                              signature: String,
                                              flags: Int) : Function1<LayoutInflater, AgreementChangeBinding> {

    companion object {
        val instance = AgreementChangeBindingInflater(1,
            AgreementChangeBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/dorbebex/pictorial/settings/databinding/ActivtiyAgreementChangeBinding;",
            0)
    }

    /**
     * Returns a new binding per call, or throws when a required view is absent.
     */
    override fun invoke(inflater: LayoutInflater): AgreementChangeBinding {
        val rootView: View = inflater.inflate(R.layout.activtiy_agreement_change, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.hw_privacy_date
        // The date text and image are checked for presence only and are not part of the binding.
        if ((ViewBindings.findChildViewById<View>(rootView, R.id.hw_privacy_date) as HwTextView?) != null) {
            missingId = R.id.hw_privacy_img
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.hw_privacy_img) as HwImageView?) != null) {
                missingId = R.id.hw_privacy_title
                val title = ViewBindings.findChildViewById<View>(rootView, R.id.hw_privacy_title) as HwTextView?
                if (title != null) {
                    // The root is cast before the remaining lookups, so a root that is not a
                    // LinearLayout throws ClassCastException even if later views are also missing.
                    val root = rootView as LinearLayout
                    missingId = R.id.scroll_view
                    val scrollView = ViewBindings.findChildViewById<View>(rootView, R.id.scroll_view) as HwScrollView?
                    if (scrollView != null) {
                        missingId = R.id.tv_pri_change_content
                        val privacyContent = ViewBindings.findChildViewById<View>(rootView, R.id.tv_pri_change_content) as HwTextView?
                        if (privacyContent != null) {
                            missingId = R.id.tv_pri_change_subtitle
                            val privacySubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_pri_change_subtitle) as HwTextView?
                            if (privacySubtitle != null) {
                                missingId = R.id.tv_user_agreement_change_content
                                val userContent = ViewBindings.findChildViewById<View>(rootView, R.id.tv_user_agreement_change_content) as HwTextView?
                                if (userContent != null) {
                                    missingId = R.id.tv_user_agreement_change_subtitle
                                    val userSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_user_agreement_change_subtitle) as HwTextView?
                                    if (userSubtitle != null) {
                                        // The order must match AgreementChangeBinding's
                                        // constructor: root, title, scroll view, then the privacy
                                        // and user content and subtitle views.
                                        return AgreementChangeBinding(
                                            root,
                                            title,
                                            scrollView,
                                            privacyContent,
                                            privacySubtitle,
                                            userContent,
                                            userSubtitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_user_agreement_change_subtitle is missing, the message ends with that
        // id's full resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
