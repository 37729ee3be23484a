/*
 * Keeps one last-selected index per group id in the owner's countMap, which every callback of that
 * owner shares. Each selection first sends two reports: one uses the stored index and the other
 * uses the new position. Only then is the map updated, and then the optional listener is called.
 * The callback only reads the captured fields, so it can be invoked for every page change of the
 * group's inner pager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper;

/**
 * A picture of the current group is selected in its inner pager: the picture left is reported as
 * ended ("3", its index in the helper's count map) and the one selected as shown ("1"), the count
 * map takes the new index, and the helper's selection listener is called.
 */
public final class PictorialGroupSelectedCallback implements Function1<Integer, Unit> {
	private final PictorialGroupData pictorialItem;
	private final Function1 onSelectedListener;
	private final BaseViewPagerHelper owner;
	private final int positionX;
	private final int positionY;
	private final RefreshDirection widthSpec;
	private final RefreshDirection heightSpec;
	private final int collectionIndex;
	private final int collectionOffset;
	private final boolean isShowValue;
	private final String channelTag;
	private final boolean isCollectionShowed;

	/**
	 * All captured values go unchanged into both reports, except the show flag: the ended report
	 * gets isShowValue and the shown report gets isCollectionShowed.
	 */
	public PictorialGroupSelectedCallback(PictorialGroupData pictorialItem, Function1 onSelectedListener,
			BaseViewPagerHelper owner, int positionX, int positionY, RefreshDirection widthSpec,
			RefreshDirection heightSpec, int collectionIndex, int collectionOffset, boolean isShowValue,
			String channelTag, boolean isCollectionShowed) {
		this.pictorialItem = pictorialItem;
		this.onSelectedListener = onSelectedListener;
		this.owner = owner;
		this.positionX = positionX;
		this.positionY = positionY;
		this.widthSpec = widthSpec;
		this.heightSpec = heightSpec;
		this.collectionIndex = collectionIndex;
		this.collectionOffset = collectionOffset;
		this.isShowValue = isShowValue;
		this.channelTag = channelTag;
		this.isCollectionShowed = isCollectionShowed;
	}

	@Override
	public Unit invoke(Integer position) {
		// With no item or no id, both reports and the map update are skipped, but the listener is
		// still called.
		String groupId = pictorialItem != null ? pictorialItem.getId() : null;
		if (groupId != null) {
			// A group with no entry yet counts as index 0. For example, the first selection of
			// position 2 reports index 0 as ended and index 2 as shown.
			Integer last = owner.countMap.get(groupId);
			BaseViewPagerHelper.reportPictorialEvent(owner, positionX, "3", positionY, last != null ? last : 0,
					widthSpec, heightSpec, collectionIndex, collectionOffset, pictorialItem, isShowValue,
					channelTag, null, null, null, 30720);
			BaseViewPagerHelper.reportPictorialEvent(owner, positionX, "1", positionY, position,
					widthSpec, heightSpec, collectionIndex, collectionOffset, pictorialItem, isCollectionShowed,
					channelTag, null, null, null, 30720);
			// This runs after both reports so that the ended report reads the previous index;
			// storing first would report the new index twice.
			owner.countMap.put(groupId, position);
		}
		// The listener is a raw Function1 and may be null, meaning nobody else hears of the
		// selection.
		if (onSelectedListener != null) {
			onSelectedListener.invoke(position);
		}
		return Unit.INSTANCE;
	}
}
