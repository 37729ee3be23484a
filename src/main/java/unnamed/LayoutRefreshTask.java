package unnamed;

import kotlin.collections.CollectionsKt;

import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity;

import java.util.List;

/**
 * Posted to run after layout, since it needs the grid's measured width.
 */
public final class LayoutRefreshTask implements Runnable {
    public final PictorialSettingActivity activity;
    public final List list;
    // Asked on a configuration change; the home keeps no grid width of its own (its channel items
    // have a fixed width), so the new width only changes how many are shown.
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
        int inset = DisplayHelper.hasSideInset() ? DisplayHelper.getSideInset(activity) : 0;
        // Side insets are subtracted only on displays that have them.
        int width = activity.getBinding().subscribeChannelsItem.recycler.getMeasuredWidth() - inset;
        int contentWidth = width - activity.getHorizontalMiddleDimen() * 4;
        int itemSpacing = activity.getHorizontalMiddle2Dimen();
        // One spacing is added back because n items need only n-1 gaps: e.g. content 1000, spacing
        // 20, item 180 gives 1020/200 = 5, then minus one is 4.
        int spacedWidth = itemSpacing + contentWidth;
        int itemWidth = activity.getDimen72dp();
        // How many items fit on one line, minus one
        int displayNum = spacedWidth / (itemSpacing + itemWidth) - 1;
        String message = "getDisplayNumSingleLine display num: " + displayNum;
        String tag = activity.getTAG();
        Logger2.d(tag, message);
        // A non-positive count, as before measurement, falls back to two items.
        if (displayNum <= 0) {
            displayNum = 2;
        }
        Logger2.d(tag, "width: " + width + " display num: " + displayNum);
        List displayList = CollectionsKt.take((Iterable) list, displayNum);
        activity.getChannelAdapter().getListDiffer().submitList(displayList, null);
    }
}
