package com.hihonor.adsdk.common.safe.list;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.Collection;

/**
 * 写入时 CopyOnWriteArrayList
 *
 */
public class NullSafeCopyOnWriteArrayList<E> extends SafeCopyOnWriteArrayList<E> {

    /**
     * Carries the parent's tag text, so log lines from both classes look the same.
     */
    private static final String TAG2 = "SafeCopyOnWriteArrayList";

    public NullSafeCopyOnWriteArrayList() {
        super();
    }


    public NullSafeCopyOnWriteArrayList(Collection<? extends E> c) {
        // Nulls are filtered out before the copy, so the list starts with no null elements.
        super(CollectionUtil.filterNull(c));
    }

    public NullSafeCopyOnWriteArrayList(E[] toCopyIn) {
        super(CollectionUtil.filterNullArray(toCopyIn));
    }

    @Override
    public void add(int index, E element) {
        // A null is rejected before the index check; the parent then applies the range rule.
        if (null == element) {
            AdLogger.warn(TAG2,
                "CopyOnWrite add single element for index fail." + "Cause by add element is null.");
            return;
        }
        super.add(index, element);
    }



    @Override
    public boolean add(E element) {
        // 添加元素为null，则忽略
        if (element == null) {
            AdLogger.warn(TAG2,
                "CopyOnWrite add single element fail." + "Cause by add element is null.");
            return false;
        }
        return super.add(element);

    }



    @Override
    public boolean addAll(Collection<? extends E> c) {
        // 添加集合为null，则打印日志，添加集合为空，则返回 false
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG2,
                "CopyOnWrite add all Collection fail." + "Cause by add Collection is null.");
            return false;
        }
        // Null elements are dropped before appending. If c holds only nulls, the parent gets an
        // empty collection and returns false.
        return super.addAll(CollectionUtil.filterNull(c));
    }

    // CHECKSTYLE:OFF

    /**
     * Append all of the elements in the specified collection to the end of
     * this list, starting at the specified position.  Shifts the element
     * currently at that position (if any) and any subsequent elements to
     * the right (increases their indices).  The new elements will appear
     * in the list in the order that they are returned by the
     * specified collection's iterator.
     *
     * <p>This method acts as addAll(c)
     * if index == size.
     *
     * @param index index at which to insert first element
     *              from the specified collection.
     * @param c collection containing elements to be added to this list
     * @return {@code true} if this collection changed as a result of the call
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG2,
                "CopyOnWrite add all Collection for index fail." + "Cause by add Collection is null.");
            return false;
        }
        // Filtering happens before the parent's range check, so an all-null c returns false
        // whatever the index.
        return super.addAll(index, CollectionUtil.filterNull(c));
    }





    /**
     * Appends the element, if not present.
     *@param e element to be added to this list, if absent
     * @return {@code true} if the element was added
     */
    @Override
    public boolean addIfAbsent(E e) {
        if (e == null) {
            AdLogger.warn(TAG2,
                "CopyOnWrite addIfAbsent single element fail." + "Cause by add element is null.");
            return false;
        }
        return super.addIfAbsent(e);
    }





    @Override
    public E set(int index, E element) {
        // A null replacement is refused and null is returned, the same result as an out-of-range
        // index.
        if (null == element) {
            AdLogger.info(TAG2,
                "CopyOnWrite set list element fail, cause by element is null");
            return null;
        }
        return super.set(index, element);
    }
}
