/*
 * Binds the settings_self_image_item row, a text and a PictorialRotationSwitch found by id under a
 * LinearLayout root. It can inflate the layout itself or bind a root inflated elsewhere, which is
 * how FragmentMagicImageBinding reaches the included row.
 */
package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/settings_self_image_item.xml (the carousel's own pictures switch). */
public final class SettingsSelfImageItemBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView customPictureText;
    public final com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch rotationSwitch;

    private SettingsSelfImageItemBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.customPictureText = rootView.findViewById(R.id.custom_picture_text);
        this.rotationSwitch = rootView.findViewById(R.id.rotation_switch);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsSelfImageItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not applied, since there is
        // no parent to generate layout params from.
        return inflate(inflater, null, false);
    }

    public static SettingsSelfImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_self_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsSelfImageItemBinding bind(View rootView) {
        // bind casts without checking, so a root of another type throws ClassCastException.
        return new SettingsSelfImageItemBinding((android.widget.LinearLayout) rootView);
    }
}
