/*
 * Keeps the data list, inflates one layout for every row and leaves filling each row to convert.
 * Binding a row first lets the load-more module decide whether to ask for the next page. Creating
 * a holder wires the row click listeners present at that moment, and attaching to a
 * GridLayoutManager installs the span lookup. The holder class comes from the subclass's generic
 * type argument by reflection, with BaseViewHolder as the fallback. Because listeners and the span
 * lookup are read only at those moments, they must be set before holders are created or the
 * adapter is attached.
 */
package com.hihonor.android.support.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.adapter.base.listener.BaseListenerImp;
import com.hihonor.android.support.adapter.base.listener.GridSpanSizeLookup;
import com.hihonor.android.support.adapter.base.listener.OnItemChildClickListener;
import com.hihonor.android.support.adapter.base.listener.OnItemChildLongClickListener;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.adapter.base.listener.OnItemLongClickListener;
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.adapter.base.util.AdapterUtilsKt;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of one layout: subclasses fill each item's views in
 * {@link #convert}; clicks go to the listeners set here, next pages to the load-more module.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH>
        implements BaseListenerImp {
    private final int layoutResId;
    /**
     * Never null. setList and setNewInstance replace it, while addData and callers using getData
     * change it in place.
     */
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private GridSpanSizeLookup gridSpanSizeLookup;
    /**
     * Null until getLoadMoreModule is first called. While it is null, binding does no auto loading
     * and list resets skip it.
     */
    private BaseLoadMoreModule loadMoreModule;
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty ArrayList, so getItemCount and getItem can use data without
        // checks.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows the given list in place of the current one (a copy is kept). */
    public void setList(Collection<? extends T> list) {
        // A null collection gives an empty list, and the whole list is redrawn.
        List<T> newData = new ArrayList<>();
        if (list != null) {
            newData.addAll(list);
        }
        data = newData;
        // A new list starts paging over, so the module's loading and end flags are cleared.
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    /** Shows the given list itself in place of the current one. */
    public void setNewInstance(List<T> list) {
        // The caller's own list object becomes the data, so later changes the caller makes to it
        // are seen by the adapter but need a notify call to be drawn.
        data = list == null ? new ArrayList<>() : list;
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        setNewInstance(list);
    }

    public void addData(T item) {
        data.add(item);
        // The new item is last, so its index is size - 1 after adding: adding to 3 items notifies
        // position 3.
        notifyItemInserted(data.size() - 1);
    }

    public void addData(Collection<? extends T> items) {
        // start is read before addAll. For example, 3 items plus 2 new ones notifies start 3 with
        // count 2, which is positions 3 and 4.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        // Created lazily, and then the same module is returned on every call.
        if (loadMoreModule == null) {
            loadMoreModule = new BaseLoadMoreModule(this);
        }
        return loadMoreModule;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes apply only to a grid manager, and only if a lookup was set before attaching.
        // A lookup set later has no effect until the adapter is attached again.
        if (manager instanceof GridLayoutManager && gridSpanSizeLookup != null) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Gives the lookup the grid, the view type and the position, so it can choose
                    // a span per item.
                    return gridSpanSizeLookup.getSpanSize(grid, getItemViewType(position), position);
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layoutResId.
        VH holder = createBaseViewHolder(AdapterUtilsKt.getItemView(parent, layoutResId));
        // Listeners are attached once per holder, not on each bind, so they read the holder's
        // position at click time.
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Runs before convert so the module sees every bound position. It acts only for the last
        // data position.
        if (loadMoreModule != null) {
            loadMoreModule.autoLoadMore(position);
        }
        convert(holder, getItem(position));
    }

    private void bindViewClickListener(VH holder) {
        if (onItemClickListener != null) {
            // Set only if a listener exists when this holder is created.
            holder.itemView.setOnClickListener(v -> onItemViewClick(holder, this, v));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // During removal or layout the position can be NO_POSITION, and then the long
                // click is not consumed because false is returned.
                int position = holder.getAdapterPosition();
                return position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
    }

    /** A row's click. */
    public static void onItemViewClick(BaseViewHolder holder, BaseQuickAdapter adapter, View v) {
        int position = holder.getAdapterPosition();
        // A holder whose item was removed or not yet laid out has NO_POSITION, so the click is
        // dropped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemClickListener.onItemClick(adapter, v, position);
        }
    }

    /** A click on a child view of a row. */
    public static void onItemChildViewClick(BaseViewHolder holder, BaseQuickAdapter adapter, View v) {
        int position = holder.getAdapterPosition();
        // Unlike the row click, the listener is checked here as well, so a child click with no
        // listener set does nothing.
        if (adapter.onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.onItemChildClickListener.onItemChildClick(adapter, v, position);
        }
    }

    /** Makes a holder of the adapter's holder type (its second type argument), or a plain one. */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> type = holderType(getClass());
        // When no holder type argument is found, or it is BaseViewHolder itself, reflection is
        // skipped.
        if (type != null && type != BaseViewHolder.class) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor(View.class);
                // setAccessible lets private or package-private constructors be used.
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // an inner class or one without a View constructor: a plain holder below
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private static Class<?> holderType(Class<?> type) {
        // Walks from the concrete adapter class up to BaseQuickAdapter and checks each generic
        // superclass's type arguments; the first one that is a BaseViewHolder subclass wins. For
        // LoadMoreAdapter, with arguments ProblemKnowBean and BaseViewHolder, ProblemKnowBean does
        // not match, BaseViewHolder does, and a plain holder is built.
        for (Class<?> c = type; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                    // A type variable or parameterized type is not a Class, so an adapter whose
                    // holder type is still generic finds nothing and gets a plain holder.
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Read when holders are created, so it must be set before rows are shown.
        // LogUploadDeviceAdapter sets it in its constructor.
        this.onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // Not wired to any view here. onItemChildViewClick reads it at click time.
        this.onItemChildClickListener = listener;
    }

    @Override
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    @Override
    public void setGridSpanSizeLookup(GridSpanSizeLookup lookup) {
        this.gridSpanSizeLookup = lookup;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }
}
