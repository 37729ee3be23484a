/*
 * Turns list changes that would store a null element or use an out-of-range index into a logged
 * no-op with a false or null result, so the caller gets no exception. The constructors and both
 * addAll methods pass incoming collections through CollectionUtil.filterNull, and single-element
 * add and set reject a null element before delegating to BaseArrayList. The index-based methods
 * compare the index with size() first, and every removal method and set also catch any exception
 * from the superclass, log it through AdLogger and return a neutral value.
 */
package com.hihonor.adsdk.common.safe.list;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.Collection;

/**
 *重写 ArrayList
 *
 */
public class SafeArrayList<E> extends BaseArrayList<E> {

    private static final String TAG = "SafeArrayList";

    public SafeArrayList() {
        super();
    }


    public SafeArrayList(Collection<? extends E> c) {
        super(CollectionUtil.filterNull(c));
    }



    public SafeArrayList(int initialCapacity) {
        // A negative capacity is clamped, so new SafeArrayList(-3) hands 0 to the superclass
        // instead of -3.
        super(Math.max(initialCapacity, 0));
    }

    // CHECKSTYLE:OFF
    @Override
    public void add(int index, E element) {
        // Because this overload returns void, a rejected null element only shows up in the log;
        // the caller cannot tell that nothing was inserted.
        if (null == element) {
            AdLogger.warn(TAG,
                "add single element for index fail." + "Cause by add element is null.");
            return;
        }
        super.add(index, element);
    }

    @Override
    public boolean add(E e) {
        if (e == null) {
            AdLogger.warn(TAG,
                "add single element fail." + "Cause by add element is null.");
            // Returning false here matches the superclass meaning of an unchanged list.
            return false;
        }
        return super.add(e);
    }



    @Override
    public boolean addAll(Collection<? extends E> c) {
        // Null and empty collections both stop here with false, before filterNull is called.
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "add all Collection fail." + "Cause by add Collection is null.");
            return false;
        }
        return super.addAll(CollectionUtil.filterNull(c));
    }

    /**
     * Inserts all of the elements in the specified collection into this
     * list, starting at the specified position.  Shifts the element
     * currently at that position (if any) and any subsequent elements to
     * the right (increases their indices).  The new elements will appear
     * in the list in the order that they are returned by the
     * specified collection's iterator.
     *
     * @param index index at which to insert the first element from the
     *              specified collection
     * @param c collection containing elements to be added to this list
     * @return {@code true} if this list changed as a result of the call
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "add all Collection for index fail." + "Cause by add Collection is null.");
            return false;
        }
        return super.addAll(index, CollectionUtil.filterNull(c));
    }

    @Override
    public boolean remove(Object o) {
        try {
            return super.remove(o);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "remove object error. " + ex.getMessage());
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Valid indexes run from 0 to size - 1; with size 3, index 3 or -1 returns null without
        // touching the list.
        if (index >= size || index < 0) {
            AdLogger.info(TAG,
                "remove index element fail," + "cause by index out of bounds."
                    + "index = " + index + ", size = " + size);
            return null;
        }
        E old = null;
        try {
            old = super.remove(index);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "remove index element error. " + ex.getMessage());
        }
        // old is still null if the superclass threw, so a null result can mean a bad index, a
        // caught error or a removed null value.
        return old;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        // An empty collection is treated like null and returns false without calling the
        // superclass.
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "remove all Collection fail." + "Cause by add Collection is null.");
            return false;
        }
        try {
            return super.removeAll(c);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "remove all Collection error." + "Cause by " + ex.getMessage());
            return false;
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // The checks run in order: negative bounds first, then bounds past size, then reversed
        // bounds.
        if (fromIndex < 0 || toIndex < 0) {
            AdLogger.warn(TAG,
                "don't remove range cause by fromIndex or toIndex < 0. "
                    + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        int size = size();
        // With size 5, the range (2, 5) passes and removes indexes 2, 3 and 4, while (5, 5) is
        // rejected here by fromIndex >= size even though it is empty.
        if (fromIndex >= size || toIndex > size) {
            AdLogger.warn(TAG,
                "don't remove range cause by fromIndex or toIndex > size. "
                    + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        // Equal bounds below size, such as (2, 2), pass every check and reach the superclass as an
        // empty range.
        if (toIndex < fromIndex) {
            AdLogger.warn(TAG,
                "don't remove range cause by toIndex < fromIndex. "
                    + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        try {
            super.removeRange(fromIndex, toIndex);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "remove range error. " + e.getMessage());
        }
    }

    @Override
    public E set(int index, E element) {
        // A null element returns null without changing the list, the same result as an
        // out-of-range index, so callers cannot tell the two cases apart.
        if (element == null) {
            AdLogger.info(TAG,
                "set list element fail, cause by element is null");
            return null;
        }
        int size = size();
        if (index >= size || index < 0) {
            AdLogger.info(TAG,
                "set list element fail, cause by index > size "
                    + ",index = " + index + ", size = " + size);
            return null;
        }
        E old;
        try {
            old = super.set(index, element);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "set list element error, cause by " + e.getMessage());
            return null;
        }
        return old;
    }

}
