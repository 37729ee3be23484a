/*
 * A callback that returns how many grid spans an item occupies, given its view type and position.
 */
package com.hihonor.android.support.adapter.base.listener;

import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanSizeLookup {
    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
