/*
 * Handles two adapter callbacks in a single object: an item click treats target as a
 * CollectionActivity, and a load-more request treats it as a PictorialIssueCollectionActivity. A
 * click is debounced through ClickUtil's static last-click fields. A group item then opens a
 * detail screen through a lifecycle-scoped coroutine, and tapped entries are reported as an
 * analytics event. Load-more starts a background fetch of further articles. Neither callback reads
 * kind, so each listener must be registered with a target of the matching activity type, or the
 * cast throws ClassCastException.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.dorbebex.pictorial.common.utils.GsonUtil;
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto;
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;
import com.dorbebex.pictorial.entities.PictorialGroupTag;
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity;
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shared callback implementation; {@code kind} selects how {@code target} is used.
 */
public final class ListenerDispatcher implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public final int kind;
    /**
     * Cast on every callback to the activity type that callback expects, with no type check first.
     */
    public final Object target;

    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reading this static field makes sure CollectionActivity is initialized before its
        // instance is used.
        int clinit = CollectionActivity.defaultIndex;
        final CollectionActivity activity = (CollectionActivity) this.target;
        // Throws a NullPointerException before any click handling if the listener was built with a
        // null target.
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Logger2.d("CollectionActivity", "ItemClick position: " + position);
        int viewId = view.getId();
        long currentTimeMillis = System.currentTimeMillis();
        // The absolute difference treats a clock that moved backwards as elapsed time. For
        // example, a last click at 1000 and now 1500 gives 500, which is under the 700 ms limit.
        long abs = (long)Math.abs((double) (currentTimeMillis - ClickUtil.lastClickTime));
        // A second click on the same view within 700 ms is ignored
        if (ClickUtil.lastClickViewId == viewId && ClickUtil.lastClickTime > 0 && abs < 700) {
            Logger2.d("ClickUtil", "isFastDoubleClick");

            Logger2.d("CollectionActivity", "Item click debounce");
        } else {
            // Only accepted clicks update the shared fields. So with taps at 0, 500 and 800 ms on
            // one view, the 500 tap is dropped and the 800 tap passes, because it is measured
            // against 0.
            ClickUtil.lastClickTime = currentTimeMillis;
            ClickUtil.lastClickViewId = viewId;
            // If this yields null, both instanceof checks are false and the click does nothing
            // further.
            final Object item = adapter.getItem(position);
            if (item instanceof PictorialGroupDto) {
                final PictorialGroupDto pictorialGroupDto = (PictorialGroupDto) item;

                final Intent intent = new Intent();
                // The target screen is named by a string, so renaming that activity breaks this
                // only at runtime.
                intent.setClassName(activity, "com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity");

                // Keeps only type-1 group rows, so the index passed on counts groups alone. For
                // data [group A, ad, group B], tapping B at position 2 gives index 1.
                ArrayList groups = new ArrayList();
                for (Iterator iterator = activity.getAdapter().getData().iterator(); iterator.hasNext();) {
                    Object next = iterator.next();
                    if (((MultiItemEntity) next).getItemType() == 1 && next instanceof PictorialGroupDto) {
                        groups.add(next);
                    }
                }

                // This is -1 when the tapped group is not in the filtered list, for example when
                // its item type is not 1.
                final int indexOf = groups.indexOf(pictorialGroupDto);
                LogUtils.logValues("ItemClick,index: ", position, ", newIndex: ", indexOf, "CollectionActivity");

                // The detail launch runs in the activity's lifecycle scope with the tapped group,
                // the filtered list, the prepared intent, the index and the clicked view.
                BuildersKt.launchDefault(LifecycleOwnerKt.getLifecycleScope(activity), null, null, (scope, continuation) -> new ItemClickWork(pictorialGroupDto, groups, intent, indexOf, activity, view).run(continuation), 3);
            }
            // This is not an else branch: a group item that is also a MultiItemEntity both opens
            // the detail screen and gets reported.
            if (item instanceof MultiItemEntity) {
                final MultiItemEntity multiItemEntity = (MultiItemEntity) item;

                // These ids come from the collection page's fields, not from the tapped item.
                // String.valueOf turns a null id into the text "null".
                final String collectionId = activity.collectionId;
                final String imageId = activity.imageId;
                final String policyId = activity.policyId;

                Logger2.d("CollectionEventReport", "onGuessLikeItemClickEvent imageId: " + imageId + ", " + position);

                LinkedHashMap params = new LinkedHashMap();
                params.put("tp_id", "108");
                params.put("collection_id", String.valueOf(collectionId));
                params.put("res_id", String.valueOf(imageId));
                params.put("report_event_type", "2");
                // The reported index is one-based, so position 0 is sent as "1".
                params.put("index", String.valueOf(position + 1));
                params.put("policy_id", policyId);
                params.put("event_stamp", String.valueOf(System.currentTimeMillis()));
                params.put("ab_event_type", "1");

                // This stays null when the group has no images or an empty list, and then image_id
                // is recorded as "null".
                Object firstImageId = null;
                boolean isGroup = multiItemEntity instanceof PictorialGroupDto;
                if (isGroup) {
                    params.put("res_type", "1");
                    final PictorialGroupDto groupDto = (PictorialGroupDto) multiItemEntity;

                    final List<PictorialPictureDto> imageList = groupDto.getImageList();
                    if (imageList != null) {
                        PictorialPictureDto firstPicture = CollectionsKt.firstOrNull(imageList);
                        if (firstPicture != null) {
                            firstImageId = firstPicture.getImageId();
                        }
                    }
                    params.put("image_id", String.valueOf(firstImageId));

                    String algoId = groupDto.getAlgoId();
                    if (algoId != null) {
                        // Optional fields are added only when they are non-null, so a missing
                        // value leaves out the key instead of storing "null".
                        String previous = (String) params.put("algoId", algoId);
                    }
                    String algoTraceId = groupDto.getAlgoTraceId();
                    if (algoTraceId != null) {
                        String previous = (String) params.put("algoTraceId", algoTraceId);
                    }

                    String mediaId = groupDto.getMediaId();
                    if (mediaId != null) {
                        String previous = (String) params.put("media_id", mediaId);
                    }

                    String supplier = groupDto.getSupplier();
                    if (supplier != null) {
                        String previous = (String) params.put("supplier", supplier);
                    }

                    String channelId = groupDto.getChannelId();
                    if (channelId != null) {
                        String previous = (String) params.put("channel_id", channelId);
                    }

                    String subChannelId = groupDto.getSubChannelId();
                    if (subChannelId != null) {
                        String previous = (String) params.put("sub_channel_id", subChannelId);
                    }

                    // The content, operation and sensitive tags are bundled into one object and
                    // stored as a JSON string, using an explicit TypeToken type.
                    PictorialGroupTag pictorialGroupTag = new PictorialGroupTag(groupDto.getContentTags(), groupDto.getOperationTags(), groupDto.getSensitiveTags());
                    Type type = new TypeToken<PictorialGroupTag>() {}.getType();
                    Intrinsics.checkNotNullExpressionValue(type, "getType(...)");

                    params.put("tag_info", GsonUtil.toJson(pictorialGroupTag, type));
                } else if (multiItemEntity instanceof PictureItemInfo.DetailAd4ItemInfo) {
                    final PictureItemInfo.DetailAd4ItemInfo detailAd4ItemInfo = (PictureItemInfo.DetailAd4ItemInfo) multiItemEntity;

                    BaseExpressAd adInfo = detailAd4ItemInfo.getAdInfo();
                    if (adInfo != null) {
                        String adId = adInfo.getAdId();
                        if (adId != null) {
                            String previous = (String) params.put("ad_id", adId);
                        }
                    }

                    BaseExpressAd adInfo1 = detailAd4ItemInfo.getAdInfo();
                    // firstImageId is still null on this branch, so an ad row without ad info
                    // records the promotion type as "null".
                    params.put("ad_promotion_type", String.valueOf(adInfo1 != null ? Integer.valueOf(adInfo1.getPromotionPurpose()) : firstImageId));

                    BaseExpressAd adInfo2 = detailAd4ItemInfo.getAdInfo();
                    if (adInfo2 != null) {
                        String requestId = adInfo2.getRequestId();
                        if (requestId != null) {
                            String previous = (String) params.put("ad_request_id", requestId);
                        }
                    }

                    String requestId2 = detailAd4ItemInfo.getRequestId();
                    if (requestId2 != null) {
                        String previous = (String) params.put("request_id", requestId2);
                    }

                    // The slot id is read from a static field on AdManager when the click happens.
                    params.put("ad_slot_id", AdManager.flowSlotId);

                    BaseExpressAd adInfo7 = detailAd4ItemInfo.getAdInfo();
                    if (adInfo7 != null) {
                        String appPackage = adInfo7.getAppPackage();
                        if (appPackage != null) {
                            String previous = (String) params.put("app_pkg", appPackage);
                        }
                    }

                    // Rows that are neither groups nor ads skip both branches and are reported
                    // with only the shared parameters.
                    params.put("ad_type", "13");
                }
                Object holder = Analytics.HOLDER;
                Analytics analytics = Analytics.Companion.getInstance();
                // The event code and the collected parameters go through the Analytics singleton.
                Analytics.report(analytics, "883902010006", params);
            }
        }
    }
    @Override
    public void onLoadMoreRequested() {
                // Load-more assumes the issue collection page as its target; any other target
                // fails at this cast.
                final PictorialIssueCollectionActivity activity = (PictorialIssueCollectionActivity) this.target;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        DetailFlowAdViewModel viewModel = activity.getViewModel();

        int issueId = activity.getGroupId();
        final Integer topicId = activity.getTopicId();
        // The fetch offset counts every row currently in the adapter data, whatever its type.
        int totalSize = activity.getIssueAdapter().getData().size();

        Logger2.d("PictorialTopicArticlesViewModel", "fetchMoreGuessLikeData issueId: " + issueId + ", topicId: " + topicId + ", totalSize: " + totalSize);

        // The fetch runs on Dispatchers.IO in the view model's scope. Its results are handled
        // inside fetchMoreArticleListData, not in this callback.
        BuildersKt.launchDefault(CommonUtilsKt.getOrCreateViewModelScope(viewModel), Dispatchers.getIO(),
            null,
            (scope, continuation) -> FetchMoreArticleListCoroutineKt.fetchMoreArticleListData(viewModel, issueId, totalSize, topicId, continuation), 2);
    }

}
