package unnamed;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;

import java.util.List;

/**
 * Posted to run after layout, since it needs the grid's measured width.
 */
public final class LayoutRefreshTask implements Runnable {
    public final PictorialSettingActivity activity;
    public final List list;
    public final boolean updateWidth;

    public LayoutRefreshTask(PictorialSettingActivity pictorialSettingActivity, List list, boolean z) {
        this.activity = pictorialSettingActivity;
        this.list = list;
        this.updateWidth = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PictorialSettingActivity activity = this.activity;
        List list = this.list;
        int inset = DisplayHelper.hasSideInset() ? ScreenHelper.getSideInset(activity) : 0;
        // Side insets are subtracted only on displays that have them.
        int width = ((ActivitySettingBinding) activity.getBinding()).noticeGridView.getMeasuredWidth() - inset;
        int contentWidth = width - ((Number) activity.gridPadding.getValue()).intValue() * 4;
        Lazy itemSpacing = activity.itemSpacing;
        // One spacing is added back because n items need only n-1 gaps: e.g. content 1000, spacing
        // 20, item 180 gives 1020/200 = 5, then minus one is 4.
        int spacedWidth = ((Number) itemSpacing.getValue()).intValue() + contentWidth;
        int itemWidth = ((Number) activity.itemWidth.getValue()).intValue();
        // How many items fit on one line, minus one
        int displayNum = spacedWidth / (((Number) itemSpacing.getValue()).intValue() + itemWidth) - 1;
        String message = LogUtils.concat(displayNum, "getDisplayNumSingleLine display num: ");
        String tag = activity.tag;
        Logger2.d(tag, message);
        // A non-positive count, as before measurement, falls back to two items.
        if (displayNum <= 0) {
            displayNum = 2;
        }
        LogUtils.logPair("width: ", width, " display num: ", displayNum, tag);
        List displayList = CollectionsKt.take((Iterable) list, displayNum);
        ((NoticeGridAdapter) activity.noticeAdapter.getValue()).listDiffer.submitList(displayList, null);
        if (this.updateWidth) {
            // The grid width is stored only when asked, after the list is submitted.
            activity.getLayoutHelper().setGridWidth(width);
        }
    }
}
