package com.hihonor.android.support.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This can be used to swipe items left and right.
 */
public interface OnItemSwipeListener {

    /**
     * Called when an item is swiped.
     *
     * @param viewHolder The ViewHolder which has been swiped by the user.
     * @param pos The position in adapter.
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * Called when a view is IDLE and has been crossed to swiped state
     *
     * @param viewHolder The ViewHolder which has been crossed to valid swiped state.
     * @param pos The position in adapter.
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * Called when an item crossed to swiped state and moving.
     *
     * @param canvas Canvas used to draw the dragged item.
     * @param viewHolder ViewHolder that is being dragged by the user.
     * @param dX Difference between the last associated X coordinate and the current X coordinate.
     * @param dY Difference between the last associated Y coordinate and the current Y coordinate.
     * @param isCurrentlyActive If true, this view is currently being controlled by the user via a
     * swipe. If false, it is settling to its final position or reset position.
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY,
            boolean isCurrentlyActive);

    /**
     * Called when the ViewHolder swiped or dragged has been cleared which will be in the IDLE
     * state.
     *
     * @param viewHolder The ViewHolder which has been cleared the data.
     * @param pos The position in adapter.
     */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

}
