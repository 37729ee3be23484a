/*
 * Captures a page position, size specs, collection indexes and a pictorial group when built. On
 * run() it looks up the carousel's current page, and only if that page holds the pictorial
 * container view does it install a PictorialGroupSelectedCallback on it. The callback carries the
 * captured values plus two flags worked out at run time. When the collection is marked shown and
 * the group has an id, it also reports an event through BaseViewPagerHelper and resets the owner's
 * count for that id to zero. The owner's viewPager, initialPictorial, pictorialData and countMap
 * are read when run() executes, not at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.view.BaseViewPagerHelper;
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager;
import com.dorbebex.pictorial.main.ui.widget.PictorialContainerView;

public final class CollectionScrollRunnable implements Runnable {
	public final BaseViewPagerHelper owner;
	public final PictorialGroupData pictorialItem;
	public final boolean isCollectionShown;
	public final int positionX;
	public final int positionY;
	public final RefreshDirection heightSpec;
	public final RefreshDirection widthSpec;
	public final int collectionIndex;
	public final int collectionOffset;
	public final Function1 onSelectedListener;
	public final String channelTag;

	/**
	 * Only stores the arguments; nothing is read from the owner here, so the page holder and owner
	 * data used later are those present when run() executes.
	 */
	public CollectionScrollRunnable(BaseViewPagerHelper baseViewPagerHelper,
									PictorialGroupData pictorialGroupData,
									boolean isCollectionShown,
									int positionX,
									int positionY,
									RefreshDirection widthSpec, RefreshDirection heightSpec,
									int collectionIndex,
									int collectionOffset,
									String channelTag,
									Function1 onSelectedListener) {
		this.owner = baseViewPagerHelper;
		this.pictorialItem = pictorialGroupData;
		this.isCollectionShown = isCollectionShown;
		this.positionX = positionX;
		this.positionY = positionY;
		this.widthSpec = widthSpec;
		this.heightSpec = heightSpec;
		this.collectionIndex = collectionIndex;
		this.collectionOffset = collectionOffset;
		this.channelTag = channelTag;
		this.onSelectedListener = onSelectedListener;
	}

	@Override
	public final void run() {
		// Fails fast with an exception if the owner is null, before any view lookup.
		Intrinsics.checkNotNullParameter(this.owner, "this$0");
		CarouselViewPager carouselViewPager =
				this.owner.viewPager;
		// A null holder or item view leaves the container null, and run() then does nothing.
		RecyclerView.ViewHolder currentItemViewHolder = carouselViewPager.getCurrentItemViewHolder();
		PictorialContainerView pictorialContainerView = null;
		if (currentItemViewHolder != null) {
			View view = currentItemViewHolder.itemView;
			if (view != null) {
				pictorialContainerView =
						view.findViewById(R.id.pictorial_container_view);
			}
		}
		// Without the container view on the current page, no callback is installed and no event is
		// reported.
		if (pictorialContainerView != null) {
			RecyclerView.ViewHolder pictorialViewHolder =
					carouselViewPager.getCurrentItemViewHolder();
			// The current holder is cast only when it is a PictorialPageHolder; otherwise it stays
			// null and the label visibility used below falls back to false.
			PictorialPageHolder pictorialViewHolder2 =
					pictorialViewHolder instanceof PictorialPageHolder
							? ((PictorialPageHolder) pictorialViewHolder)
							: null;
			RecyclerView.ViewHolder lastItemViewHolder =
					carouselViewPager.getlastItemViewHolder();
			if (lastItemViewHolder instanceof PictorialPageHolder) {
				PictorialPageHolder lastPageHolder = (PictorialPageHolder) lastItemViewHolder;
			}
			PictorialGroupData pictorialItem =
					this.owner.initialPictorial;
			// True only when the owner's initialPictorial exists and its ext1 is non-null.
			boolean isShowValue = ((pictorialItem !=
					null ? pictorialItem.getExt1() : null) != null);
			BaseViewPagerHelper baseViewPagerHelper2 =
					this.owner;
			PictorialGroupData pictorialGroupData2 =
					baseViewPagerHelper2.pictorialData;
			// Needs both a non-null ext1 on the owner's pictorialData and a visible collection
			// label on the current page holder; for example, ext1 present but a holder of another
			// type gives false.
			boolean isCollectionShowed = (pictorialGroupData2 !=
					null ? pictorialGroupData2.getExt1() : null) != null && (pictorialViewHolder2 != null ?
					pictorialViewHolder2.isCollectionLabelVisible() : false);
			PictorialGroupData pictorialGroupData3 = this.pictorialItem;
			// Logs whether this runnable's own pictorialItem has ext1, which is separate from the
			// two flags passed to the callback.
			Logger2.debug("BaseViewPagerHelper",
					"isCollectionShowedValue: " + ((pictorialGroupData3 != null ?
							pictorialGroupData3.getExt1() : null) != null));
			// Both flags are plain booleans computed now, so the callback keeps these values even
			// if the owner's data changes afterwards.
			pictorialContainerView.setOnPictorialGroupItemPagerSelected(
					new PictorialGroupSelectedCallback(this.pictorialItem,
							this.onSelectedListener,
							this.owner, this.positionX,
							this.positionY, this.widthSpec,
							this.heightSpec,
							this.collectionIndex,
							this.collectionOffset,
							isShowValue,
							this.channelTag,
							isCollectionShowed));
			// Reporting needs all three: the shown flag set at construction, a non-null group, and
			// a non-null group id.
			if (this.isCollectionShown) {
				PictorialGroupData pictorialGroupData4 = this.pictorialItem;
				if (pictorialGroupData4 != null) {
					String groupId = pictorialGroupData4.getId();
					if (groupId != null) {
						Logger2.debug("BaseViewPagerHelper",
								"init");
						// The event carries the captured position, specs and collection values,
						// the group, and the current label visibility, together with the literal
						// arguments as given.
						BaseViewPagerHelper.reportPictorialEvent(this.owner,
								this.positionX,
								"1", this.positionY, 0,
								this.widthSpec,
								this.heightSpec,
								this.collectionIndex,
								this.collectionOffset,
								pictorialGroupData4, pictorialViewHolder2 != null ?
										pictorialViewHolder2.isCollectionLabelVisible() : false, this.channelTag, null, null, null,
								30720);
						// Runs only after the report; put overwrites any earlier count for the
						// same group id with 0.
						this.owner.countMap.put(groupId, 0);
					}
				}
			}
		}
	}
}
