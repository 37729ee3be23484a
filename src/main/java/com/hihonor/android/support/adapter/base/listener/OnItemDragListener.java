package com.hihonor.android.support.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Positions passed here are adapter positions; onItemDragMoving reports both the old and the new
 * one.
 */
public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.B viewHolder, int pos);

    void onItemDragMoving(RecyclerView.B source, int from, RecyclerView.B target, int to);

    void onItemDragEnd(RecyclerView.B viewHolder, int pos);
}
