package com.hihonor.android.support.pagemenu.holder;

import android.view.View;

/**
 * Makes the entries of a {@code PageMenuLayout}: the layout of one entry and its holder.
 */
public interface PageMenuViewHolderCreator {
    int getLayoutId();

    AbstractHolder createHolder(View itemView);
}
