/*
 * Declares the setters that register drag and swipe callbacks for list items.
 */
package com.hihonor.android.support.adapter.base.listener;

public interface DraggableListenerImp {

    void setOnItemDragListener(OnItemDragListener listener);

    void setOnItemSwipeListener(OnItemSwipeListener listener);
}
