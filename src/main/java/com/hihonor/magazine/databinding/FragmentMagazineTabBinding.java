package com.hihonor.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magazine.R;

/**
 * Data binding of layout fragment_magazine_tab (MagazineTabFragment: one channel's picture list,
 * its error state and loading animation, which the fragment looks up by id). It binds no
 * variables; unnamed.FragmentMagazineTabBindingImpl is the one that the module's mapper makes.
 */
public abstract class FragmentMagazineTabBinding extends ViewDataBinding {
    protected FragmentMagazineTabBinding(Object component, View root) {
        super(component, root, 0);
    }

    public static FragmentMagazineTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_magazine_tab, parent, attachToParent);
    }
}
