/*
 * Coordinates a carousel of picture groups and reports what the user sees in it to analytics.
 * Subclasses supply the data through the abstract loading, current-item and count methods. This
 * base turns the viewer's current holder into selection info, picks the next or previous page
 * after a load, and keeps scroll states per direction. postPictorialEvent and postSlideEvent queue
 * tasks on the viewer's RecyclerView, while reportPictorialEvent and reportAdSlideEvent build
 * string maps for Analytics.report. The two report methods share lastEventTime, and spId must be
 * non-null when either reaches its report.
 */
package com.dorbebex.pictorial.main.ui.view;


import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.dorbebex.pictorial.common.utils.GsonUtil;
import com.dorbebex.pictorial.common.widget.SheetState;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.entities.GameInfoVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AdData;
import unnamed.Analytics;
import unnamed.AppHolder;
import unnamed.BasePictorialActivity;
import unnamed.CarouselAdLabelCheckTask;
import unnamed.CollectionScrollRunnable;
import unnamed.ContentStyleConfig;
import unnamed.CoroutineLauncher;
import unnamed.DirectionStateHolder;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.PackageUtils;
import unnamed.PictorialAdapter;
import unnamed.PictorialGroupData;
import unnamed.PictorialDetailData;
import unnamed.PictorialPictureDataWrapper;
import unnamed.PictorialPictureData;
import unnamed.PreloadImageCoroutine;
import unnamed.RefreshDirection;
import unnamed.ScrollState;
import unnamed.SessionInfo;

public abstract class BaseViewPagerHelper {
    /**
     * SystemClock.elapsedRealtime() of the latest group event whose type is not "3", or of the
     * latest tag-ad slide report. A type "3" event reports its duration from this value; while it
     * is still 0, that duration is the time since boot.
     */
    public long lastEventTime;
    public PictorialGroupData initialPictorial;
    /**
     * Group used by event reports when the caller leaves the group argument to its default;
     * image_num is also counted from it.
     */
    public PictorialGroupData pictorialData;
    public boolean scrolling;
    public int previousIndex;
    public boolean userScrolling;
    public int pageScrollState;
    public int scrollOffset;
    // Swipes to another page since the viewer last reported them (when it stops).
    public int scrollTimes;
    public RefreshDirection slideInDirection;
    public RefreshDirection slideDirection;
    public int loadCount;
    public PictorialAdapter pictorialAdapter;
    /**
     * Wall-clock time of the last reportAdSlideEvent call that was not throttled, used to drop
     * calls less than 100 ms apart.
     */
    public long lastClickTime;
    /**
     * Value sent as sp_id; both report methods throw NullPointerException through checkNotNull
     * when it is null, while toPictorialInfo falls back to "103".
     */
    public String spId;
    public final CarouselViewPager viewPager;
    public final String sessionTag;
    /**
     * Compared with each reported group id to set screen_lock_pic_exposed, and sent once as
     * current_bright_id.
     */
    public final String currentBrightId;
    /**
     * Sent as s_res_id; it starts empty and must not become null before a group event is reported,
     * or checkNotNull throws.
     */
    public String secondaryResId;
    public final ArrayList pictorialList;
    /**
     * Viewer position chosen by onLoadMoreDone; -1 until set.
     */
    public int selectedIndex;
    public int calcHeight;
    // Show counts by group id, in the order the groups were first shown.
    public final LinkedHashMap<String, Integer> countMap;
    /**
     * Scroll state per direction, read and written through getStateForDirection and
     * setStateForDirection by enum ordinal.
     */
    public final DirectionStateHolder rightState;
    public final DirectionStateHolder leftState;
    /**
     * Report keys this helper has already sent once, so current_bright_id and
     * first_slot_slide_back appear only in the first event that carries them.
     */
    public final HashMap<String, String> reportedParams;

    /**
     * Queues a slide check for the current pictorialData with index, order, shown flag and count
     * all 0, passing only the two directions.
     */
    public static void slideToDirection(BaseViewPagerHelper baseViewPagerHelper, RefreshDirection refreshDirection, RefreshDirection refreshDirection2) {
        baseViewPagerHelper.postSlideEvent(0, 0, refreshDirection, refreshDirection2, 0, 0, baseViewPagerHelper.pictorialData);
    }

    /**
     * Builds and sends one group event for pictorialGroupData, or for pictorialData by default.
     * The event carries keys for position, directions, resource, ad, game, topic and session. Bits
     * of i6 mark arguments left at their defaults, as Kotlin default parameters do: for example,
     * i6 = 16 | 32 | 256 sends null directions and the helper's pictorialData. Nothing is sent
     * when the chosen group is null.
     */
    public static void reportPictorialEvent(BaseViewPagerHelper baseViewPagerHelper, int i, String str, int i2, int i3, RefreshDirection refreshDirection, RefreshDirection refreshDirection2, int i4, int i5, PictorialGroupData pictorialGroupData, boolean z, String str2, String str3, Boolean bool, String str4, int i6) {
        String topicId;
        String imageNum;
        String str8;
        BaseViewPagerHelper baseViewPagerHelper2 = baseViewPagerHelper;
        RefreshDirection refreshDirection3 = (i6 & 16) != 0 ? null : refreshDirection;
        RefreshDirection refreshDirection4 = (i6 & 32) != 0 ? null : refreshDirection2;
        int i7 = (i6 & 64) != 0 ? 0 : i4;
        int i8 = (i6 & 128) != 0 ? 0 : i5;
        PictorialGroupData pictorialGroupData2 = (i6 & 256) != 0 ? baseViewPagerHelper2.pictorialData : pictorialGroupData;
        boolean z2 = (i6 & 512) != 0 ? false : z;
        String str6 = (i6 & 1024) != 0 ? "103" : str2;
        String str5 = (i6 & 2048) != 0 ? "0" : str3;
        Boolean bool2 = (i6 & 8192) != 0 ? null : bool;
        String str7 = (i6 & 16384) != 0 ? null : str4;
        Intrinsics.checkNotNullParameter(str6, "hiddenType");
        Intrinsics.checkNotNullParameter(str5, "isReversed");
        if (pictorialGroupData2 == null) {
            LogUtil.d("BaseViewPagerHelper", "onCurPictorialEvent fail, cause: pictorialData is null");
            return;
        }
        long jElapsedRealtime = 0;
        // Event type "3" reports the milliseconds since lastEventTime; any other type restarts
        // that clock. Example: a type "1" event at 40,000 ms followed by a type "3" at 43,500 ms
        // gives a duration of 3500.
        if ("3".equals(str)) {
            jElapsedRealtime = SystemClock.elapsedRealtime() - baseViewPagerHelper2.lastEventTime;
        } else {
            baseViewPagerHelper2.lastEventTime = SystemClock.elapsedRealtime();
        }
        // LinkedHashMap keeps the keys in the order they are put.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (str7 != null) {
            linkedHashMap.put("ui_state", str7);
        }
        linkedHashMap.put("index", String.valueOf(i));
        linkedHashMap.put("order_num", String.valueOf(i2));
        linkedHashMap.put("is_reversed", str5);
        linkedHashMap.put("res_type", String.valueOf(1));
        linkedHashMap.put("report_event_type", str);
        linkedHashMap.put("image_order_num", String.valueOf(i3));
        String str13 = null;
        // Nullable group strings are sent as empty strings, while res_title and res_id are put
        // exactly as the getters return them.
        String str12 = pictorialGroupData2.getExt1();
        if (str12 == null) {
            str12 = "";
        }
        linkedHashMap.put("collection_id", str12);
        Object companion = Analytics.Companion;
        linkedHashMap.put("is_collection_show", Analytics.Holder.toFlag(z2));
        // image_id is added only for an index inside the group's pictures; a negative or too large
        // i3 leaves it out.
        if (i3 >= 0) {
            List<PictorialPictureData> list = pictorialGroupData2.getPictures();
            if (i3 < list.size()) {
                linkedHashMap.put("image_id", list.get(i3).id);
            }
        }
        // String.valueOf writes "null" for a direction left at its default.
        linkedHashMap.put("slide_in_direction", String.valueOf(refreshDirection3));
        linkedHashMap.put("slide_direction", String.valueOf(refreshDirection4));
        linkedHashMap.put("res_title", pictorialGroupData2.getTitle());
        String str14 = baseViewPagerHelper2.spId;
        Intrinsics.checkNotNull(str14);
        linkedHashMap.put("sp_id", str14);
        linkedHashMap.put("tp_id", "103");
        linkedHashMap.put("is_showed", String.valueOf(i7));
        linkedHashMap.put("showed_count", String.valueOf(i8));
        String str15 = pictorialGroupData2.getId();
        linkedHashMap.put("res_id", str15);
        String str16 = baseViewPagerHelper2.secondaryResId;
        Intrinsics.checkNotNull(str16);
        linkedHashMap.put("s_res_id", str16);
        linkedHashMap.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        if (str.equals("3")) {
            linkedHashMap.put("duration", String.valueOf(jElapsedRealtime));
            linkedHashMap.put("hidden_type", str6);
        }
        // image_num counts the pictures of the helper's pictorialData rather than those of the
        // reported group, and is empty when that is null.
        PictorialGroupData pictorialGroupData4 = baseViewPagerHelper2.pictorialData;
        List<PictorialPictureData> pictures;
        if (pictorialGroupData4 == null || (pictures = pictorialGroupData4.getPictures()) == null || (imageNum = Integer.valueOf(pictures.size()).toString()) == null) {
            imageNum = "";
        }
        linkedHashMap.put("image_num", imageNum);
        String str17 = pictorialGroupData2.getAuthorIcon();
        if (str17 == null) {
            str17 = "";
        }
        linkedHashMap.put("algoId", str17);
        String str18 = pictorialGroupData2.getAuthor();
        if (str18 == null) {
            str18 = "";
        }
        linkedHashMap.put("algoTraceId", str18);
        String str19 = pictorialGroupData2.getMedia();
        if (str19 == null) {
            str19 = "";
        }
        linkedHashMap.put("media_id", str19);
        String str20 = pictorialGroupData2.getChannelName();
        if (str20 == null) {
            str20 = "";
        }
        linkedHashMap.put("supplier", str20);
        String str21 = pictorialGroupData2.getChannelId();
        if (str21 == null) {
            str21 = "";
        }
        linkedHashMap.put("channel_id", str21);
        String str22 = pictorialGroupData2.getSubChannel();
        if (str22 == null) {
            str22 = "";
        }
        linkedHashMap.put("sub_channel_id", str22);
        String str23 = SessionInfo.sessionId;
        if (str23 == null) {
            str23 = "";
        }
        linkedHashMap.put("session_id", str23);
        int i11 = pictorialGroupData2.getViewType();
        linkedHashMap.put("source", String.valueOf(i11));
        linkedHashMap.put("pictorial_source", String.valueOf(i11));
        boolean z4 = pictorialGroupData2.isTop();
        linkedHashMap.put("is_screen_lock_picture", z4 ? "1" : "0");
        // Ad keys come from the group's AdData and its express ad; ad_type falls back to 0 for
        // groups without AdData.
        AdData adData = pictorialGroupData2.getStatus();
        if (adData != null) {
            BaseExpressAd baseExpressAd = adData.expressAd;
            linkedHashMap.put("ad_id", baseExpressAd.getAdId());
            linkedHashMap.put("ad_promotion_type", String.valueOf(baseExpressAd.getPromotionPurpose()));
            linkedHashMap.put("ad_request_id", baseExpressAd.getRequestId());
            linkedHashMap.put("ad_slot_id", baseExpressAd.getAdUnitId());
            linkedHashMap.put("app_pkg", baseExpressAd.getAppPackage());
            linkedHashMap.put("ad_index", String.valueOf(adData.adIndex));
        }
        // Game keys are sent only for groups with game info; is_installed checks whether the game
        // package is installed on this device.
        GameInfoVo gameInfoVo = pictorialGroupData2.getGameInfo();
        if (gameInfoVo != null) {
            linkedHashMap.put("game_id", String.valueOf(gameInfoVo.getImpId()));
            linkedHashMap.put("order_status", String.valueOf(gameInfoVo.getOrderStatus()));
            linkedHashMap.put("app_status", String.valueOf(gameInfoVo.getAppStatus()));
            linkedHashMap.put("package_name", String.valueOf(gameInfoVo.getGamePackageName()));
            linkedHashMap.put("gameAlgoId", String.valueOf(gameInfoVo.getGameAlgoId()));
            linkedHashMap.put("gameAsId", String.valueOf(gameInfoVo.getGameAsId()));
            linkedHashMap.put("slot_type", String.valueOf(pictorialGroupData2.getRank()));
            linkedHashMap.put("app_name", String.valueOf(gameInfoVo.getAppName()));
            linkedHashMap.put("is_installed", Analytics.Holder.toFlag(PackageUtils.isInstalled(AppHolder.getContext(), gameInfoVo.getGamePackageName())));
        }
        AdData adData2 = pictorialGroupData2.getStatus();
        linkedHashMap.put("ad_type", String.valueOf(adData2 != null ? adData2.adType : 0));
        // The group's timestamp as a string, or empty when it has none.
        Long l = pictorialGroupData2.getTimestamp();
        if (l != null && (topicId = l.toString()) != null) {
            str13 = topicId;
        }
        if (str13 == null) {
            str13 = "";
        }
        linkedHashMap.put("database_addition_time", str13);
        str8 = "0";
        // view_style is "1" only when the group allows detail viewing and the content style
        // config's viewDetails is non-zero.
        if (pictorialGroupData2.getCanViewDetail()) {
            if (ContentStyleConfig.Companion.getInstance().getViewDetails() != 0) {
                str8 = "1";
            }
        }
        linkedHashMap.put("view_style", str8);
        // tag_info is the group's tags serialized to JSON by Gson with the Type this class
        // returns.
        Type type = new BaseViewPagerHelperOnCurPictorialEventMapClosure1x4().getType();
        Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
        linkedHashMap.put("tag_info", GsonUtil.toJson(pictorialGroupData2.getGroupTag(), type));
        String str24 = baseViewPagerHelper2.currentBrightId;
        if (Intrinsics.areEqual(str15, str24)) {
            linkedHashMap.put("screen_lock_pic_exposed", "true");
        }
        // current_bright_id is sent in the first group event only; reportedParams then holds it
        // for the life of this helper.
        HashMap<String, String> map = baseViewPagerHelper2.reportedParams;
        if (!map.containsKey("current_bright_id")) {
            if (str24 == null) {
                str24 = "";
            }
            linkedHashMap.put("current_bright_id", str24);
            map.put("current_bright_id", str24 != null ? str24 : "");
        }
        // first_slot_slide_back is sent at most once, by the first event that passes a non-null
        // bool; later values are dropped.
        if (bool2 != null) {
            boolean zBooleanValue = bool2.booleanValue();
            if (!map.containsKey("first_slot_slide_back")) {
                linkedHashMap.put("first_slot_slide_back", String.valueOf(zBooleanValue));
                map.put("first_slot_slide_back", str24 != null ? str24 : "");
            }
        }
        // Topic keys are added only for topic groups whose id divideGroupId splits into a pair;
        // topic_subscribed checks the first value of that pair.
        if (pictorialGroupData2.getTopicInfo() != null) {
            PictorialTopicManager pictorialTopicManager = PictorialTopicManager.INSTANCE;
            Pair<Integer, Integer> indexedPairDivideGroupId = pictorialTopicManager.divideGroupId(str15);
            if (indexedPairDivideGroupId != null) {
                Object first = indexedPairDivideGroupId.getFirst();
                linkedHashMap.put("topic_id", String.valueOf(first));
                linkedHashMap.put("issue_id", String.valueOf(indexedPairDivideGroupId.getSecond()));
                linkedHashMap.put("topic_subscribed", String.valueOf(pictorialTopicManager.isTopicSubscribed((Integer) first)));
            }
        }
        Analytics.report(Analytics.Holder.get(), "883902010001", linkedHashMap);
    }

    /**
     * Logs the init flag and queues a CollectionScrollRunnable with all the event arguments and
     * the callback on the viewer's RecyclerView, so it runs on the UI thread after the current
     * work. Nothing is queued when no RecyclerView is found. Bits 16, 32, 64 and 256 of i5 replace
     * i3, i4, the group and the init flag with 0, 0, pictorialData and false.
     */
    public static void postPictorialEvent(BaseViewPagerHelper baseViewPagerHelper, int i, int i2, RefreshDirection refreshDirection, RefreshDirection refreshDirection2, int i3, int i4, PictorialGroupData pictorialGroupData, boolean z, Function1 eventCallback, int i5) {
        int i6;
        int i7;
        PictorialGroupData currentPictorialData;
        boolean zIsInit;
        if ((i5 & 16) != 0) {
            i6 = 0;
        } else {
            i6 = i3;
        }
        if ((i5 & 32) != 0) {
            i7 = 0;
        } else {
            i7 = i4;
        }
        if ((i5 & 64) != 0) {
            currentPictorialData = baseViewPagerHelper.pictorialData;
        } else {
            currentPictorialData = pictorialGroupData;
        }
        if ((i5 & 256) == 0) {
            zIsInit = z;
        } else {
            zIsInit = false;
        }
        // Hidden type handed to the runnable; it is the same as the hiddenType default in
        // reportPictorialEvent.
        String str = "103";
        baseViewPagerHelper.getClass();
        LogUtil.d("BaseViewPagerHelper", "isinit: " + zIsInit);
        View viewFindRecyclerView = baseViewPagerHelper.viewPager.findRecyclerView();
        if (viewFindRecyclerView != null) {
            viewFindRecyclerView.post(new CollectionScrollRunnable(baseViewPagerHelper, currentPictorialData, zIsInit, i, i2, refreshDirection, refreshDirection2, i6, i7, str, eventCallback));
        }
    }

    /**
     * Starts PreloadImageCoroutine for the list in the activity's lifecycle scope, so the work is
     * cancelled when that lifecycle is destroyed; a null or empty list is only logged.
     */
    public static void preLoadImages(BasePictorialActivity basePictorialActivity, List list) {
        Intrinsics.checkNotNullParameter(basePictorialActivity, "lifecycleOwner");
        LogUtil.d("BaseViewPagerHelper", "preLoadImage size: " + (list != null ? Integer.valueOf(list.size()) : null) + ' ');
        if (list != null && !list.isEmpty()) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(basePictorialActivity), null, null, (kotlin.jvm.functions.Function2) new PreloadImageCoroutine(list), 3);
        }
    }

    /**
     * str becomes spId and str2 becomes currentBrightId; spId may be null here but must be set
     * before either report method builds its map.
     */
    public BaseViewPagerHelper(String str, CarouselViewPager carouselViewPager, String currentTab, String str2) {
        Intrinsics.checkNotNullParameter(carouselViewPager, "viewPager");
        this.spId = str;
        this.viewPager = carouselViewPager;
        this.sessionTag = currentTab;
        this.currentBrightId = str2;
        this.secondaryResId = "";
        this.pictorialList = new ArrayList();
        // -1 marks selectedIndex and calcHeight as not yet set.
        this.selectedIndex = -1;
        this.calcHeight = -1;
        this.countMap = new LinkedHashMap<>();
        this.rightState = new DirectionStateHolder(RefreshDirection.RIGHT);
        this.leftState = new DirectionStateHolder(RefreshDirection.LEFT);
        this.reportedParams = new HashMap<>();
    }

    /**
     * Only ordinals 3 and 4 have a stored state, kept in leftState and rightState; any other
     * direction is ignored.
     */
    public final void setStateForDirection(RefreshDirection refreshDirection, ScrollState scrollState) {
        int iOrdinal = refreshDirection.ordinal();
        if (iOrdinal != 3) {
            if (iOrdinal != 4) {
                return;
            }
            DirectionStateHolder directionStateHolder = this.rightState;
            directionStateHolder.getClass();
            directionStateHolder.state = scrollState;
            return;
        }
        DirectionStateHolder directionStateHolder2 = this.leftState;
        directionStateHolder2.getClass();
        directionStateHolder2.state = scrollState;
    }

    /**
     * Id of the picture selected on the current page, or an empty string when there is no
     * pictorial holder, no selection or no id.
     */
    public final String getCurrentResId() {
        PictorialPictureData pictureData;
        String str;
        PictorialPictureDataWrapper currentSelectInfo = getCurrentSelectInfo();
        return (currentSelectInfo == null || (pictureData = currentSelectInfo.data) == null || (str = pictureData.id) == null) ? "" : str;
    }

    public final PictorialGroupData getPictorialData() {
        return this.pictorialData;
    }

    public final PictorialGroupData getInitialPictorial() {
        return this.initialPictorial;
    }

    /**
     * Asks the viewer for the current page's holder; only a PictorialViewHolder yields selection
     * info, and anything else, including null, gives null.
     */
    public final PictorialPictureDataWrapper getCurrentSelectInfo() {
        LogUtil.d("BaseViewPagerHelper", "getCurrentSelectInfo");
        RecyclerView.ViewHolder currentItemViewHolder = this.viewPager.getCurrentItemViewHolder();
        if (currentItemViewHolder instanceof PictorialAdapter.PictorialViewHolder) {
            LogUtil.d("BaseViewPagerHelper", "getCurrentSelectInfo holder is pictorial view holder");
            return ((PictorialAdapter.PictorialViewHolder) currentItemViewHolder).getPictorialView().getSelectedItemInfo();
        }
        LogUtil.d("BaseViewPagerHelper", "getCurrentSelectInfo holder is not pictorial view holder: " + currentItemViewHolder);
        return null;
    }

    /**
     * Section of the inner pager on the current page. Non-pictorial holders give 0, the same as
     * the first section. So in onLoadMoreDone such a page can move back, but it cannot move
     * forward when its group has more than one picture.
     */
    public final int getInnerViewPagerSection() {
        LogUtil.d("BaseViewPagerHelper", "getInnerViewPagerSection");
        RecyclerView.ViewHolder currentItemViewHolder = this.viewPager.getCurrentItemViewHolder();
        if (currentItemViewHolder instanceof PictorialAdapter.PictorialViewHolder) {
            LogUtil.d("BaseViewPagerHelper", "getInnerViewPagerSection holder is pictorial view holder");
            int innerViewPagerSection = ((PictorialAdapter.PictorialViewHolder) currentItemViewHolder).getPictorialView().binding.container.getInnerViewPagerSection();
            LogHelper.logSection(innerViewPagerSection, "getInnerViewPagerSection section: ", "BaseViewPagerHelper");
            return innerViewPagerSection;
        }
        return 0;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Builds detail data from the group and the currently selected picture id. A null group gives
     * an empty description, id and title, a collection count and sort order of 0, and a null
     * collected flag. spId is replaced by "103" when it is null.
     */
    public final PictorialDetailData toPictorialInfo(PictorialGroupData pictorialData) {
        String currentResId = getCurrentResId();
        String description = pictorialData != null ? pictorialData.getDescription() : null;
        if (description == null) {
            description = "";
        }
        String id = pictorialData != null ? pictorialData.getId() : null;
        if (id == null) {
            id = "";
        }
        String title = pictorialData != null ? pictorialData.getTitle() : null;
        if (title == null) {
            title = "";
        }
        String authorIcon = pictorialData != null ? pictorialData.getAuthorIcon() : null;
        String author = pictorialData != null ? pictorialData.getAuthor() : null;
        String media = pictorialData != null ? pictorialData.getMedia() : null;
        String channelName = pictorialData != null ? pictorialData.getChannelName() : null;
        String channelId = pictorialData != null ? pictorialData.getChannelId() : null;
        String str = this.spId;
        if (str == null) {
            str = "103";
        }
        Long lValueOf = pictorialData != null ? Long.valueOf(pictorialData.getCollectionNum()) : null;
        Integer numValueOf = pictorialData != null ? Integer.valueOf(pictorialData.getSortOrder()) : null;
        Boolean boolValueOf = pictorialData != null ? Boolean.valueOf(pictorialData.isCollected()) : null;
        boolean z = pictorialData != null ? pictorialData.isFollowed() : false;
        // The detail's data of the group (its algorithm ids are the group's authorIcon and author,
        // as the reports read them); the group is required there.
        return new PictorialDetailData(description, id, currentResId, title, authorIcon, author, media, channelName, channelId, str, lValueOf != null ? lValueOf : 0L, numValueOf != null ? numValueOf : 0, boolValueOf, pictorialData);
    }

    /**
     * Counts the viewer adapter's groups minus those with an excluded ad type. Example: five
     * groups, one carrying a type 8 ad, give 4. No adapter or no data gives 0.
     */
    public final int getVisibleItemCount() {
        CarouselViewPager.CarouselAdapter adapter = this.viewPager.getAdapter();
        Iterable iterable;
        if (adapter == null || (iterable = adapter.getData()) == null) {
            iterable = new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            AdData adData = ((PictorialGroupData) obj).getStatus();
            // ad types 1, 8 and 12 are not counted
            if (adData != null && adData.adType == 1 || adData != null && adData.adType == 8 || adData != null && adData.adType == 12) {
                continue;
            }
            arrayList.add(obj);
        }
        return arrayList.size();
    }

    public final int getCalcHeight() {
        return this.calcHeight;
    }

    public final ArrayList getPictorialList() {
        return this.pictorialList;
    }

    public final RefreshDirection getSlideInDirection() {
        return this.slideInDirection;
    }

    public final RefreshDirection getSlideDirection() {
        return this.slideDirection;
    }

    /**
     * Reads what setStateForDirection stores: ordinal 3 reads leftState, 4 reads rightState, and
     * any other direction gives IDLE.
     */
    public final ScrollState getStateForDirection(RefreshDirection refreshDirection) {
        int iOrdinal = refreshDirection.ordinal();
        if (iOrdinal != 3) {
            if (iOrdinal == 4) {
                return this.rightState.state;
            }
            return ScrollState.IDLE;
        }
        return this.leftState.state;
    }

    public abstract void loadPictorialInfoList(RefreshDirection refreshDirection);

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onReset() {
    }

    public abstract Object notifyLoadPictorialsFromServer(Continuation<? super Integer> continuation);

    /**
     * Current group; onLoadMoreDone looks it up by id in the adapter data.
     */
    public abstract PictorialGroupData getCurrentData();

    /**
     * Page count; onLoadMoreDone moves forward only to a position below it.
     */
    public abstract int getItemCount();

    public final PictorialAdapter getPictorialAdapter() {
        return this.pictorialAdapter;
    }

    /**
     * Queues a CarouselAdLabelCheckTask with the event arguments on the viewer's RecyclerView;
     * nothing is queued when no RecyclerView is found.
     */
    public final void postSlideEvent(int index, int imageOrderNum, RefreshDirection direction, RefreshDirection slideDirection, int isShowed, int showedCount, PictorialGroupData pictorialGroupData) {
        View viewFindRecyclerView = this.viewPager.findRecyclerView();
        if (viewFindRecyclerView != null) {
            viewFindRecyclerView.post(new CarouselAdLabelCheckTask(this, index, imageOrderNum, direction, slideDirection, isShowed, showedCount, pictorialGroupData));
        }
    }

    /**
     * Sends the slide event for tag-ad groups only: a group is reported when its ad type or its
     * rank is 2, and calls less than 100 ms apart are dropped.
     */
    public final void reportAdSlideEvent(int index, int imageOrderNum, RefreshDirection direction, RefreshDirection slideDirection, int isShowed, int showedCount, PictorialGroupData pictorialData) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1050 ms send only the first; a call at 1100 ms passes,
        // because only a gap under 100 is dropped. lastClickTime advances even when the group then
        // fails the checks below.
        if (currentTimeMillis - this.lastClickTime < 100) {
            LogUtil.d("BaseViewPagerHelper", "onCurPictorialEvent fail, cause: time too short");
            return;
        }
        this.lastClickTime = currentTimeMillis;
        if (pictorialData == null) {
            LogUtil.d("BaseViewPagerHelper", "onCurPictorialEvent fail, cause: pictorialData is null");
            return;
        }
        AdData adData = pictorialData.getStatus();
        int i = pictorialData.getRank();
        // Groups without AdData can still pass on rank 2.
        if ((adData == null || adData.adType != 2) && i != 2) {
            LogUtil.d("BaseViewPagerHelper", "onCurPictorialEvent fail, cause: pictorialData is not tag ad");
            return;
        }
        // Restarts the duration clock shared with reportPictorialEvent, so a following type "3"
        // event measures from this slide.
        this.lastEventTime = SystemClock.elapsedRealtime();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("index", String.valueOf(index));
        linkedHashMap.put("order_num", String.valueOf(imageOrderNum));
        linkedHashMap.put("report_event_type", "1");
        linkedHashMap.put("slide_in_direction", String.valueOf(direction));
        linkedHashMap.put("slide_direction", String.valueOf(slideDirection));
        linkedHashMap.put("res_title", pictorialData.getTitle());
        String str = this.spId;
        Intrinsics.checkNotNull(str);
        linkedHashMap.put("sp_id", str);
        linkedHashMap.put("tp_id", "103");
        linkedHashMap.put("is_showed", String.valueOf(isShowed));
        linkedHashMap.put("showed_count", String.valueOf(showedCount));
        linkedHashMap.put("res_id", pictorialData.getId());
        linkedHashMap.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        GameInfoVo gameInfoVo = pictorialData.getGameInfo();
        if (gameInfoVo != null) {
            linkedHashMap.put("game_id", String.valueOf(gameInfoVo.getImpId()));
            linkedHashMap.put("order_status", String.valueOf(gameInfoVo.getOrderStatus()));
            linkedHashMap.put("app_status", String.valueOf(gameInfoVo.getAppStatus()));
            linkedHashMap.put("package_name", String.valueOf(gameInfoVo.getGamePackageName()));
            linkedHashMap.put("gameAlgoId", String.valueOf(gameInfoVo.getGameAlgoId()));
            linkedHashMap.put("gameAsId", String.valueOf(gameInfoVo.getGameAsId()));
            // slot_type here is the rank read above.
            linkedHashMap.put("slot_type", String.valueOf(i));
            linkedHashMap.put("app_name", String.valueOf(gameInfoVo.getAppName()));
            Object companion = Analytics.Companion;
            linkedHashMap.put("is_installed", Analytics.Holder.toFlag(PackageUtils.isInstalled(AppHolder.getContext(), gameInfoVo.getGamePackageName())));
        }
        linkedHashMap.put("pictorial_source", String.valueOf(pictorialData.getViewType()));
        String str2 = pictorialData.getChannelId();
        if (str2 == null) {
            str2 = "";
        }
        linkedHashMap.put("channel_id", str2);
        String str3 = pictorialData.getSubChannel();
        if (str3 == null) {
            str3 = "";
        }
        linkedHashMap.put("sub_channel_id", str3);
        String str4 = SessionInfo.sessionId;
        if (str4 == null) {
            str4 = "";
        }
        linkedHashMap.put("session_id", str4);
        AdData adData2 = pictorialData.getStatus();
        if (adData2 != null) {
            BaseExpressAd baseExpressAd = adData2.expressAd;
            linkedHashMap.put("ad_id", baseExpressAd.getAdId());
            linkedHashMap.put("ad_promotion_type", String.valueOf(baseExpressAd.getPromotionPurpose()));
            linkedHashMap.put("ad_request_id", baseExpressAd.getRequestId());
            linkedHashMap.put("ad_slot_id", baseExpressAd.getAdUnitId());
            linkedHashMap.put("app_pkg", baseExpressAd.getAppPackage());
            linkedHashMap.put("ad_index", String.valueOf(adData2.adIndex));
        }
        AdData adData3 = pictorialData.getStatus();
        linkedHashMap.put("ad_type", String.valueOf(adData3 != null ? adData3.adType : 0));
        Object companion2 = Analytics.Companion;
        // Sent under its own event id, separate from the one reportPictorialEvent uses.
        Analytics.report(Analytics.Holder.get(), "883902010053", linkedHashMap);
    }

    /**
     * After a load in the given direction, moves the viewer one page past the current group. This
     * happens only when the viewer is idle and not scrolling, and the inner pager is at its edge
     * for that direction.
     */
    public final void onLoadMoreDone(RefreshDirection direction) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        CarouselViewPager carouselViewPager = this.viewPager;
        SheetState uiState = carouselViewPager.getUiState();
        LogUtil.d("BaseViewPagerHelper", "onLoadMoreDone direction: " + direction + ", state: " + uiState + ", isScrolling: " + this.scrolling + " ");
        if (Intrinsics.areEqual(carouselViewPager.getUiState(), SheetState.Idle.instance) && !this.scrolling) {
            PictorialGroupData currentPictorialData = getCurrentData();
            String str = currentPictorialData != null ? currentPictorialData.getId() : null;
            // size ends as the current group's position in the adapter data, or -1 when the group,
            // its id or the data is missing or the id is not found.
            int size = -1;
            if (str != null) {
                String str2 = str;
                if (str2.length() != 0) {
                    CarouselViewPager.CarouselAdapter adapter = carouselViewPager.getAdapter();
                    ArrayList<PictorialGroupData> arrayListSnapshot = null;
                    if (adapter != null) {
                        List arrayList = adapter.getData();
                        if (arrayList != null) {
                            // Searches a copy of the adapter data, so the loop runs over a fixed
                            // list.
                            arrayListSnapshot = new ArrayList<>(arrayList);
                        }
                    }
                    ArrayList<PictorialGroupData> arrayList2 = arrayListSnapshot;
                    if (arrayList2 != null && !arrayList2.isEmpty()) {
                        int i = 0;
                        Iterator<PictorialGroupData> it = arrayList2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                size = -1;
                                break;
                            } else if (Intrinsics.areEqual(it.next().getId(), str2)) {
                                size = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                }
            }
            // A group that cannot be located leaves the page unchanged.
            if (size < 0) {
                return;
            }
            PictorialGroupData currentPictorialData2 = getCurrentData();
            List<PictorialPictureData> pictures;
            int size2;
            // Number of pictures in the current group, or 0 when there are none; with 0 or 1
            // picture the inner edge check is skipped.
            if (currentPictorialData2 != null && (pictures = currentPictorialData2.getPictures()) != null) {
                size2 = pictures.size();
            } else {
                size2 = 0;
            }
            LogUtil.d("BaseViewPagerHelper", "onLoadMoreDone innerSize: " + size2);
            int iOrdinal = direction.ordinal();
            if (iOrdinal != 3) {
                if (iOrdinal == 4) {
                    // Ordinal 4 moves forward only from the last inner section. Example: a group
                    // at position 2 with 3 pictures, showing section 2, selects position 3 when
                    // getItemCount() is above 3.
                    if (size2 <= 1 || getInnerViewPagerSection() >= size2 - 1) {
                        int i2 = size + 1;
                        LogUtil.d("BaseViewPagerHelper", "onLoadMoreDone position: " + i2 + ", count: " + getItemCount());
                        if (i2 < getItemCount()) {
                            this.selectedIndex = i2;
                            carouselViewPager.setCurrentItemInternal(i2, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Ordinal 3 moves back only from section 0, to the previous position if one exists;
            // any other ordinal does nothing.
            if (size2 <= 1 || getInnerViewPagerSection() <= 0) {
                int i3 = size - 1;
                LogUtil.d("BaseViewPagerHelper", "onLoadMoreDone position: " + i3 + ", count: " + getItemCount());
                if (i3 >= 0) {
                    this.selectedIndex = i3;
                    carouselViewPager.setCurrentItemInternal(i3, false);
                }
            }
        }
    }
}
