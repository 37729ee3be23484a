/*
 * Splits a list into pages of ROWS × COLUMNS entries, builds one RecyclerView grid per page up
 * front and hands the grids to a ViewPager inside this frame. Each grid's adapter inflates the
 * creator's layout and lets its holder bind the entry. onMeasure measures the pages the pager
 * holds and fixes the pager's height to the tallest one.
 */
package com.hihonor.android.support.pagemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of entries laid out in pages of a grid (ROWS rows of COLUMNS entries) that the user swipes
 * through; each entry is made by the given {@link PageMenuViewHolderCreator}.
 */
public class PageMenuLayout extends FrameLayout {
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;
    private final ViewPager viewPager;
    /**
     * The number of pages from the last setPageDatas call, or 0 before any call.
     */
    private int pageCount;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Shows the entries, ROWS x COLUMNS a page. */
    public <T> void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        List<T> all = datas == null ? new ArrayList<>() : datas;
        int perPage = ROWS * COLUMNS;
        // Ceiling division: 9 entries at 8 per page gives (9 + 7) / 8 = 2 pages, 8 entries give 1,
        // and 0 entries give 0 pages and an empty pager.
        pageCount = (all.size() + perPage - 1) / perPage;
        List<RecyclerView> pages = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            // Each page gets a subList of the entries; with 9 entries, page 1 is subList(8, 9).
            // Sublists are views backed by the given list, so that list must not change in size
            // while it is shown.
            grid.setAdapter(new EntryAdapter<>(all.subList(page * perPage, Math.min(all.size(), (page + 1) * perPage)),
                    creator));
            pages.add(grid);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, so a view matches only itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and reused: instantiating adds the same RecyclerView back,
                // and destroying only removes it from the container.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ViewPager takes no height from its pages: measure the tallest page and use its height.
        int height = 0;
        // Only the pages the pager currently holds as children count toward the height.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // An UNSPECIFIED height lets each grid report the full height of its content.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children yet, the pager's height is left as it was.
        if (height > 0) {
            viewPager.getLayoutParams().height = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static final class EntryAdapter<T> extends RecyclerView.Adapter<AbstractHolder> {
        private final List<T> items;
        private final PageMenuViewHolderCreator creator;

        EntryAdapter(List<T> items, PageMenuViewHolderCreator creator) {
            this.items = items;
            this.creator = creator;
        }

        @Override
        public AbstractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return creator.createHolder(LayoutInflater.from(parent.getContext())
                    .inflate(creator.getLayoutId(), parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(AbstractHolder holder, int position) {
            // The holder gets itself, its entry and the entry's position within this page, not the
            // whole list: the 9th entry is position 0 on page 1.
            holder.bindView(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
