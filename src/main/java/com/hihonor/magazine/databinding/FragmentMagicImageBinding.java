/*
 * Inflates fragment_magic_image, or wraps a root inflated elsewhere through bind, and resolves its
 * title row, the included self-image switch row, the list of added pictures and the add-picture
 * frame. The included row gets its own SettingsSelfImageItemBinding, so its switch and text are
 * reached through includeSelfImage.
 */
package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/fragment_magic_image.xml (the carousel settings' pictures). */
public final class FragmentMagicImageBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout includeTitleSingle;
    public final SettingsSelfImageItemBinding includeSelfImage;
    public final androidx.recyclerview.widget.RecyclerView recyclerAddImage;
    public final android.widget.FrameLayout frameAddImage;

    private FragmentMagicImageBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.includeTitleSingle = rootView.findViewById(R.id.include_title_single);
        // The include's id must name a LinearLayout root, since the nested bind casts it; a
        // missing include passes null through the cast and ends in a NullPointerException inside
        // the nested constructor.
        this.includeSelfImage = SettingsSelfImageItemBinding.bind(rootView.findViewById(R.id.include_self_image));
        this.recyclerAddImage = rootView.findViewById(R.id.recycler_add_image);
        this.frameAddImage = rootView.findViewById(R.id.frame_add_image);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMagicImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMagicImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_magic_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths go through bind, so the view lookups live in one place.
        return bind(root);
    }

    public static FragmentMagicImageBinding bind(View rootView) {
        return new FragmentMagicImageBinding((android.widget.LinearLayout) rootView);
    }
}
