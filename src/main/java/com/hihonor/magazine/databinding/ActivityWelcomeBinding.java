/*
 * Inflates activity_welcome without attaching it, adds the root to the parent only when asked, and
 * looks up the privacy row, its text, and the single-line text and switch once by id in the
 * constructor.
 */
package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/** View binding of activity_welcome. */
public final class ActivityWelcomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout welcomeLayout;
    public final LinearLayout welcomePrivacyLayout;
    public final TextView welcomePrivacyTv;
    public final TextView singlelineText;
    public final HwSwitch singlelineSwitch;

    private ActivityWelcomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // welcomeLayout is the root itself rather than a lookup, so it is never null and is the
        // same object getRoot returns.
        this.welcomeLayout = rootView;
        // findViewById returns null for an id the layout lacks; nothing checks here, so a missing
        // view surfaces as null at its first use.
        this.welcomePrivacyLayout = rootView.findViewById(R.id.welcome_privacy_layout);
        this.welcomePrivacyTv = rootView.findViewById(R.id.welcome_privacy_tv);
        this.singlelineText = rootView.findViewById(R.id.singleline_text);
        this.singlelineSwitch = rootView.findViewById(R.id.singleline_switch);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the root itself and still applies the layout
        // params the parent would generate; attachToParent then adds it explicitly.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityWelcomeBinding((LinearLayout) root);
    }
}
