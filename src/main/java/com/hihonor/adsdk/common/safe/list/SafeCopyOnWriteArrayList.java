package com.hihonor.adsdk.common.safe.list;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 写入时 CopyOnWriteArrayList
 *
 */
public class SafeCopyOnWriteArrayList<E> extends CopyOnWriteArrayList<E> {

    private static final String TAG = "SafeCopyOnWriteArrayList";

    public SafeCopyOnWriteArrayList() {
        super();
    }

    public SafeCopyOnWriteArrayList(Collection<? extends E> c) {

        // A null source becomes an empty list, so this constructor never throws on null; a
        // non-null source is copied as is, nulls included.
        super(c == null ? new CopyOnWriteArrayList<>() : c);
    }

    public SafeCopyOnWriteArrayList(E[] toCopyIn) {
        super(toCopyIn);
    }

    @Override
    public void add(int index, E element) {
        // Size is read once before the check, so another thread that removes between check and
        // insert can still make the insert throw, which the catch below absorbs.
        int size = size();
        // index == size is allowed because inserting at size appends; only indexes past the end or
        // negative are rejected. For size 3, index 3 appends and index 4 is dropped.
        if (index > size || index < 0) {
            AdLogger.warn(TAG,
                "CopyOnWrite add single element for index fail.Cause by index out of range "
                    + "index = " + index + ", size = " + size);

            return;
        }

        try {
            super.add(index, element);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite add single element for index error. Cause by " + e.getMessage());
        }
    }

    @Override
    public boolean add(E e) {
        try {
            return super.add(e);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "CopyOnWrite add single element error. Cause by " + ex.getMessage());
            return false;
        }

    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // 添加集合为null，则打印日志，添加集合为空，则返回 false
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "CopyOnWrite add all Collection fail." + "Cause by add Collection is null.");
            return false;
        }
        try {
            return super.addAll(c);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "CopyOnWrite addAll collection error. Cause by " + ex.getMessage());
            return false;
        }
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
            AdLogger.warn(TAG,
                "CopyOnWrite add all Collection for index fail." + "Cause by add Collection is null.");
            return false;
        }
        int size = size();
        // Same range rule as add(int, E): 0..size inclusive, where index == size behaves like
        // addAll(c).
        if (index > size || index < 0) {
            AdLogger.warn(TAG,
                "CopyOnWrite add all Collection for index fail." + "Cause by index out of range "
                    + "index = " + index + ", size = " + size);
            return false;
        }
        try {
            return super.addAll(index, c);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite add all Collection for index error." + "Cause by " + e.getMessage());
            return false;
        }
    }


    /**
     * Appends all of the elements in the specified collection that
     * are not already contained in this list, to the end of
     * this list, in the order that they are returned by the
     * specified collection's iterator.
     *@param c collection containing elements to be added to this list
     * @return the number of elements added
     * @see #add(Object)
     */
    @Override
    public int addAllAbsent(Collection<? extends E> c) {
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "CopyOnWrite addAllAbsent collection fail." + "Cause by collection is null.");
            return 0;
        }
        try {
            // The input is copied first so nulls can be stripped without touching the caller's
            // collection; only non-null elements take part in the absent check.
            CopyOnWriteArrayList safeList = new CopyOnWriteArrayList<>(c);
            CollectionUtil.removeNull(safeList);
            // Returns how many elements were actually appended: duplicates of existing entries and
            // stripped nulls are not counted.
            return super.addAllAbsent(safeList);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite addAllAbsent collection error. " + e.getMessage());
            return 0;
        }
    }

    /**
     * Appends the element, if not present.
     *@param e element to be added to this list, if absent
     * @return {@code true} if the element was added
     */
    @Override
    public boolean addIfAbsent(E e) {
        try {
            return super.addIfAbsent(e);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "CopyOnWrite addIfAbsent single element error. " + ex.getMessage());
            return false;
        }
    }


    @Override
    public E get(int index) {
        // get never throws on a bad index; it returns null, which callers cannot tell apart from a
        // stored null.
        return getElementOrDefault(index, null);
    }

    /**
     * 根据索引获取列表中元素，索引越界或获取出错时返回默认值 defaultValue
     * @param index 索引
     * @param defaultValue 默认值
     * @return 返回元素或默认值
     */
    public E getElementOrDefault(int index, E defaultValue) {
        int size = size();
        // Unlike insertion, reading needs index < size: for size 3 the valid indexes are 0..2.
        if (index >= size || index < 0) {
            AdLogger.info(TAG,
                "get list element fail, cause by index > size "
                    + ",index = " + index + ", size = " + size);
            return defaultValue;
        }
        // Starting from defaultValue means a failure inside super.get still yields defaultValue
        // rather than null.
        E e = defaultValue;
        try {
            e = (E) super.get(index);
        } catch (Exception ex) {
            AdLogger.error(TAG, "get list element error." + ex.getMessage());
        }
        return e;
    }


    @Override
    public boolean removeAll(Collection<?> c) {
        // An empty or null collection to remove returns false without touching the list.
        if (CollectionUtil.isEmpty(c)) {
            AdLogger.warn(TAG,
                "CopyOnWrite remove all collection fail." + "Cause by collection is null.");
            return false;
        }
        try {
            return super.removeAll(c);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite remove all collection error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Out-of-range removal returns null instead of throwing, so a null result may mean either
        // a bad index or a removed null element.
        if (index >= size || index < 0) {
            AdLogger.warn(TAG,
                "CopyOnWrite remove index obj fail." + "Cause by index >= size or index < 0. "
                    + "index = " + index + ", size = " + size);
            return null;
        }
        try {
            return super.remove(index);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite remove index obj error. " + e.getMessage());
            return null;
        }
    }

    @Override
    public E set(int index, E element) {
        int size = size();
        // set can only replace existing slots, so index == size is rejected here, unlike in add.
        if (index >= size || index < 0) {
            AdLogger.info(TAG,
                "CopyOnWrite set list element fail, cause by index > size or index < 0 "
                    + ",index = " + index + ", size = " + size);
            return null;
        }
        E old;
        try {
            old = super.set(index, element);
        } catch (Exception e) {
            AdLogger.error(TAG,
                "CopyOnWrite set list element error, cause by " + e.getMessage());
            return null;
        }
        return old;
    }

    @Override
    public boolean remove(Object o) {
        try {
            return super.remove(o);
        } catch (Exception ex) {
            AdLogger.error(TAG,
                "CopyOnWrite remove object error. " + ex.getMessage());
            return false;
        }
    }
}
