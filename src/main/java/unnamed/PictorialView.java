/*
 * Builds and fills one page of the picture viewer. The constructor inflates layout_pictorial_view
 * and binds its views into PictorialBinding. setData then fills the page from a
 * PictorialGroupData: header, description, masks, indicator, the inner picture container and the
 * label row. Small callback classes handed to the container send taps, double taps, long presses,
 * page turns and image loads back into this view's refresh methods, or on to
 * pictorialClickListener as PictorialEvents. setData must run first, because most methods read
 * pictorialData and throw UninitializedPropertyAccessException while it is null.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import androidx.lifecycle.LifecycleOwner;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.base.common.views.RoundedImageView;
import com.dorbebex.pictorial.biz.widgets.AdPrivacyStatementView;
import com.dorbebex.pictorial.biz.widgets.CircleImageView;
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton;
import com.dorbebex.pictorial.biz.widgets.LineNumLimitedTextView;
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;
import com.dorbebex.pictorial.entities.GameInfoVo;
import com.dorbebex.pictorial.entities.TopicInfoVo;
import com.dorbebex.pictorial.main.ui.widget.AdLabelView;
import com.dorbebex.pictorial.main.ui.widget.CollectionLabelView;
import com.dorbebex.pictorial.main.ui.widget.GameAdLabelView;
import com.dorbebex.pictorial.main.ui.widget.PictorialContainerView;
import com.dorbebex.pictorial.main.ui.widget.PictorialIndicatorView;
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity;
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public final class PictorialView {
    /**
     * Holds every view of the inflated layout. It is built once in the constructor, which throws
     * rather than leaving it unset when a required view is missing.
     */
    public final PictorialBinding binding;
    public final Context context;
    /**
     * Set by each setData call and handed straight to the picture container; it is null until
     * then.
     */
    public ContainerListener carouselListener;
    /**
     * When true, setData skips the eager mask, header and text setup and the indicator is told
     * about the slots. initDescWhenScreenShot then shows the first picture's title for any
     * non-empty group.
     */
    public final boolean hasMultiSlots;
    public final Object host;
    /**
     * Passed into every PictorialPictureDataWrapper that setData builds, next to hasMultiSlots.
     */
    public final boolean isCompact;
    // The page's feedback timer request (image id, group id).
    public final Function2<String, String, Unit> listener;
    /**
     * Receives the page's PictorialEvents: detail, favourite, more, picture tap, double tap and
     * long press. Every sender checks it for null, so events raised before setData are dropped.
     */
    public PictorialEventListener pictorialClickListener;
    public PictorialEventListener pictorialLoadListener;
    /**
     * Null until setData. The guarded reads below throw UninitializedPropertyAccessException on
     * null, while the callbacks and CardClickListener test for null and return quietly.
     */
    public PictorialGroupData pictorialData;
    /**
     * The navigation bar height from the last setData, applied as bottomContent's bottom padding.
     */
    public int navBarHeight;
    /**
     * Each mask bitmap is created on the first setMask call and reused by later calls, so each
     * gradient is built once per view.
     */
    public Bitmap topMaskBitmap;
    public Bitmap bottomMaskBitmap;
    /**
     * One-shot action run by ImpressionCallback when the ad label reports an impression. It is
     * cleared before it runs, so each assignment fires at most once.
     */
    public AdminCallback adminCallback;
    /**
     * Timings in milliseconds for startGuideAnimation: 500 for the slide in, 300 for the slide
     * back, and 2000, counted from the start, before the slide back is posted.
     */
    public final long animDuration;
    public final long shortDuration;
    public final long delayDuration;
    /**
     * Property name given to every ObjectAnimator here, so each guide animation moves its view
     * vertically.
     */
    public final String translationProperty;
    /**
     * Extra guide distance in pixels, set to the status bar height by adjustGuideHeight. It stays
     * 0 if that method was never called.
     */
    public int pendingCount;
    /**
     * Bound to the main looper, so the delayed slide back runs on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Click on a picture's add-to-lock-screen: one already on the lock screen is taken off it;
     * otherwise it is set directly on the lock screen when the carousel is on, or a dialog is
     * shown. Each path records its own event value before acting.
     */
    public static final void handleItemClick(PictorialView pictorialView, PictorialPictureData pictureData, BasePictorialActivity basePictorialActivity) {
        // existsInCache picks the direction: a picture already in the cache counts as on the lock
        // screen and is removed, otherwise it is added. Both paths log the same event id, with
        // event "2" for removal and "1" for adding.
        if (pictureData.existsInCache()) {
            Analytics companion = Analytics.Companion.getInstance();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("source", "1");
            params.put("event", "2");
            Unit unit = Unit.INSTANCE;
            Analytics.track(companion, "883902010070", params);
            basePictorialActivity.removeFromCarousel(pictureData);
        } else {
            Analytics companion2 = Analytics.Companion.getInstance();
            LinkedHashMap<String, Object> params2 = new LinkedHashMap<>();
            params2.put("source", "1");
            params2.put("event", "1");
            Unit unit2 = Unit.INSTANCE;
            Analytics.track(companion2, "883902010070", params2);
            // With the lock screen's carousel on, the picture goes to it at once; else a dialog
            // offers to turn the magazine on and add it.
            if (PictorialSettings.isCarouselSwitchOn()) {
                // The direct-add path logs a second event, carrying only the source parameter,
                // before handing the picture to the activity.
                Analytics companion3 = Analytics.Companion.getInstance();
                LinkedHashMap<String, Object> customParams = new LinkedHashMap<>();
                customParams.put("source", "1");
                Analytics.track(companion3, "883902010071", customParams);
                PictorialGroupData data = pictorialView.pictorialData;
                // The group must already be set by setData. A click before that throws
                // UninitializedPropertyAccessException instead of reaching the activity.
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                    throw null;
                }
                // The whole group's isPreset flag goes along with the picture. The dialog path
                // below passes it too, together with source "1".
                basePictorialActivity.setToLockscreen(pictureData, data.isPreset());
            } else {
                PictorialGroupData data2 = pictorialView.pictorialData;
                if (data2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                    throw null;
                }
                basePictorialActivity.showAddToLockscreenDialog(pictureData, data2.isPreset(), "1");
            }
        }
    }

    /**
     * Inflates the page without attaching it to parent (attachToRoot is false), so parent only
     * supplies the context and the layout params, and the caller adds getRootView itself. Only
     * parent is null-checked. host and listener are stored as given, and ItemClickCallback tests
     * listener for null before using it.
     */
    public PictorialView(ViewGroup parent, Function1<Boolean, Unit> host, boolean isCompact, boolean hasMultiSlots, Function2<String, String, Unit> listener) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.host = host;
        this.isCompact = isCompact;
        this.hasMultiSlots = hasMultiSlots;
        this.listener = listener;
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_pictorial_view, parent, false);
        // Binds the layout's views; a missing required view throws with its resource name.
        int i2 = R.id.bottom_mask;
        View viewFindViewByIdRecursive = CommonUtils.findViewByIdRecursive(R.id.bottom_mask, view);
        missingView: {
            // Each nested test records in i2 the id it is about to look up, so when a lookup fails
            // the throw at the end names exactly that view. i does the same for the lookups inside
            // include_ad_label.
            if (viewFindViewByIdRecursive != null) {
                i2 = R.id.favored_animation;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) CommonUtils.findViewByIdRecursive(R.id.favored_animation, view);
                if (lottieAnimationView != null) {
                    i2 = R.id.fl_container_view;
                    FrameLayout frameLayout = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.fl_container_view, view);
                    if (frameLayout != null) {
                        // The inflated root is itself the RelativeLayout. It goes into the binding
                        // twice, as root and as containerLayout.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        i2 = R.id.guide_line;
                        // guide_line, iv_widget_time and rl_bottom_menu only have to exist; they
                        // are not kept in the binding.
                        if ((Guideline) CommonUtils.findViewByIdRecursive(R.id.guide_line, view) != null) {
                            i2 = R.id.include_ad_label;
                            View viewFindViewByIdRecursive2 = CommonUtils.findViewByIdRecursive(R.id.include_ad_label, view);
                            if (viewFindViewByIdRecursive2 != null) {
                                int i = R.id.ad_label_view;
                                // The label views are searched for under the include_ad_label
                                // view, not the whole page, so their ids resolve within that
                                // include.
                                AdLabelView adLabelView = (AdLabelView) CommonUtils.findViewByIdRecursive(R.id.ad_label_view, viewFindViewByIdRecursive2);
                                if (adLabelView != null) {
                                    i = R.id.ad_privacy_view;
                                    AdPrivacyStatementView adPrivacyStatementView = (AdPrivacyStatementView) CommonUtils.findViewByIdRecursive(R.id.ad_privacy_view, viewFindViewByIdRecursive2);
                                    if (adPrivacyStatementView != null) {
                                        i = R.id.collection_label_view;
                                        CollectionLabelView collectionLabelView = (CollectionLabelView) CommonUtils.findViewByIdRecursive(R.id.collection_label_view, viewFindViewByIdRecursive2);
                                        if (collectionLabelView != null) {
                                            i = R.id.frame_label_container;
                                            FrameLayout frameLayout2 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.frame_label_container, viewFindViewByIdRecursive2);
                                            if (frameLayout2 != null) {
                                                i = R.id.game_ad_label_view;
                                                GameAdLabelView gameAdLabelView = (GameAdLabelView) CommonUtils.findViewByIdRecursive(R.id.game_ad_label_view, viewFindViewByIdRecursive2);
                                                if (gameAdLabelView != null) {
                                                    // Built only once all five label views are found;
                                                    // the include's root is cast to ConstraintLayout.
                                                    LabelBinding labelBinding = new LabelBinding((ConstraintLayout) viewFindViewByIdRecursive2, adLabelView, adPrivacyStatementView, collectionLabelView, frameLayout2, gameAdLabelView);
                                                    i2 = R.id.indicator_view;
                                                    PictorialIndicatorView pictorialIndicatorView = (PictorialIndicatorView) CommonUtils.findViewByIdRecursive(R.id.indicator_view, view);
                                                    if (pictorialIndicatorView != null) {
                                                        i2 = R.id.iv_pictorial_add_to_lock;
                                                        HwImageView hwImageView = (HwImageView) CommonUtils.findViewByIdRecursive(R.id.iv_pictorial_add_to_lock, view);
                                                        if (hwImageView != null) {
                                                            i2 = R.id.iv_pictorial_avatar;
                                                            CircleImageView circleImageView = (CircleImageView) CommonUtils.findViewByIdRecursive(R.id.iv_pictorial_avatar, view);
                                                            if (circleImageView != null) {
                                                                i2 = R.id.iv_pictorial_menus;
                                                                HwImageView hwImageView2 = (HwImageView) CommonUtils.findViewByIdRecursive(R.id.iv_pictorial_menus, view);
                                                                if (hwImageView2 != null) {
                                                                    i2 = R.id.iv_pictorial_slide_favorite_img;
                                                                    HwImageView hwImageView3 = (HwImageView) CommonUtils.findViewByIdRecursive(R.id.iv_pictorial_slide_favorite_img, view);
                                                                    if (hwImageView3 != null) {
                                                                        i2 = R.id.iv_widget_time;
                                                                        if ((HwImageView) CommonUtils.findViewByIdRecursive(R.id.iv_widget_time, view) != null) {
                                                                            i2 = R.id.ll_bottom_content;
                                                                            LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_bottom_content, view);
                                                                            if (linearLayout != null) {
                                                                                i2 = R.id.ll_pictorial_add_to_lock;
                                                                                LinearLayout linearLayout2 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_pictorial_add_to_lock, view);
                                                                                if (linearLayout2 != null) {
                                                                                    i2 = R.id.ll_pictorial_menus;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_pictorial_menus, view);
                                                                                    if (linearLayout3 != null) {
                                                                                        i2 = R.id.ll_scroll_up_guide_Navi;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_scroll_up_guide_Navi, view);
                                                                                        if (linearLayout4 != null) {
                                                                                            i2 = R.id.pictorial_container_view;
                                                                                            PictorialContainerView pictorialContainerView = (PictorialContainerView) CommonUtils.findViewByIdRecursive(R.id.pictorial_container_view, view);
                                                                                            if (pictorialContainerView != null) {
                                                                                                i2 = R.id.rl_bottom_menu;
                                                                                                if (((ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.rl_bottom_menu, view)) != null) {
                                                                                                    i2 = R.id.top_mask;
                                                                                                    View viewFindViewByIdRecursive3 = CommonUtils.findViewByIdRecursive(R.id.top_mask, view);
                                                                                                    if (viewFindViewByIdRecursive3 != null) {
                                                                                                        i2 = R.id.tv_content;
                                                                                                        LineNumLimitedTextView lineNumLimitedTextView = (LineNumLimitedTextView) CommonUtils.findViewByIdRecursive(R.id.tv_content, view);
                                                                                                        if (lineNumLimitedTextView != null) {
                                                                                                            i2 = R.id.tv_pictorial_label;
                                                                                                            HwTextView hwTextView = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_pictorial_label, view);
                                                                                                            if (hwTextView != null) {
                                                                                                                i2 = R.id.tv_pictorial_slide_favorite_num;
                                                                                                                HwTextView hwTextView2 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_pictorial_slide_favorite_num, view);
                                                                                                                if (hwTextView2 != null) {
                                                                                                                    i2 = R.id.tv_title;
                                                                                                                    HwTextView hwTextView3 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_title, view);
                                                                                                                    if (hwTextView3 != null) {
                                                                                                                        this.binding = new PictorialBinding(relativeLayout, viewFindViewByIdRecursive, lottieAnimationView, frameLayout, relativeLayout, labelBinding, pictorialIndicatorView, hwImageView, circleImageView, hwImageView2, hwImageView3, linearLayout, linearLayout2, linearLayout3, linearLayout4, pictorialContainerView, viewFindViewByIdRecursive3, lineNumLimitedTextView, hwTextView, hwTextView2, hwTextView3);
                                                                                                                        // These final fields are set only on the successful
                                                                                                                        // path. Every failing path throws before it gets
                                                                                                                        // here.
                                                                                                                        this.mainHandler = new Handler(Looper.getMainLooper());
                                                                                                                        this.translationProperty = "translationY";
                                                                                                                        this.animDuration = 500L;
                                                                                                                        this.shortDuration = 300L;
                                                                                                                        this.delayDuration = 2000L;
                                                                                                                        return;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached when a top-level view after the label
                                                    // include is missing. It jumps past the label throw
                                                    // to the final one, which names the id held in i2.
                                                    break missingView;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A missing label view falls out of its nest to here and is
                                // reported by the id in i, resolved against the include's
                                // resources. Example: with ad_privacy_view absent, i holds that id
                                // and the message ends with its resource name.
                                String resourceName = viewFindViewByIdRecursive2.getResources().getResourceName(i);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
            }
        }
        // Any other missing top-level view ends here. getResourceName turns the id in i2 into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows or hides the "see more" tag on textView. The tag is on only when the group allows a
     * detail view and ContentStyleConfig's viewDetails is nonzero; canViewDetail true with
     * viewDetails 0 leaves it off. title is used only in the log line.
     */
    public final void addLookDetailTag(LineNumLimitedTextView textView, String title) {
        PictorialGroupData pictorialData = this.pictorialData;
        if (pictorialData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
            throw null;
        }
        boolean z = false;
        if (pictorialData.getCanViewDetail()) {
            if (ContentStyleConfig.Companion.getInstance().getViewDetails() != 0) {
                z = true;
            }
        }
        LogUtil.d("PictorialView", LogUtils2.buildMessage("addLookDetailTag canViewDetails: ", z, ", title: ").append(ToastUtils2.toLogText(title)).toString());
        // The click handler is installed only when the tag is on. When the tag is off, textView
        // keeps its previous handler, but needShowSeeMore(false) below hides the tag.
        if (z) {
            final class SeeMoreClick extends Lambda implements Function0 {
                public SeeMoreClick() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    StringBuilder sb = new StringBuilder("addLookDetailTag onClickSeeMore, id: ");
                    PictorialView pictorialView = PictorialView.this;
                    PictorialGroupData data = pictorialView.pictorialData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                        throw null;
                    }
                    LogUtils2.appendId(sb, data.getId(), "PictorialView");
                    PictorialEventListener pictorialClickListener = pictorialView.pictorialClickListener;
                    if (pictorialClickListener != null) {
                        PictorialEventType itemEventType = PictorialEventType.DETAIL;
                        PictorialGroupData data2 = pictorialView.pictorialData;
                        if (data2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                            throw null;
                        }
                        pictorialClickListener.onPictorialEvent(new PictorialEvent(itemEventType, data2, textView));
                    }
                    return Unit.INSTANCE;
                }
            }
            textView.setOnClickSeeMore(new SeeMoreClick());
        }
        // Called in both cases, so a tag shown for an earlier group disappears when the new group
        // has no detail view.
        textView.needShowSeeMore(z);
    }

    /** Whether the page shows its collection label (the page listener's collection report). */
    public final boolean isCollectionLabelVisible() {
        return binding.labelBinding.collectionLabelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Before the swipe-up guide shows: the status bar's height is the guide's extra offset, and the
     * guide row is put back in place (as the game page does with its PictorialGuideUpView).
     */
    public final void adjustGuideHeight() {
        // Overwritten on each call. The value is read when startGuideAnimation computes its
        // distance.
        pendingCount = StatusBarUtils.getStatusBarHeight();
        // Clears any translation left by an earlier guide run, which ends with the row pushed down
        // by its distance.
        binding.scrollUpGuideNavi.setTranslationY(0f);
    }

    /**
     * The swipe-up guide: the page's pictures slide up by the guide row's height (and the offset)
     * while the row slides in, and after delayDuration both slide back.
     */
    public final void startGuideAnimation() {
        View guide = binding.scrollUpGuideNavi;
        View page = binding.containerView;
        // The distance is fixed here and captured by the delayed lambda, so the slide back mirrors
        // the slide in even if heights change in between. Example: a row height of 120 px and a
        // pendingCount of 80 give 200. The page then goes from 0 to -200 and the row from 200 to
        // 0, each over 500 ms.
        float distance = guide.getHeight() + pendingCount;
        // The row becomes visible before its animation starts and stays visible afterwards; the
        // slide back only translates it out of place.
        guide.setVisibility(View.VISIBLE);
        ObjectAnimator pageUp = ObjectAnimator.ofFloat(page, translationProperty, 0f, -distance);
        pageUp.setDuration(animDuration);
        pageUp.start();
        ObjectAnimator guideIn = ObjectAnimator.ofFloat(guide, translationProperty, distance, 0f);
        guideIn.setDuration(animDuration);
        guideIn.start();
        // The delay counts from the start of the slide in. With 2000 ms, the row rests in place
        // for about 1500 ms after its 500 ms entry, then both views return over 300 ms.
        mainHandler.postDelayed(() -> {
            ObjectAnimator pageDown = ObjectAnimator.ofFloat(page, translationProperty, -distance, 0f);
            pageDown.setDuration(shortDuration);
            pageDown.start();
            ObjectAnimator guideOut = ObjectAnimator.ofFloat(guide, translationProperty, 0f, distance);
            guideOut.setDuration(shortDuration);
            guideOut.start();
        }, delayDuration);
    }

    public final PictorialPictureDataWrapper getSelectedItemInfo() {
        // The container's current picture. It may be null, and every caller in this class checks
        // for that.
        return this.binding.container.getSelectImageItemInfo();
    }

    public final RelativeLayout getRootView() {
        // The inflated, unattached page root, which the caller places into its own parent.
        RelativeLayout root = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public final void initDescWhenScreenShot(PictorialGroupData pictorialData, boolean isLeftSlideIn) {
        LogUtil.d("PictorialView", "initDescWhenScreenShotForOs isLeftSlideIn: " + isLeftSlideIn);
        PictorialBinding pictorialBinding = this.binding;
        // The cases are tried in order and the first match returns: a bright topic's description,
        // then a single picture's title, then the first title for multi-slot groups, then the
        // first title for autoplay groups of more than one picture.
        if (pictorialData.isTopic()) {
            TopicInfoVo topicInfoVo = pictorialData.getTopicInfo();
            boolean z = false;
            if (topicInfoVo != null && topicInfoVo.isBrightTopic()) {
                z = true;
            }
            if (z) {
                LineNumLimitedTextView lineNumLimitedTextView = pictorialBinding.content;
                String description = topicInfoVo.getDescription();
                if (description == null) {
                    description = "";
                }
                lineNumLimitedTextView.setText(description);
                return;
            }
        }
        // Each title case below guards the list size before CollectionsKt.first, which throws on
        // an empty list. With several pictures, no multi slots and no autoplay, no case matches
        // and the text is left as it was.
        List<PictorialPictureData> pictures = pictorialData.getPictures();
        if (pictures.size() == 1) {
            LogUtil.d("PictorialView", "initDescWhenScreenShotForOs pictures is only one");
            LineNumLimitedTextView lineNumLimitedTextView2 = pictorialBinding.content;
            String title = CollectionsKt.first(pictures).title;
            if (title == null) {
                title = "";
            }
            lineNumLimitedTextView2.setText(title);
            // The title cases make the title view visible, undoing the INVISIBLE set by
            // initHeaderInfo. The bright topic case leaves it as initHeaderInfo set it.
            pictorialBinding.titleView.setVisibility(View.VISIBLE);
            LineNumLimitedTextView tvContent = pictorialBinding.content;
            Intrinsics.checkNotNullExpressionValue(tvContent, "tvContent");
            // The tag is decided using the text just placed in the view; a null title arrives here
            // as an empty string.
            addLookDetailTag(tvContent, String.valueOf(pictorialBinding.content.getText()));
            return;
        }
        if (this.hasMultiSlots && !pictures.isEmpty()) {
            LineNumLimitedTextView lineNumLimitedTextView3 = pictorialBinding.content;
            String title2 = CollectionsKt.first(pictures).title;
            if (title2 == null) {
                title2 = "";
            }
            lineNumLimitedTextView3.setText(title2);
            pictorialBinding.titleView.setVisibility(View.VISIBLE);
            LineNumLimitedTextView tvContent2 = pictorialBinding.content;
            Intrinsics.checkNotNullExpressionValue(tvContent2, "tvContent");
            addLookDetailTag(tvContent2, String.valueOf(pictorialBinding.content.getText()));
            return;
        }
        if (pictorialData.isAutoPlay() && pictures.size() > 1) {
            LineNumLimitedTextView lineNumLimitedTextView4 = pictorialBinding.content;
            String title3 = CollectionsKt.first(pictures).title;
            if (title3 == null) {
                title3 = "";
            }
            lineNumLimitedTextView4.setText(title3);
            pictorialBinding.titleView.setVisibility(View.VISIBLE);
            LineNumLimitedTextView tvContent3 = pictorialBinding.content;
            Intrinsics.checkNotNullExpressionValue(tvContent3, "tvContent");
            addLookDetailTag(tvContent3, String.valueOf(pictorialBinding.content.getText()));
        }
    }

    public final void updateFavoredState() {
        PictorialGroupData pictorialData = this.pictorialData;
        if (pictorialData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
            throw null;
        }
        // The count and the collected flag together choose both the text and the icon. Example:
        // count 0 and collected shows "1" with the filled icon; count 12 and not collected shows
        // "12" with the bold icon.
        long jLongValue = pictorialData.getCollectionNum();
        Context context = this.context;
        PictorialBinding pictorialBinding = this.binding;
        // With a zero count and not collected, the number text is not touched and keeps what it
        // showed before; only the icon changes, to the none-favoured drawable.
        if (jLongValue == 0) {
            if (pictorialData.isCollected()) {
                pictorialBinding.favoriteNumView.setText(NumberFormatUtils.formatNumber(1L));
                pictorialBinding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icsvg_pictorial_favored_filled));
                return;
            } else {
                pictorialBinding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icsvg_pictorial_none_favored));
                return;
            }
        }
        pictorialBinding.favoriteNumView.setText(NumberFormatUtils.formatNumber(jLongValue));
        PictorialGroupData pictorialData2 = this.pictorialData;
        if (pictorialData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
            throw null;
        }
        if (pictorialData2.isCollected()) {
            pictorialBinding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icsvg_pictorial_favored_filled));
        } else {
            pictorialBinding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icsvg_pictorial_favored_bold));
        }
    }

    public final void setData(PictorialGroupData pictorialData, int navBarHeight, PictorialEventListener pictorialClickListener, PictorialEventListener pictorialLoadListener, boolean isLabelAd, boolean isHidden, boolean isGameLabelAd, LifecycleOwner lifecycleOwner, ContainerListener carouselListener, Boolean isPersonalized, String frameSourId) {
        List collectionEmptyList;
        String appDesc;
        String appName;
        // Only these three arguments are checked. lifecycleOwner, carouselListener, isPersonalized
        // and frameSourId are passed on or compared as given.
        Intrinsics.checkNotNullParameter(pictorialData, "pictorialData");
        Intrinsics.checkNotNullParameter(pictorialClickListener, "pictorialClickListener");
        Intrinsics.checkNotNullParameter(pictorialLoadListener, "pictorialLoadListener");
        StringBuilder sb = new StringBuilder("setData enter: navBarHeight = ");
        sb.append(navBarHeight);
        sb.append(", imageId: = ");
        String id = pictorialData.getId();
        LogUtils2.appendId(sb, id, "PictorialView");
        // The fields are stored before any view work, because setMask, initHeaderInfo,
        // updateFavoredState and the callbacks read the fields rather than the arguments.
        this.pictorialData = pictorialData;
        this.pictorialClickListener = pictorialClickListener;
        this.pictorialLoadListener = pictorialLoadListener;
        this.carouselListener = carouselListener;
        this.navBarHeight = navBarHeight;
        LogUtil.d("PictorialView", "setNavBarHeight: " + StatusBarUtils.getStatusBarHeight() + "," + navBarHeight);
        PictorialBinding pictorialBinding = this.binding;
        // A bottom padding equal to navBarHeight lifts the bottom content above the navigation
        // bar; 0 gives no inset.
        pictorialBinding.bottomContent.setPadding(0, 0, 0, navBarHeight);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        // The text's reference width is the screen width less 24 dp on each side. Example: a
        // screen 1080 px wide at density 3 gives 1080 - 2 × 72 = 936.
        int i = displayMetrics.widthPixels - (ActivityUtil.dpToPx(24.0f) * 2);
        ErrorLogger2.logValue(i, "setContentRefWidth refViewWidth: ", "PictorialView");
        pictorialBinding.content.setRefViewWidth(i);
        // the side the viewer was slid in from (its pager helper's); other screens' pages are not slid in
        boolean zIsLeftSlideIn = this.context instanceof PictorialActivity
                && ((PictorialActivity) this.context).getViewPagerHelper().isLeftSlideIn();
        PictorialGroupData pictorialData2 = this.pictorialData;
        Integer promotionPurpose = null;
        if (pictorialData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
            throw null;
        }
        StringBuilder sb2 = new StringBuilder("initMaskWhenIsImageNoLoaded isInit: ");
        boolean z = pictorialData2.isAutoPlay();
        DebugLogger.appendBoolean(sb2, z, "PictorialView");
        boolean hasMultiSlots = this.hasMultiSlots;
        // The order of the calls matters. initHeaderInfo makes the title invisible and
        // initDescWhenScreenShot may show it again, so swapping them would leave the title hidden.
        if (!hasMultiSlots && !z) {
            setMask();
            PictorialGroupData pictorialGroupData = this.pictorialData;
            if (pictorialGroupData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                throw null;
            }
            initHeaderInfo(pictorialGroupData);
            PictorialGroupData pictorialGroupData2 = this.pictorialData;
            if (pictorialGroupData2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pictorialData");
                throw null;
            }
            initDescWhenScreenShot(pictorialGroupData2, zIsLeftSlideIn);
        } else {
            LogUtil.d("PictorialView", "initMaskWhenIsImageNoLoaded is init is true");
        }
        // A bright topic shows only its issue cover. The group id is split into two numbers to
        // find the issue, and its cover becomes a one-item list with an empty picture id. When the
        // id cannot be split, or the issue has no cover, the list stays empty.
        TopicInfoVo topicInfoVo = pictorialData.getTopicInfo();
        if (topicInfoVo != null && topicInfoVo.isBrightTopic()) {
            Intrinsics.checkNotNullParameter(id, "groupId");
            kotlin.Pair<Integer, Integer> indexedPairDivideGroupId = PictorialTopicManager.INSTANCE.divideGroupId(id);
            collectionEmptyList = java.util.Collections.emptyList();
            if (indexedPairDivideGroupId != null) {
                TopicIssueDto topicIssueDtoFindTopicIssueById = TopicRepository.Companion.getInstance().findTopicIssueById(((Number) indexedPairDivideGroupId.getFirst()).intValue(), ((Number) indexedPairDivideGroupId.getSecond()).intValue());
                if (topicIssueDtoFindTopicIssueById != null && topicIssueDtoFindTopicIssueById.getCover() != null) {
                    ArrayList list = new ArrayList<>();
                    collectionEmptyList = list;
                    String cover = topicIssueDtoFindTopicIssueById.getCover();
                    Intrinsics.checkNotNull(cover);
                    PictorialPictureData coverPicture = new PictorialPictureData("", null, cover, "", null, null, 0, null, null, null);
                    list.add(new PictorialPictureDataWrapper(coverPicture, pictorialData.getRatio(), this.isCompact, this.hasMultiSlots, pictorialData.isHot(), pictorialData.isAutoPlay()));
                }
            }
        } else {
            collectionEmptyList = pictorialData.toDetailItems(pictorialData.getRatio(), this.isCompact, this.hasMultiSlots, pictorialData.isHot(), pictorialData.isAutoPlay());
        }
        // Autoplay groups with more than one picture get their header and text here, whatever
        // hasMultiSlots is, using the same order as the eager setup above.
        if (pictorialData.isAutoPlay() && pictorialData.getPictures().size() > 1) {
            initHeaderInfo(pictorialData);
            initDescWhenScreenShot(pictorialData, zIsLeftSlideIn);
        }
        View addToLockIcon = pictorialBinding.addToLockIcon;
        if (pictorialData.isFollowed()) {
            addToLockIcon.setVisibility(View.GONE);
        } else {
            addToLockIcon.setVisibility(View.VISIBLE);
        }
        // This check runs after the followed check, so a topic hides the add-to-lock icon even
        // when it is not followed, and hides the menus row as well.
        if (pictorialData.isTopic()) {
            addToLockIcon.setVisibility(View.GONE);
            pictorialBinding.menusLayout.setVisibility(View.GONE);
        }
        // The indicator is sized by the list handed to the container. A bright topic without a
        // cover therefore gets 0.
        pictorialBinding.indicatorView.initIndicator(collectionEmptyList.size(), hasMultiSlots);
        // New callbacks are built on every setData. The picture callbacks capture this group,
        // while CoverCallback reads pictorialData when it runs.
        ItemClickCallback itemClickCallback = new ItemClickCallback(this, pictorialData);
        FavorCallback favorCallback = new FavorCallback(2, this, pictorialData);
        MoreCallback moreCallback = new MoreCallback(1, this, pictorialData);
        LoadCallback loadCallback = new LoadCallback(0, this, pictorialData);
        CoverCallback coverCallback = new CoverCallback(this, zIsLeftSlideIn);
        CollectCallback collectCallback = new CollectCallback(11, this);
        ContainerListener containerListener = this.carouselListener;
        pictorialBinding.container.setGroupData(pictorialData.getId(), collectionEmptyList, zIsLeftSlideIn, this.hasMultiSlots, itemClickCallback, favorCallback, moreCallback, loadCallback, coverCallback, collectCallback, containerListener, isPersonalized);
        // Runs after setGroupData, so the selected picture it checks belongs to the new group.
        updateAddToCarouselState();
        LogUtil.d("PictorialView", "initAdLabelView isLabelAd: " + isLabelAd + " isGameLabelAd: " + isGameLabelAd);
        LogUtil.d("PictorialView", "source: " + frameSourId);
        AdData adData = pictorialData.getStatus();
        LogUtil.d("PictorialView", "pictorialData: " + pictorialData);
        if (adData != null) {
            Integer num = adData.getAd() != null ? adData.getAd().getPromotionPurpose() : null;
            if (num != null) {
                num.intValue();
            }
        }
        // A frameSourId of "108" hides the collection label in the last branch below; a null
        // source compares as not equal.
        boolean zAreEqual = Intrinsics.areEqual(frameSourId, "108");
        LabelBinding labelBinding = pictorialBinding.labelBinding;
        // Only one kind of label is set up: the game ad label wins over the plain ad label, which
        // wins over the collection label.
        if (isGameLabelAd) {
            labelBinding.frameLabelContainer.setVisibility(View.VISIBLE);
            GameAdLabelView gameAdLabelView = labelBinding.gameAdLabelView;
            gameAdLabelView.setVisibility(View.VISIBLE);
            labelBinding.adLabelView.setVisibility(View.GONE);
            labelBinding.collectionLabelView.setVisibility(View.GONE);
            AdPrivacyStatementView adPrivacyStatementView = labelBinding.adPrivacyView;
            adPrivacyStatementView.setVisibility(View.VISIBLE);
            GameInfoVo gameInfoVo = pictorialData.getGameInfo();
            GameLabelBinding gameLabelBinding = gameAdLabelView.binding;
            ImageLoader.loadUrl((RoundedImageView) gameLabelBinding.logoView, gameInfoVo != null ? gameInfoVo.getLogoUrl() : null);
            String desc = "";
            if (gameInfoVo == null || (appName = gameInfoVo.getAppName()) == null) {
                appName = "";
            }
            ((HwTextView) gameLabelBinding.nameView).setText(appName);
            if (gameInfoVo != null && (appDesc = gameInfoVo.getAppDesc()) != null) {
                desc = appDesc;
            }
            HwTextView hwTextView = (HwTextView) gameLabelBinding.descView;
            hwTextView.setText(desc);
            // Visibility 0 is VISIBLE and 8 is GONE, so a blank description hides its view instead
            // of leaving an empty line.
            hwTextView.setVisibility(!StringUtils2.isBlank(desc) ? 0 : 8);
            GameAdDownloadButton gameAdDownloadButton = (GameAdDownloadButton) gameLabelBinding.downloadButton;
            gameAdDownloadButton.bind(pictorialData, lifecycleOwner, 2);
            ViewVisibility.applyPadding(gameAdLabelView.padding, gameAdDownloadButton);
            DispatchingClickListener dispatchingClickListener = new DispatchingClickListener(1, gameAdLabelView, pictorialData);
            ((ConstraintLayout) gameLabelBinding.root).setOnClickListener(dispatchingClickListener);
            adPrivacyStatementView.bindGameInfo(pictorialData.getGameInfo(), false);
            pictorialBinding.labelBinding.adLabelView.setOnImpression(new ImpressionCallback(9, this));
        } else if (isLabelAd) {
            AdData adData2 = pictorialData.getStatus();
            BaseExpressAd baseExpressAd = adData2 != null ? adData2.getAd() : null;
            labelBinding.frameLabelContainer.setVisibility(View.VISIBLE);
            AdLabelView adLabelView = labelBinding.adLabelView;
            adLabelView.setVisibility(View.VISIBLE);
            labelBinding.collectionLabelView.setVisibility(View.GONE);
            labelBinding.gameAdLabelView.setVisibility(View.GONE);
            AdData adData3 = pictorialData.getStatus();
            adLabelView.initView(baseExpressAd, adData3 != null ? Integer.valueOf(adData3.adType) : null);
            if (baseExpressAd != null) {
                promotionPurpose = baseExpressAd.getPromotionPurpose();
            }
            pictorialBinding.labelBinding.adLabelView.setOnImpression(new ImpressionCallback(9, this));
            // A promotion purpose of 1 or 2 counts as a jump ad and hides the privacy statement.
            // Any other value, or no ad at all, shows the statement and binds the ad to it, even
            // when the ad is null.
            boolean isJumpAd = (promotionPurpose != null && promotionPurpose.intValue() == 2) || (promotionPurpose != null && promotionPurpose.intValue() == 1);
            DebugLogger.logBoolean("initAdLabelView isJumpAd: ", "PictorialView", isJumpAd);
            AdPrivacyStatementView adPrivacyStatementView2 = labelBinding.adPrivacyView;
            if (isJumpAd) {
                adPrivacyStatementView2.setVisibility(View.GONE);
            } else {
                adPrivacyStatementView2.setVisibility(View.VISIBLE);
                adPrivacyStatementView2.bindAdInfo(baseExpressAd, false);
            }
        } else {
            String str = pictorialData.getExt2();
            // The collection label needs both a non-blank ext2 and a positive end time. Example:
            // an end time of 0 hides the whole label container, along with the privacy view.
            boolean z3 = str == null || StringUtils2.isBlank(str);
            Number number = pictorialData.getEndTime();
            if (number != null && number.longValue() > 0 && !z3) {
                labelBinding.frameLabelContainer.setVisibility(View.VISIBLE);
                labelBinding.adLabelView.setVisibility(View.GONE);
                labelBinding.gameAdLabelView.setVisibility(View.GONE);
                labelBinding.adPrivacyView.setVisibility(View.GONE);
                DeviceTypeUtil deviceTypeUtil = DeviceTypeUtil.INSTANCE;
                boolean isTablet = DeviceTypeUtil.isTablet();
                CollectionLabelView collectionLabelView = labelBinding.collectionLabelView;
                // Tablets never show the collection label, and neither does source "108".
                // Otherwise the label is bound with the current click listener.
                if (isTablet) {
                    collectionLabelView.setVisibility(View.GONE);
                } else if (zAreEqual) {
                    collectionLabelView.setVisibility(View.GONE);
                } else {
                    collectionLabelView.setVisibility(View.VISIBLE);
                    collectionLabelView.bindItem(pictorialData, this.pictorialClickListener);
                }
            } else {
                labelBinding.frameLabelContainer.setVisibility(View.GONE);
                labelBinding.adPrivacyView.setVisibility(View.GONE);
            }
        }
        // 4 is INVISIBLE and 0 is VISIBLE, so a hidden page keeps the bottom content's layout
        // space.
        pictorialBinding.bottomContent.setVisibility(isHidden ? 4 : 0);
    }

    public final void setMask() {
        LogUtil.d("PictorialView", "setMask");
        // Each mask is built on first use and cached in its field. Later calls only wrap the
        // cached bitmap in a new BitmapDrawable. Each build's time is logged in milliseconds.
        Bitmap bitmap = this.bottomMaskBitmap;
        PictorialBinding pictorialBinding = this.binding;
        Context context = this.context;
        if (bitmap != null) {
            LogUtil.d("PictorialView", "setMask bottom bitmap from cache");
            pictorialBinding.bottomMask.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            LogUtil.d("PictorialView", "setMask create bottom bitmap");
            long jCurrentTimeMillis = System.currentTimeMillis();
            // The bottom mask is 250 dp tall and graded from the bottom up. Its two fractions go
            // to GradientMaskFactory unchanged.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.cs_250dp);
            GradientMaskFactory.GradientDirection gradientDirection = GradientMaskFactory.GradientDirection.BOTTOM_TO_TOP;
            Bitmap bitmapCreate = GradientMaskFactory.createMask(dimensionPixelSize, 0.6f, 0.25f, gradientDirection);
            pictorialBinding.bottomMask.setBackground(new BitmapDrawable(context.getResources(), bitmapCreate));
            this.bottomMaskBitmap = bitmapCreate;
            LogUtil.d("PictorialView", "setMask create bottom bitmap consumeTime: " + (System.currentTimeMillis() - jCurrentTimeMillis));
        }
        Bitmap bitmap2 = this.topMaskBitmap;
        if (bitmap2 != null) {
            LogUtil.d("PictorialView", "setMask top bitmap from cache");
            pictorialBinding.topMask.setBackground(new BitmapDrawable(context.getResources(), bitmap2));
            return;
        }
        LogUtil.d("PictorialView", "setMask create top bitmap");
        long jCurrentTimeMillis2 = System.currentTimeMillis();
        // The top mask is 130 dp tall and graded from the top down. It is built the same way, with
        // its own two fractions.
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.cs_130dp);
        GradientMaskFactory.GradientDirection gradientDirection2 = GradientMaskFactory.GradientDirection.TOP_TO_BOTTOM;
        Bitmap bitmapCreate2 = GradientMaskFactory.createMask(dimensionPixelSize2, 0.2f, 1.0f, gradientDirection2);
        pictorialBinding.topMask.setBackground(new BitmapDrawable(context.getResources(), bitmapCreate2));
        this.topMaskBitmap = bitmapCreate2;
        LogUtil.d("PictorialView", "setMask create top bitmap consumeTime: " + (System.currentTimeMillis() - jCurrentTimeMillis2));
    }

    public final void updateAddToCarouselState() {
        String id;
        boolean zContains$default = false;
        HwImageView addToLockIcon;
        Drawable drawable;
        PictorialPictureData pictorialPictureData;
        ConcurrentHashMap.KeySetView<String, Boolean> carouselPicIdSet;
        // With no picture selected, id stays null and the icon shows the not-added state.
        PictorialPictureDataWrapper selectedItemInfo = getSelectedItemInfo();
        Drawable drawable2 = null;
        if (selectedItemInfo != null && (pictorialPictureData = selectedItemInfo.data) != null) {
            id = pictorialPictureData.id;
        } else {
            id = null;
        }
        try {
            // The set reference is read while holding the lock on PictorialDbManager.INSTANCE.
            // toList then copies the set, so the loop runs over a snapshot.
            synchronized (PictorialDbManager.INSTANCE) {
                carouselPicIdSet = PictorialDbManager.carouselPicIds;
            }
            if (carouselPicIdSet != null) {
                Iterator it = ((Iterable) CollectionsKt.toList(carouselPicIdSet)).iterator();
                while (it.hasNext()) {
                    String picId = (String) it.next();
                    // A picture counts as added when its id is part of a stored carousel entry.
                    if (id != null && StringUtils2.contains(picId, id, false)) {
                        zContains$default = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("unable to check add to carousel state, e: "), "PictorialView");
        }
        LogUtil.d("PictorialView", this + ", updateAddToCarouselState: " + zContains$default + ", id: " + id);
        // Both states use the same tint; only the drawable differs. When the drawable cannot be
        // loaded, the icon is cleared rather than kept.
        if (zContains$default) {
            addToLockIcon = this.binding.addToLockIcon;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.icsvg_add_to_lockscreen_filled);
            if (drawable != null) {
                drawable.setTint(this.context.getColor(R.color.hn_pictorial_text_color_line8));
                drawable2 = drawable;
            }
        } else {
            addToLockIcon = this.binding.addToLockIcon;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.icsvg_add_to_lockscreen_bold);
            if (drawable != null) {
                drawable.setTint(this.context.getColor(R.color.hn_pictorial_text_color_line8));
                drawable2 = drawable;
            }
        }
        addToLockIcon.setImageDrawable(drawable2);
    }

    public final void initHeaderInfo(PictorialGroupData pictorialData) {
        String coverUrl;
        // 30 dp in pixels, used as both the target width and the target height when loading the
        // avatar.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.cs_30dp);
        // updateFavoredState reads the field, not the argument. Every caller in this class passes
        // that same field, so the two agree.
        updateFavoredState();
        PictorialBinding pictorialBinding = this.binding;
        // The title starts invisible on each call. Only the bright topic case below and the title
        // cases of initDescWhenScreenShot make it visible again.
        pictorialBinding.titleView.setVisibility(View.INVISIBLE);
        HwTextView titleView = pictorialBinding.titleView;
        TopicInfoVo topicInfoVo;
        if (pictorialData.isTopic() && (topicInfoVo = pictorialData.getTopicInfo()) != null && topicInfoVo.isBrightTopic()) {
            String name = topicInfoVo.getName();
            if (name == null) {
                name = "";
            }
            titleView.setText(name);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(pictorialData.getTitle());
        }
        LinearLayout llPictorialAddToLock = pictorialBinding.addToLockLayout;
        llPictorialAddToLock.setVisibility(View.VISIBLE);
        // One listener serves the favourite icon, the menus row and the add-to-lock row, and tells
        // them apart by view identity.
        CardClickListener cardClickListener = new CardClickListener();
        View favoredIcon = pictorialBinding.favoriteIcon;
        favoredIcon.setOnClickListener(cardClickListener);
        pictorialBinding.menusLayout.setOnClickListener(cardClickListener);
        llPictorialAddToLock.setOnClickListener(cardClickListener);
        // the favourite animation plays over the icon: its taps stay on it
        pictorialBinding.favoredAnimation.setOnClickListener(v -> { });
        CircleImageView circleImageView = pictorialBinding.avatarView;
        // The avatar is loaded from the share url, with pictorial_head_filled given in both
        // fallback slots.
        ImageLoader.loadWithFallback(circleImageView, pictorialData.getShareUrl(), dimensionPixelSize, dimensionPixelSize, R.drawable.pictorial_head_filled, null, R.drawable.pictorial_head_filled, 32720);
        HwTextView hwTextView = pictorialBinding.labelView;
        String language = Locale.getDefault().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        String lowerCase = language.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // For a Chinese default locale the label shows the cover url; for any other language it
        // shows the link url. A null url becomes an empty string. Example: the "zh-TW" and "zh-CN"
        // locales both report the language "zh".
        if ("zh".equals(lowerCase)) {
            String coverUrl2 = pictorialData.getCoverUrl();
            if (coverUrl2 == null) {
                coverUrl2 = "";
            }
            coverUrl = coverUrl2;
        } else {
            String linkUrl = pictorialData.getLinkUrl();
            coverUrl = linkUrl != null ? linkUrl : "";
        }
        hwTextView.setText(coverUrl);
        String shareUrl = pictorialData.getShareUrl();
        // z ends true only for a non-empty share url: a null or empty url gives true ^ true =
        // false. Example: "" hides both the avatar and the label.
        boolean z = true;
        if (!((shareUrl == null || shareUrl.length() == 0) ^ true)) {
            z = false;
        }
        if (z) {
            circleImageView.setVisibility(View.VISIBLE);
            hwTextView.setVisibility(View.VISIBLE);
        } else {
            circleImageView.setVisibility(View.GONE);
            hwTextView.setVisibility(View.GONE);
        }
        pictorialBinding.menusIcon.setVisibility(View.VISIBLE);
        // Only sort order 1 shows the favourite icon and its count; any other value hides both.
        int i = pictorialData.getSortOrder();
        View favoriteNumView = pictorialBinding.favoriteNumView;
        if (i == 1) {
            favoredIcon.setVisibility(View.VISIBLE);
            favoriteNumView.setVisibility(View.VISIBLE);
        } else {
            favoredIcon.setVisibility(View.GONE);
            favoriteNumView.setVisibility(View.GONE);
        }
    }

    /**
     * The header's taps: the favourite icon toggles the favourite, the menus open the more menu at
     * them, the add-to-lock-screen row takes the picture shown to the lock screen (handleItemClick).
     */
    public final class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            PictorialGroupData data = pictorialData;
            PictorialEventListener clickListener = pictorialClickListener;
            // Taps before setData, or with no click listener set, do nothing.
            if (data == null || clickListener == null) {
                return;
            }
            // Views are compared by identity with the bound views; a tap on any other view is
            // ignored.
            if (view == binding.favoriteIcon) {
                clickListener.onPictorialEvent(new PictorialEvent(PictorialEventType.COLLECT, data));
            } else if (view == binding.menusLayout) {
                clickListener.onPictorialEvent(new PictorialEvent(PictorialEventType.MORE, data, view));
            } else if (view == binding.addToLockLayout) {
                PictorialPictureDataWrapper selected = getSelectedItemInfo();
                // The add path needs a selected picture and a context that is a
                // BasePictorialActivity; otherwise the tap is ignored.
                if (selected != null && context instanceof BasePictorialActivity) {
                    handleItemClick(PictorialView.this, selected.data, (BasePictorialActivity) context);
                }
            }
        }
    }

    /**
     * The group's inner pager turned to a picture ([position]): the indicator and the
     * add-to-lock-screen icon follow it, and the page's feedback timer starts for it.
     */
    public static final class ItemClickCallback implements Function2<Integer, String, Unit> {
        private final PictorialView view;
        private final PictorialGroupData data;

        public ItemClickCallback(PictorialView view, PictorialGroupData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public Unit invoke(Integer position, String groupId) {
            // The indicator moves first. The add-to-lock icon is then refreshed from the newly
            // selected picture, and the timer request goes out with that picture's id and the
            // group id.
            view.binding.indicatorView.updateIndicator(position);
            view.updateAddToCarouselState();
            PictorialPictureDataWrapper selected = view.getSelectedItemInfo();
            if (view.listener != null && selected != null) {
                view.listener.invoke(selected.data.id, data.getId());
            }
            return Unit.INSTANCE;
        }
    }

    /** A tap on a picture of the group ([kind] is the merged lambda's case it had). */
    public static final class FavorCallback implements Function0<Unit> {
        private final PictorialView view;
        private final PictorialGroupData data;

        public FavorCallback(int kind, PictorialView view, PictorialGroupData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public Unit invoke() {
            if (view.pictorialClickListener != null) {
                view.pictorialClickListener.onPictorialEvent(new PictorialEvent(PictorialEventType.CLICK_PICTURE, data));
            }
            return Unit.INSTANCE;
        }
    }

    /** A double tap on a picture, at its point ([kind] is the merged lambda's case it had). */
    public static final class MoreCallback implements Function1<PointF, Unit> {
        private final PictorialView view;
        private final PictorialGroupData data;

        public MoreCallback(int kind, PictorialView view, PictorialGroupData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public Unit invoke(PointF point) {
            if (view.pictorialClickListener != null) {
                // This event carries no view; the touch point goes as its last argument.
                view.pictorialClickListener.onPictorialEvent(new PictorialEvent(PictorialEventType.DOUBLE_CLICK, data, null, point));
            }
            return Unit.INSTANCE;
        }
    }

    /** A long press on a picture, at its point ([kind] is the merged lambda's case it had). */
    public static final class LoadCallback implements Function1<PointF, Unit> {
        private final PictorialView view;
        private final PictorialGroupData data;

        public LoadCallback(int kind, PictorialView view, PictorialGroupData data) {
            this.view = view;
            this.data = data;
        }

        @Override
        public Unit invoke(PointF point) {
            if (view.pictorialClickListener != null) {
                view.pictorialClickListener.onPictorialEvent(new PictorialEvent(PictorialEventType.LONG_PRESS, data, null, point));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * The group's one picture has loaded: the masks, the header and the text come in now (setData
     * leaves them for a group of several slots or an autoplay group).
     */
    public static final class CoverCallback implements Function1<String, Unit> {
        private final PictorialView view;
        private final boolean isLeftSlideIn;

        public CoverCallback(PictorialView view, boolean isLeftSlideIn) {
            this.view = view;
            this.isLeftSlideIn = isLeftSlideIn;
        }

        @Override
        public Unit invoke(String url) {
            PictorialGroupData data = view.pictorialData;
            // pictorialData is read now rather than captured, so a load arriving after a later
            // setData refreshes the page with the newer group. isLeftSlideIn is the value captured
            // at setData.
            if (data != null) {
                view.setMask();
                view.initHeaderInfo(data);
                view.initDescWhenScreenShot(data, isLeftSlideIn);
            }
            return Unit.INSTANCE;
        }
    }

    /** A picture of the group's inner pager has loaded: the masks come in ([kind] is the merged lambda's case it had). */
    public static final class CollectCallback implements Function1<String, Unit> {
        private final PictorialView view;

        public CollectCallback(int kind, PictorialView view) {
            this.view = view;
        }

        @Override
        public Unit invoke(String url) {
            // Only the masks are refreshed here; the header and the text are left to the other
            // paths.
            view.setMask();
            return Unit.INSTANCE;
        }
    }

    /** The page's ad label was shown: the deferred ad slide report runs ([kind] is the merged lambda's case it had). */
    public static final class ImpressionCallback implements Function0<Unit> {
        private final PictorialView view;

        public ImpressionCallback(int kind, PictorialView view) {
            this.view = view;
        }

        @Override
        public Unit invoke() {
            AdminCallback callback = view.adminCallback;
            // The field is cleared before the action runs, so a second impression, or one raised
            // while the action runs, does not repeat it.
            if (callback != null) {
                view.adminCallback = null;
                callback.run();
            }
            return Unit.INSTANCE;
        }
    }

    /** View binding of layout layout_pictorial_view (a page of the main viewer, PictorialView binds it). */
    public static final class PictorialBinding implements ViewBinding {
        /**
         * The inflated RelativeLayout; containerLayout below holds the same object.
         */
        public final RelativeLayout root;
        public final View bottomMask;
        public final LottieAnimationView favoredAnimation;
        public final FrameLayout containerView;
        public final RelativeLayout containerLayout;
        public final LabelBinding labelBinding;
        public final PictorialIndicatorView indicatorView;
        public final HwImageView addToLockIcon;
        public final CircleImageView avatarView;
        public final HwImageView menusIcon;
        public final HwImageView favoriteIcon;
        public final LinearLayout bottomContent;
        public final LinearLayout addToLockLayout;
        public final LinearLayout menusLayout;
        /**
         * The swipe-up guide row that startGuideAnimation slides in and out.
         */
        public final LinearLayout scrollUpGuideNavi;
        /**
         * The inner picture pager; setData feeds it the item list and the callbacks.
         */
        public final PictorialContainerView container;
        public final View topMask;
        /**
         * The description text, carrying the see-more tag from addLookDetailTag.
         */
        public final LineNumLimitedTextView content;
        public final HwTextView labelView;
        public final HwTextView favoriteNumView;
        public final HwTextView titleView;

        public PictorialBinding(RelativeLayout root, View bottomMask, LottieAnimationView favoredAnimation,
                FrameLayout containerView, RelativeLayout containerLayout, LabelBinding labelBinding,
                PictorialIndicatorView indicatorView, HwImageView addToLockIcon, CircleImageView avatarView,
                HwImageView menusIcon, HwImageView favoriteIcon, LinearLayout bottomContent,
                LinearLayout addToLockLayout, LinearLayout menusLayout, LinearLayout scrollUpGuideNavi,
                PictorialContainerView container, View topMask, LineNumLimitedTextView content, HwTextView labelView,
                HwTextView favoriteNumView, HwTextView titleView) {
            this.root = root;
            this.bottomMask = bottomMask;
            this.favoredAnimation = favoredAnimation;
            this.containerView = containerView;
            this.containerLayout = containerLayout;
            this.labelBinding = labelBinding;
            this.indicatorView = indicatorView;
            this.addToLockIcon = addToLockIcon;
            this.avatarView = avatarView;
            this.menusIcon = menusIcon;
            this.favoriteIcon = favoriteIcon;
            this.bottomContent = bottomContent;
            this.addToLockLayout = addToLockLayout;
            this.menusLayout = menusLayout;
            this.scrollUpGuideNavi = scrollUpGuideNavi;
            this.container = container;
            this.topMask = topMask;
            this.content = content;
            this.labelView = labelView;
            this.favoriteNumView = favoriteNumView;
            this.titleView = titleView;
        }

        @Override
        public RelativeLayout getRoot() {
            return root;
        }
    }

    /** View binding of layout layout_pictorial_label (the label row of a viewer page, PictorialBinding's). */
    public static final class LabelBinding implements ViewBinding {
        /**
         * The root of include_ad_label; the constructor found the other five label views under it.
         */
        public final ConstraintLayout root;
        public final AdLabelView adLabelView;
        public final AdPrivacyStatementView adPrivacyView;
        public final CollectionLabelView collectionLabelView;
        public final FrameLayout frameLabelContainer;
        public final GameAdLabelView gameAdLabelView;

        public LabelBinding(ConstraintLayout root, AdLabelView adLabelView, AdPrivacyStatementView adPrivacyView,
                CollectionLabelView collectionLabelView, FrameLayout frameLabelContainer, GameAdLabelView gameAdLabelView) {
            this.root = root;
            this.adLabelView = adLabelView;
            this.adPrivacyView = adPrivacyView;
            this.collectionLabelView = collectionLabelView;
            this.frameLabelContainer = frameLabelContainer;
            this.gameAdLabelView = gameAdLabelView;
        }

        @Override
        public ConstraintLayout getRoot() {
            return root;
        }
    }
}
