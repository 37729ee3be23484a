/*
 * Lays out a full-screen content view under a top bar container, a bottom bar container and an
 * optional mask view, and drives blur controllers for the two bars. addView sorts each child by
 * its type, records the order the children are drawn in, and hands both bars to the blur
 * controller(s) once both exist. onMeasure pads the top and bottom bars from the window insets,
 * measures them, and then pads the scrollable view with their heights so content can scroll
 * beneath them. onLayout places the children, refreshes the blur regions and offsets, and can
 * shift the scroll position so the visible rows stay put after the scrollable view's top padding
 * grows. Both bars must be added before the first measure pass, because onMeasure reads the top
 * container before any null check.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import java.util.HashMap;

import unnamed.ReflectUtil;
import unnamed.BlurStyleable;
import unnamed.ContainerMeasuredCallBack;
import unnamed.ContextUtil;
import unnamed.BlurLog;
import unnamed.LogUtils;
import unnamed.BysideHelper;
import unnamed.ScrollAnchorRunnable;
import unnamed.BlurRunnable;
import unnamed.BlurViewUtils;
import unnamed.BottomInsetsHeightCallback;
import unnamed.BottomBlurRunnable;
import unnamed.WindowInsetsListener;
import unnamed.TopBlurRunnable;
import unnamed.BlurCallBack;
import unnamed.AnchorScrollView;
import unnamed.BlurController;
import unnamed.ContentHeaderHolder;
import unnamed.BlurMaskView;
import unnamed.BlurMaskLayer;
import unnamed.WebViewBlurCallBack;

/**
 * HnBlurBasePattern
 */
public class HnBlurBasePattern extends ViewGroup {
    /**
     * Header chosen for the current fragment position by setCurFragmentPosition and handed to both
     * blur controllers.
     */
    public View curContentHeader;

    public Rect insetsRect;

    public boolean avoidSplitBar = false;

    /**
     * Master switch for horizontal inset avoidance. PatternInsets returns left and right insets
     * only while this and the matching per-side flag are both true.
     */
    public boolean needAvoidHorizontal = true;

    public boolean needAvoidHorizontalWhenSplit = true;

    /**
     * Master switch for vertical avoidance. With PatternInsets it gates the top and bottom insets.
     * Without it, onMeasure pads the top bar by the status bar height and the bottom bar by the
     * navigation bar height only when this is true.
     */
    public boolean needAvoidVertical = true;

    /**
     * Per-side flags, combined by AND with needAvoidHorizontal or needAvoidVertical in
     * PatternInsets. The setNeedAvoid* methods reset all four together.
     */
    public boolean needAvoidLeftInset = true;

    public boolean needAvoidTopInset = true;

    public boolean needAvoidRightInset = true;

    public boolean needAvoidBottomInset = true;

    /**
     * When true, onMeasure leaves the bottom container's own bottom padding in place instead of
     * the bottom inset or navigation bar height.
     */
    public boolean manualBottomPadding = false;

    /**
     * Read only in onLayout, to push the mask below the top bar or to shorten it by the bottom
     * bar's height.
     */
    public boolean maskAvoidTopContainer = false;

    public boolean maskAvoidBottomContainer = false;

    /**
     * When true and insets are known, the top bar keeps its own top padding instead of taking the
     * top inset.
     */
    public boolean enableTopContainerOriginPadding = false;

    public boolean avoidWaterfall = true;

    private static final String TAG = "HnBlurBasePattern";

    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
    }

    /**
     * Stored from the style at construction. The top radius also insets the top divider on both
     * ends in drawTopDivider.
     */
    public final float bottomCornerRadius;

    public final float topCornerRadius;

    public final Drawable divider;

    /**
     * Top mask colour goes to the controller's mask layer; the bottom colour goes through
     * BlurController.setMaskColor. Each alpha falls back to 0.82 when the style sets none.
     */
    public int blurMaskColor;

    public float maskColorAlpha;

    public int bottomBlurMaskColor;

    public float bottomMaskColorAlpha;

    /**
     * Blur type applied to each controller when the bars are wired in addView. It falls back to
     * defaultBlurType, which depends on the night-mode flag of the configuration.
     */
    public final int blurType0;

    public final int defaultBlurType;

    public boolean blurEnabled;

    public boolean ignoreNullScrollView;

    /**
     * Only consulted by setClipToPaddingInner, where it can force clip-to-padding off.
     */
    public final boolean clipPaddingEnabled;

    /**
     * When false, the constructor creates secondBlurController and addView configures it like the
     * first; when true, secondBlurController stays null and every use of it is skipped.
     */
    public final boolean separateSecondBlur;

    public final boolean blurOnTopDefault;

    /**
     * Created only when the insets listener is enabled and the context is an Activity. When null,
     * bar and content padding fall back to the views' own padding or to the status and navigation
     * bar heights.
     */
    public PatternInsets patternInsets;

    /**
     * Last child added that is none of the bar or mask types. It takes drawing position 0, the
     * bottom-most layer.
     */
    public View contentView;

    public HnBlurTopContainer topContainer;

    /**
     * View that receives bar-height padding and is bound to the blur controller. It is set only
     * through setScrollableView.
     */
    public View scrollableView;

    public BlurMaskView maskLayout;

    public HnBlurBottomContainer bottomContainer;

    public final LayoutInflater layoutInflater;

    public final Context context;

    /**
     * Primary controller. addView assigns it to the bottom container's blurBottomLayer and gives
     * it both containers; most setters act on it alone.
     */
    public final BlurController blurController;

    public BlurController secondBlurController;

    /**
     * 0 until setShowStatusBarLandscape is called; then 1 for show and 2 for hide.
     */
    public int statusBarLandscapeMode = 0;

    public final int navBarHeight;

    public final int statusBarHeight;

    /**
     * Accumulators for onMeasure: the largest child size including margins, and the OR-combined
     * measured states. Each measure pass resets them to 0.
     */
    public int maxChildWidth;

    public int maxChildHeight;

    public int childMeasuredState;

    public View scrollbarView;

    /**
     * -1 means the scrollable view's top and bottom padding follow the measured heights of the top
     * and bottom containers; any other value is used as the padding itself.
     */
    public int scrollableViewPaddingTop = -1;

    public int scrollableViewPaddingBottom = -1;

    /**
     * When true, onLayout skips the built-in offset calculation for the bars. setScrollableView
     * clears all three flags when a different view is bound.
     */
    public boolean userBlurApplied;

    public boolean userBlurAppliedTop;

    public boolean userBlurAppliedBottom;

    /**
     * Value 1 switches to a mode that collapses the top container to 0x0, keeps the scrollable
     * view's own top padding, skips the anchor capture and re-checks the bottom bar's size after
     * the content is measured.
     */
    public int patternType = 0;

    /**
     * Key into contentHeaderMap, taken from the scrollable view's content_header_id tag.
     */
    public int curFragmentPosition = 0;

    /**
     * scrollPaddingTop is the latest top padding of the scrollable view. originScrollPaddingTop is
     * its top padding just before the first change since the last scroll correction. Their
     * difference is the base scroll delta.
     */
    public int scrollPaddingTop;

    public int originScrollPaddingTop;

    /**
     * Anchor captured when the scrollable view's padding changes: the child view, its top before
     * the relayout, and its adapter or list position. setScrollableViewPosition uses these to tell
     * how far the rows already moved on their own.
     */
    public View anchorView;

    public int anchorChildTop;

    public int anchorPosition;

    /**
     * When true, dispatchDraw never draws the top divider.
     */
    public boolean forbidDrawTopDivider;

    /**
     * Reused for every divider draw, so drawing does not allocate a Rect.
     */
    public final Rect dividerBounds = new Rect();

    /**
     * Extra view registered by setPaddingForView. It gets the same bar-height padding as the
     * scrollable view on every measure pass.
     */
    public View paddingView;

    public boolean scrollBarNeedAvoidRight = true;

    /**
     * View that gets the horizontal inset padding. It defaults to the first content view added and
     * can be swapped with setPaddingContentView.
     */
    public View paddingContentView;

    /**
     * Maps drawing position to child index: 0 content, 1 bottom container, 2 top container, 3
     * mask. The mask therefore draws above the top bar, which draws above the bottom bar, which
     * draws above the content.
     */
    public final HashMap childDrawingOrderMap = new HashMap<>();

    /**
     * Keyed by fragment position and cleared when the view detaches from its window.
     */
    public final HashMap contentHeaderMap = new HashMap<>();

    public boolean clearContentViewPaddingH = false;

    /**
     * Armed by applyViewPadding when the scrollable view's top padding first changes. It is
     * cleared at the start of setScrollableViewPosition, so each change triggers at most one
     * correction in onLayout.
     */
    public boolean adjustScrollableViewPosition = false;

    /**
     * Starts true and is then overwritten from the style inside the constructor, before the
     * constructor decides whether to install the insets listener.
     */
    public boolean insetsListenerEnabled;

    /**
     * When true, setScrollableViewPosition stops before scrolling, so the padding change is not
     * compensated.
     */
    public boolean searchViewAutoHide;

    public boolean enableScrollAdjust;

    /**
     * Taken from the bottom container. While it reports its side panel as shown,
     * setBottomBlurEnabled forces bottom blur off.
     */
    public BysideHelper yoYoBysideHelper;

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs, com.hihonor.magazine.R.attr.hnBlurBasePatternStyle);
        this.insetsListenerEnabled = true;
        this.searchViewAutoHide = false;
        this.enableScrollAdjust = true;
        this.context = context;
        // Picks the fallback blur type from the night bit of uiMode. It must be set before the
        // style is read, because blurType0 falls back to it.
        int uiMode = context.getResources().getConfiguration().uiMode;
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.defaultBlurType = 104;
        } else {
            this.defaultBlurType = 100;
        }
        // Style attributes are read by index from the BlurStyleable array, with the widget default
        // style as the fallback. The TypedArray is recycled as soon as all values are copied out.
        TypedArray attr = context.obtainStyledAttributes(attrs, BlurStyleable.HnBlurBasePattern,
                com.hihonor.magazine.R.attr.hnBlurBasePatternStyle,
                com.hihonor.magazine.R.style.Widget_Magic_HnBlurBasePattern);
        this.bottomCornerRadius = attr.getDimension(6, 0.0f);
        this.topCornerRadius = attr.getDimension(14, 0.0f);
        this.divider = attr.getDrawable(2);
        this.blurMaskColor = attr.getColor(13,
                getResources().getColor(com.hihonor.magazine.R.color.magic_toolbar_bg));
        this.maskColorAlpha = attr.getFloat(15, 0.82F);
        this.bottomBlurMaskColor = attr.getColor(5,
                getResources().getColor(com.hihonor.magazine.R.color.magic_toolbar_bg));
        this.bottomMaskColorAlpha = attr.getFloat(7, 0.82F);
        this.blurType0 = attr.getInt(4, this.defaultBlurType);
        this.blurEnabled = attr.getBoolean(3, true);
        this.clipPaddingEnabled = attr.getBoolean(8, false);
        this.separateSecondBlur = attr.getBoolean(12, true);
        this.ignoreNullScrollView = attr.getBoolean(11, false);
        this.avoidSplitBar = attr.getBoolean(0, false);
        this.insetsListenerEnabled = attr.getBoolean(10, true);
        this.avoidWaterfall = attr.getBoolean(1, true);
        this.blurOnTopDefault = attr.getBoolean(9, true);
        attr.recycle();
        this.statusBarHeight = BlurViewUtils.getStatusBarHeight(context);
        this.navBarHeight = BlurViewUtils.getNavigationBarHeight(context);
        // Makes the framework call getChildDrawingOrder, so childDrawingOrderMap decides the
        // layering instead of the add order.
        setChildrenDrawingOrderEnabled(true);
        WindowInsetsListener windowInsetsListener = new WindowInsetsListener(this);
        // The insets listener goes on the Activity's decor view, and patternInsets is created only
        // in this branch. For any other context, or when the style turns the listener off, insets
        // are never tracked.
        if (insetsListenerEnabled && (this.context instanceof Activity)) {
            patternInsets = new PatternInsets();
            ((Activity) this.context).getWindow().getDecorView().setOnApplyWindowInsetsListener(
                    windowInsetsListener);
        }
        layoutInflater = LayoutInflater.from(context);
        blurController = new BlurController(this.context);
        // A second controller exists only when separateSecondBlur is false. Later code treats a
        // null secondBlurController as "single controller".
        if (!separateSecondBlur) {
            secondBlurController = new BlurController(this.context);
        }
    }

    /**
     * Returns -1 for a non-Activity context, an Activity not in multi-window mode, a missing
     * Activity class, or a result that is not an Integer. Otherwise it returns the Integer
     * produced by invoking getActivityWindowMode through ReflectUtil.
     */
    public static int getActivityWindowMode(Context context) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        Activity activity = (Activity) context;
        if (!activity.isInMultiWindowMode()) {
            return -1;
        }
        String className = "com.hihonor.android.app.ActivityManagerEx";
        String methodName = "getActivityWindowMode";
        Object result;
        try {
            Class activityCls = Class.forName("android.app.Activity");
            Class[] cls = new Class[]{activityCls};
            Object[] param = new Object[]{activity};
            result = ReflectUtil.invokeMethod(null, methodName, cls, param,
                    className);
        } catch (ClassNotFoundException notFound) {
            return -1;
        }
        if (!(result instanceof Integer)) {
            return -1;
        }
        int windowMode = (int) result;
        return windowMode;
    }

    /**
     * setClipToPaddingInner
     *
     * @param view view
     */
    private void setClipToPaddingInner(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // Clip-to-padding is off when clipPaddingEnabled is set, BysideHelper reports side mode on
        // and the package is not excluded. Otherwise it is on only when blur is neither supported
        // by the controller nor disabled by BlurMaskLayer, so that rows can show through under
        // blurred bars.
        if (clipPaddingEnabled && BysideHelper.isBysideEnabled(context)
                && !BlurMaskLayer.isPackageExcluded(context.getResources(), context.getPackageName())) {
            ((ViewGroup) view).setClipToPadding(false);
        } else {
            ((ViewGroup) view).setClipToPadding(
                    !blurController.blurSupported && !BlurMaskLayer.isBlurDisabled(context));
        }
    }

    /**
     * setScrollableViewPosition
     *
     * @param view view
     */
    private void setScrollableViewPosition(View view) {
        BlurLog.debug(TAG, "mIsSearchViewAutoHide = " + searchViewAutoHide);
        // Cleared first, so every early return below also drops the pending correction until
        // applyViewPadding arms it again.
        adjustScrollableViewPosition = false;
        // The anchor must still map to a valid item; if its position is at or past the adapter
        // count, or the adapter is null, no scroll is attempted.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            if (listView.getAdapter() == null) {
                return;
            }
            int itemCount = listView.getAdapter().getCount();
            if (anchorView != null && listView.indexOfChild(anchorView) != -1) {
                int anchorPosition = listView.getPositionForView(anchorView);
                if (anchorPosition >= itemCount) {
                    BlurLog.warning(TAG,
                            "positionForView = " + anchorPosition + " listviewCount = "
                                    + itemCount + " The position of anchor view is greater than itemcount",
                            null);
                    return;
                }
            }

        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (anchorView != null && recyclerView.indexOfChild(anchorView) != -1) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(anchorView);
                if (viewHolder != null) {
                    int anchorPosition = viewHolder.getAdapterPosition();
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    int itemcount = recyclerView.getAdapter().getItemCount();
                    if (anchorPosition >= itemcount) {
                        BlurLog.warning(TAG,
                                "rvPosition = " + anchorPosition + " itemCount = " + itemcount
                                        + " The position of anchor view is greater than itemcount", null);
                        return;
                    }
                }
            }
        }

        if (searchViewAutoHide) {
            return;
        }
        int newPos = Integer.MIN_VALUE;
        int lastPos = Integer.MIN_VALUE;
        // Base shift equals how much the top padding grew, for example from 0 to 210 gives delta
        // 210. The anchor checks below reduce it by the distance the rows already moved in the
        // relayout.
        int delta = scrollPaddingTop - originScrollPaddingTop;
        BlurLog.debug(TAG, "checkAnchorPosition: delta:" + delta);
        boolean ignoreAnchor = true;
        final View anchor = anchorView;
        // The anchor is consumed here, so a later layout pass needs a fresh anchor from
        // applyViewPadding or setupAnchorPosition.
        anchorView = null;
        if (anchor == null) {
            BlurLog.debug(TAG, "checkAnchorPosition: anchor is null, don't scroll.");
            // Without an anchor nothing is scrolled. A detached anchor keeps the full padding
            // delta.
            delta = 0;
        } else if (anchor.getParent() != scrollableView) {
            BlurLog.debug(TAG, "anchor has detached!");
        } else {
            int position = anchorPosition;
            if (scrollableView instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) scrollableView).getChildViewHolder(anchor);
                if (holder != null) {
                    int curPosition = holder.getAdapterPosition();
                    if (position != curPosition) {
                        BlurLog.debug(TAG,
                                "Binding position has changed, prev:" + position + " now:" + curPosition);
                        ignoreAnchor = false;
                    }
                }
            } else if (scrollableView instanceof ListView) {
                ListView lv = (ListView) scrollableView;
                int curPosition = lv.getPositionForView(anchor);
                if (position != curPosition) {
                    BlurLog.debug(TAG,
                            "Binding position has changed, prev:" + position + " now:" + curPosition);
                    ignoreAnchor = false;
                }
            }

            // Only when the anchor still binds the same item is its own movement subtracted. With
            // padding going from 0 to 210 and the anchor top moving from 0 to 210, change is 210
            // and delta becomes 0, so no scroll.
            if (ignoreAnchor) {
                int top = anchor.getTop();
                int change = top - anchorChildTop;
                BlurLog.debug(TAG, "anchor change:" + change);
                delta -= change;
            }

        }

        // child at the edge the content moves towards: last one when scrolling up, first one otherwise
        View lastChild = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            if (childCount > 0) {
                lastChild = delta < 0 ? group.getChildAt(childCount - 1) : group.getChildAt(0);
            }
        }
        if (lastChild != null) {
            lastPos = delta < 0 ? lastChild.getBottom() : lastChild.getTop();
        }

        // lastPos and newPos are read around the scroll to check how far the edge child actually
        // moved. Integer.MIN_VALUE marks "no child", which skips the check.
        BlurViewUtils.scrollViewBy(delta, view);
        if (lastChild != null) {
            newPos = delta < 0 ? lastChild.getBottom() : lastChild.getTop();
        }

        BlurLog.debug("HnPatternHelper", "lastPos = " + lastPos + " newPos = " + newPos + " delta = " + delta);
        // When the edge child moved by something other than delta, the remainder is scrolled. For
        // example, lastPos 100, newPos 160 and delta 100 give a correction of 100 - 160 + 100 =
        // 40. Only non-negative deltas are corrected; an AnchorScrollView scrolls at once, while
        // other views get the correction posted to a later frame.
        if (newPos != Integer.MIN_VALUE && newPos - lastPos != delta) {
            int correction = lastPos - newPos + delta;
            // Correct
            if (delta >= 0) {
                if (view instanceof AnchorScrollView) {
                    BlurViewUtils.scrollViewBy(correction, view);
                } else {
                    view.post(new ScrollAnchorRunnable(correction, 0, view));
                }
            }
        }

    }

    /**
     * add子view时，记录
     *
     * @param child  child
     * @param index  index
     * @param params params
     */
    @Override
    public final void addView(View child, int index, LayoutParams params) {
        // Controllers are read before super.addView, and params are wrapped in PatternLayoutParams
        // because measureChildAndTrack and onLayout cast every child's params to that type.
        int topLevelToApply = blurType0;
        BlurController bottomController = secondBlurController;
        BlurController topController = blurController;
        super.addView(child,
                index,
                params instanceof PatternLayoutParams ? params :
                        new PatternLayoutParams(params));
        // Each child type claims a fixed drawing position holding its index at the time it is
        // added. removeView rebuilds these from current indices.
        if (child instanceof HnBlurTopContainer) {
            topContainer = (HnBlurTopContainer) child;
            topContainer.setTopCornerRadius(topCornerRadius);
            childDrawingOrderMap.put(2, indexOfChild(topContainer));
            setMaskLayout(maskLayout);
        } else if (child instanceof HnBlurBottomContainer) {
            bottomContainer = (HnBlurBottomContainer) child;
            yoYoBysideHelper = bottomContainer.getYoYoBysideHelper();
            bottomContainer.setDivider(divider);
            bottomContainer.setBottomCornerRadius(bottomCornerRadius);
            bottomContainer.blurBottomLayer = topController;
            bottomContainer.sideBlurLayer = bottomController;
            childDrawingOrderMap.put(1, indexOfChild(bottomContainer));
        } else if (child instanceof BlurMaskView) {
            maskLayout = (BlurMaskView) child;
            childDrawingOrderMap.put(3, indexOfChild(maskLayout));
            setMaskLayout(maskLayout);
        } else {
            // Any other child becomes the content view, and also the padding target if none was
            // set yet.
            contentView = child;
            if (contentView != null) {
                childDrawingOrderMap.put(0, indexOfChild(contentView));
            }
            if (paddingContentView == null) {
                paddingContentView = contentView;
            }
        }

        // Publishes the bottom container as a tag on the decor view under an id resolved by name.
        // getIdentifier returns 0 when the name is unknown, so the tag is set only for a positive
        // id.
        if (topContainer != null && bottomContainer != null && context instanceof Activity) {
            View anchor = ((Activity) context).getWindow().getDecorView();
            int viewId = getResources().getIdentifier("blur_bottom_pattern_id", "id", "androidhnext");
            BlurLog.info(TAG, LogUtils.format(viewId, "viewId:"));
            if (viewId > 0) {
                anchor.setTag(viewId, bottomContainer);
            }
        }

        // Controller wiring repeats on every addView after both bars exist. The mask layer takes
        // the top colour, setMaskColor takes the bottom colour, and setMaskAlpha takes both
        // alphas.
        if (topContainer != null && bottomContainer != null) {
            HnBlurTopContainer topView = topContainer;
            HnBlurBottomContainer bottomView = bottomContainer;
            topController.patternView = this;
            topController.topContainer = topView;
            topController.bottomContainer = bottomView;
            if (bottomView != null) {
                topController.yoYoBysideHelper = bottomView.getYoYoBysideHelper();
            }
            topController.setBlurType(topLevelToApply);
            topController.setBlurEnabled(blurEnabled, false);
            int topMaskColor = this.blurMaskColor;
            int bottomMaskColor = this.bottomBlurMaskColor;
            BlurMaskLayer maskLayer = topController.maskLayer;
            if (maskLayer != null) {
                maskLayer.setMaskColor(topMaskColor);
            }
            topController.setMaskColor(bottomMaskColor, false);
            topController.setMaskAlpha(maskColorAlpha, bottomMaskColorAlpha);
            // bottomController is non-null exactly when separateSecondBlur is false, so it is only
            // touched inside this branch.
            if (!separateSecondBlur) {
                HnBlurTopContainer sideTopView = topContainer;
                HnBlurBottomContainer sideBottomView = bottomContainer;
                bottomController.patternView = this;
                bottomController.topContainer = sideTopView;
                bottomController.bottomContainer = sideBottomView;
                if (sideBottomView != null) {
                    bottomController.yoYoBysideHelper = sideBottomView.getYoYoBysideHelper();
                }
                bottomController.setBlurType(topLevelToApply);
                bottomController.setBlurEnabled(blurEnabled, false);
                int sideTopMaskColor = this.blurMaskColor;
                int sideBottomMaskColor = this.bottomBlurMaskColor;
                BlurMaskLayer sideMaskLayer = bottomController.maskLayer;
                if (sideMaskLayer != null) {
                    sideMaskLayer.setMaskColor(sideTopMaskColor);
                }
                bottomController.setMaskColor(sideBottomMaskColor, false);
                bottomController.setMaskAlpha(maskColorAlpha, bottomMaskColorAlpha);
            }

        } else {
            BlurLog.debug(TAG, "TopContainer is null or BottomContainer is null");
        }

    }

    /**
     * applyContentViewPadding
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    public final void applyContentViewPadding(int widthMeasureSpec, int heightMeasureSpec) {
        // Bar-height padding goes to the registered padding view (unless it is the scrollable view
        // itself), the scrollbar view and the scrollable view. It reads both containers' measured
        // heights, so onMeasure calls this only after measuring them.
        if (paddingView != scrollableView) {
            setViewPaddingParams(paddingView);
        }
        setViewPaddingParams(scrollbarView);
        setViewPaddingParams(scrollableView);
        setViewPaddingParams(null);
        // The content view keeps its vertical padding and takes only horizontal insets, for
        // example a left inset of 80 gives paddingLeft 80 when horizontal avoidance is on. With no
        // PatternInsets it keeps its own left and right padding.
        if (contentView != null) {
            Rect paddingRect = new Rect();
            if (paddingContentView == null) {
                BlurLog.error(TAG, "setContentViewPadding,mPaddingContentView is null.");
            } else {
                paddingRect.top = paddingContentView.getPaddingTop();
                paddingRect.bottom = paddingContentView.getPaddingBottom();
                if (patternInsets != null) {
                    paddingRect.left = patternInsets.getLeftInset();
                    paddingRect.right = patternInsets.getRightInset();
                } else {
                    paddingRect.left = paddingContentView.getPaddingLeft();
                    paddingRect.right = paddingContentView.getPaddingRight();
                }

                // Forces horizontal padding to 0 even when insets exist.
                if (clearContentViewPaddingH) {
                    paddingRect.left = 0;
                    paddingRect.right = 0;
                }

                // setPadding is skipped when nothing differs, which avoids an extra layout request
                // on every measure.
                if (BlurViewUtils.isPaddingChanged(paddingContentView,
                        paddingRect.left,
                        paddingRect.top,
                        paddingRect.right,
                        paddingRect.bottom)) {
                    paddingContentView.setPadding(
                            paddingRect.left,
                            paddingRect.top,
                            paddingRect.right,
                            paddingRect.bottom);
                }
                BlurLog.info(TAG,
                        "ContentView:"
                                + "paddingLeft:" + paddingRect.left + "paddingTop:" + paddingRect.top
                                + "paddingRight:" + paddingRect.right + "paddingBottom:"
                                + paddingRect.bottom);
            }
            measureChildAndTrack(widthMeasureSpec, heightMeasureSpec, contentView);
        }

        if (maskLayout != null) {
            measureChildAndTrack(widthMeasureSpec, heightMeasureSpec, maskLayout);
        }
        // Records the scrollable view's current top padding, which setScrollableViewPosition
        // compares with originScrollPaddingTop.
        if (scrollableView != null) {
            scrollPaddingTop = scrollableView.getPaddingTop();
        }
    }

    public final void measureChildAndTrack(int widthMeasureSpec, int heightMeasureSpec,
            View child) {
        // GONE children are measured to 0x0 and add nothing to the size maxima, but their measured
        // state is still merged. Visible children count with their margins, for example a
        // 300px-tall child with 10px top and bottom margins counts as 320.
        if (child.getVisibility() == GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final PatternLayoutParams lp =
                    (PatternLayoutParams) child.getLayoutParams();
            maxChildWidth = Math.max(maxChildWidth,
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxChildHeight = Math.max(maxChildHeight,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        childMeasuredState = combineMeasuredStates(childMeasuredState,
                child.getMeasuredState());
    }

    /**
     * generateLayoutParams
     *
     * @param attrs attrs
     * @return generateLayoutParams
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The layout-params overrides make every child carry PatternLayoutParams.
        // checkLayoutParams rejects any other type, so the framework converts it through
        // generateLayoutParams(LayoutParams).
        return new PatternLayoutParams(getContext(), attrs);
    }

    /**
     * generateLayoutParams
     *
     * @param params params
     * @return generateLayoutParams
     */
    @Override
    public final LayoutParams generateLayoutParams(LayoutParams params) {
        return new PatternLayoutParams(params);
    }

    /**
     * generateDefaultLayoutParams
     *
     * @return generateDefaultLayoutParams
     */
    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new PatternLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * checkLayoutParams
     *
     * @param p p
     * @return checkLayoutParams
     */
    @Override
    public final boolean checkLayoutParams(LayoutParams p) {
        return p instanceof PatternLayoutParams;
    }

    /**
     * drawTopDivider
     *
     * @param canvas canvas
     */
    public final void drawTopDivider(Canvas canvas) {
        // The divider spans the top container's width minus the corner radius on each side and
        // sits just below it. A 0–1080 container with radius 24, bottom 200 and a 1px divider
        // gives bounds (24, 200, 1056, 201); the float sums are truncated to int.
        refreshContentHeader(scrollableView);
        final View topContainer = this.topContainer;
        float cornerRadius = this.topCornerRadius;
        if (divider == null || topContainer == null) {
            return;
        }

        int left = (int) (topContainer.getLeft() + cornerRadius);
        dividerBounds.left = left;
        int right = (int) (topContainer.getRight() - cornerRadius);
        dividerBounds.right = right;
        dividerBounds.top = topContainer.getBottom();
        dividerBounds.bottom = topContainer.getBottom() + divider.getIntrinsicHeight();
        divider.setBounds(dividerBounds);
        divider.draw(canvas);
    }

    /**
     * dispatchDraw
     *
     * @param canvas canvas
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider lands on top of them.
        super.dispatchDraw(canvas);
        BlurController topController = this.blurController;
        if (topController == null) {
            return;
        }
        BlurController bottomController = this.secondBlurController;
        // With one controller, the divider needs that controller blurring. With two, the three
        // checks reduce to: at least one controller blurring and forbidDrawTopDivider false.
        if (bottomController == null) {
            if (!topController.blurring || forbidDrawTopDivider) {
                return;
            }
            drawTopDivider(canvas);
        } else {
            if (!topController.blurring && !bottomController.blurring) {
                return;
            }
            if (topController.blurring && forbidDrawTopDivider) {
                return;
            }
            if (bottomController.blurring && forbidDrawTopDivider) {
                return;
            }
            drawTopDivider(canvas);
        }
    }

    /**
     * applyBottomBlurEnabled
     *
     * @param enabled enabled
     */
    public final void applyBottomBlurEnabled(boolean enabled) {
        BlurController controller = blurController;
        if (controller == null) {
            return;
        }
        // Setting the same value again only logs. Otherwise overall availability is blurAvailable
        // AND blurSupported AND the new value, and blur is started or the bottom blur stopped to
        // match.
        if (enabled == controller.isBottomBlurEnabled()) {
            BlurLog.error("HnBlurController",
                    "The set bottom blur enable is the same as the original, bottomBlurEnabled = " + enabled);
            return;
        }
        controller.bottomBlurEnabled = enabled;
        boolean bottomEnabled = controller.isBottomBlurEnabled();
        controller.bottomBlurOverallAvailability = controller.blurAvailable
                && controller.blurSupported && bottomEnabled;
        BlurLog.debug("HnBlurController",
                ContextUtil.buildMessage("setBottomBlurEnabled ", ", mBottomBlurOverallAvailability ", enabled)
                        .append(controller.bottomBlurOverallAvailability).toString());
        if (bottomEnabled) {
            controller.startBlur();
        } else {
            controller.stopBottomBlur(false);
        }
    }

    /**
     * refreshContentHeader
     *
     * @param view view
     */
    public final void refreshContentHeader(View view) {
        if (view == null) {
            return;
        }
        // The tag is cast straight to Integer, so a content_header_id tag of another type throws
        // here.
        if (view.getTag(com.hihonor.magazine.R.id.content_header_id) != null) {
            int position = (Integer) view.getTag(com.hihonor.magazine.R.id.content_header_id);
            if (contentHeaderMap != null && contentHeaderMap.containsKey(position)) {
                ContentHeaderHolder contentHeader =
                        (ContentHeaderHolder) contentHeaderMap.get(position);
            }
        }
    }

    /**
     * invalidateTopDivider
     */
    public final void invalidateTopDivider() {
        // This needs non-null topContainer and bottomContainer, or it throws. Without a divider
        // there is nothing to invalidate.
        refreshContentHeader(scrollableView);
        if (divider == null) {
            return;
        }
        // The invalidated strip covers the full width of the top container below its bottom edge
        // plus the divider height (wider than the drawn, radius-inset divider), and on the bottom
        // container a strip the height of its own divider.
        View topView = topContainer;
        int left = topView.getLeft();
        int bottom = topView.getBottom();
        int right = topView.getRight();
        int dividerTop = topView.getBottom();
        invalidate(left, bottom, right, divider.getIntrinsicHeight() + dividerTop);
        HnBlurBottomContainer bottomView = bottomContainer;
        bottomView.invalidate(0, 0, bottomView.getMeasuredWidth(), bottomView.divider.getIntrinsicHeight());
    }

    public BlurController getBlurController() {
        return this.blurController;
    }

    /**
     * getBlurType
     *
     * @return getBlurType
     */
    public int getBlurType() {
        return blurController.blurType;
    }

    /**
     * getBottomContainerHeight
     *
     * @return getBottomContainerHeight
     */
    public int getBottomContainerHeight() {
        return bottomContainer.getMeasuredHeight();
    }

    public BottomInsetsHeightCallback getBottomInsetsHeightCallback() {
        return null;
    }

    /**
     * getChildDrawingOrder
     *
     * @param childCount          childCount
     * @param drawingPosition     drawingPosition
     * @return getChildDrawingOrder
     */
    @Override
    public final int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Positions missing from the map fall back to the default order. For example, children
        // added as content, top and bottom give map {0:0, 2:1, 1:2}, so they draw as content,
        // bottom, top.
        if (childDrawingOrderMap != null
                && childDrawingOrderMap.containsKey(drawingPosition)) {
            return (int) childDrawingOrderMap.get(drawingPosition);
        }
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    public View getCurContentHeader() {
        int curFragmentPosition = this.curFragmentPosition;
        if (!contentHeaderMap.containsKey(curFragmentPosition)) {
            return null;
        }
        ContentHeaderHolder contentHeader =
                (ContentHeaderHolder) contentHeaderMap.get(curFragmentPosition);
        return null;
    }

    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getPatternType() {
        return patternType;
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public int getScrollableViewPaddingBottom() {
        return scrollableViewPaddingBottom;
    }

    public boolean getSearchViewAutoHide() {
        return searchViewAutoHide;
    }

    public BlurController getSecondBlurController() {
        return this.secondBlurController;
    }

    /**
     * getTopContainer
     *
     * @return getTopContainer
     */
    public View getTopContainer() {
        return topContainer;
    }

    /**
     * getTopContainerHeight
     *
     * @return getTopContainerHeight
     */
    public int getTopContainerHeight() {
        return topContainer.getMeasuredHeight();
    }

    public WebViewBlurCallBack getWebViewBlurCallBack() {
        return null;
    }

    public final void updateContentHeader() {
        if (!contentHeaderMap.containsKey(curFragmentPosition)) {
            return;
        }
        ContentHeaderHolder contentHeader =
                (ContentHeaderHolder) contentHeaderMap.get(curFragmentPosition);
    }

    /**
     * applyViewPadding
     *
     * @param view        view
     * @param forceChange forceChange
     */
    public final void applyViewPadding(View view, boolean forceChange) {
        if (view == null) {
            return;
        }
        // The original padding of each side is saved in a view tag only if no tag exists yet.
        // Repeated calls never overwrite the first recorded values with the bar-adjusted ones.
        if (view.getTag(com.hihonor.magazine.R.id.view_origin_paddingleft) == null) {
            view.setTag(com.hihonor.magazine.R.id.view_origin_paddingleft, Integer.valueOf(view.getPaddingLeft()));
            BlurLog.debug("HnPatternHelper",
                    "saveViewOriginPadding: left" + view.getPaddingLeft() + ", view=" + view);
        }
        if (view.getTag(com.hihonor.magazine.R.id.view_origin_paddingtop) == null) {
            view.setTag(com.hihonor.magazine.R.id.view_origin_paddingtop, Integer.valueOf(view.getPaddingTop()));
            BlurLog.debug("HnPatternHelper",
                    "saveViewOriginPadding: top" + view.getPaddingTop() + ", view=" + view);
        }
        if (view.getTag(com.hihonor.magazine.R.id.view_origin_paddingright) == null) {
            view.setTag(com.hihonor.magazine.R.id.view_origin_paddingright,
                    Integer.valueOf(view.getPaddingRight()));
            BlurLog.debug("HnPatternHelper",
                    "saveViewOriginPadding: right" + view.getPaddingRight() + ", view=" + view);
        }
        if (view.getTag(com.hihonor.magazine.R.id.view_origin_paddingbottom) == null) {
            view.setTag(com.hihonor.magazine.R.id.view_origin_paddingbottom,
                    Integer.valueOf(view.getPaddingBottom()));
            BlurLog.debug("HnPatternHelper",
                    "saveViewOriginPadding: right" + view.getPaddingBottom() + ", view=" + view);
        }
        // Horizontal padding is kept. Top padding is the view's own in pattern type 1, otherwise
        // the override or the top container's measured height; bottom padding is the override or
        // the bottom container's height. For example, bars of 210 and 168 with both overrides -1
        // give (left, 210, right, 168).
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = patternType == 1 ?
                view.getPaddingTop() :
                scrollableViewPaddingTop == -1 ?
                        topContainer.getMeasuredHeight() :
                        scrollableViewPaddingTop;
        int paddingBottom = scrollableViewPaddingBottom == -1 ?
                bottomContainer.getMeasuredHeight() :
                scrollableViewPaddingBottom;
        BlurLog.info(TAG,
                "setViewPaddingParams:paddingTop:"
                        + paddingTop + "paddingBottom:" + paddingBottom);
        // forceChange re-applies the padding and re-runs the anchor bookkeeping even when the
        // values are unchanged.
        if (BlurViewUtils.isPaddingChanged(view,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom) || forceChange) {
            // The top padding is captured before setPadding, so originScrollPaddingTop keeps the
            // value from before the change.
            int view_top = view.getPaddingTop();
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            if (patternType != 1) {
                if (view == scrollableView) {
                    scrollPaddingTop = paddingTop;
                    // Only the first change after a correction records the origin and the anchor.
                    // Later changes in the same cycle update only scrollPaddingTop, so the delta
                    // spans the whole growth.
                    if (!adjustScrollableViewPosition) {
                        originScrollPaddingTop = view_top;
                        adjustScrollableViewPosition = true;
                        if ((scrollableView instanceof ViewGroup)
                                && ((ViewGroup) scrollableView).getChildCount() > 0) {
                            // The first attached child becomes the anchor. Its top and adapter or
                            // list position are what setScrollableViewPosition later compares
                            // against.
                            anchorView = ((ViewGroup) scrollableView).getChildAt(0);
                            anchorChildTop = anchorView.getTop();
                            BlurLog.debug(TAG, "anchorView: " + anchorView);
                            if (scrollableView instanceof RecyclerView) {
                                RecyclerView.ViewHolder holder = ((RecyclerView) scrollableView).getChildViewHolder(anchorView);
                                if (holder != null) {
                                    anchorPosition = holder.getAdapterPosition();
                                }
                                BlurLog.debug(TAG, "recyclerView holder:" + holder + " anchorPosition:" + anchorPosition);
                            } else if (scrollableView instanceof ListView) {
                                anchorPosition = ((ListView) scrollableView).getPositionForView(anchorView);
                                BlurLog.debug(TAG, "listview anchorPosition:" + anchorPosition);
                            }
                        }
                    }

                }

            }
        }
        // Clip-to-padding is recomputed on every call, whether or not the padding changed.
        setClipToPaddingInner(view);
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (blurController != null) {
            // Both refresh flags on the controller are reset on any configuration change.
            blurController.needRefreshTop = false;
            blurController.needRefreshBottom = false;
        }
    }

    /**
     * onDetachedFromWindow
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentHeaderMap != null) {
            contentHeaderMap.clear();
        }
        BlurLog.info(TAG, "onDetachedFromWindow");
    }

    /**
     * onLayout
     *
     * @param changed changed
     * @param l       l
     * @param t       t
     * @param r       r
     * @param b       b
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getPaddingRight();
        int parentBottom = getPaddingBottom();
        // The bottom of the available area is the height minus the bottom padding; every child is
        // left-aligned at the left padding plus its left margin, with its measured size.
        int parentHeight = b - t - parentBottom;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                PatternLayoutParams lp =
                        (PatternLayoutParams) child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = parentLeft + lp.leftMargin;
                int childTop;
                if (child == bottomContainer) {
                    // The bottom container is pinned to the bottom edge. With a height of 2400, no
                    // padding and a 168px container, its top is 2232.
                    childTop = parentHeight - height - lp.bottomMargin;
                } else if (child == maskLayout) {
                    // The mask starts below the top pattern's header view when one exists, below
                    // the whole top container when maskAvoidTopContainer is set, and at the top
                    // otherwise. It is shortened by the bottom container's height when
                    // maskAvoidBottomContainer is set.
                    if (topContainer.getTopPattern() != null
                            && topContainer.getTopPattern().getHeaderView() != null) {
                        childTop = parentTop
                                + topContainer.getTopPattern().getHeaderView().getMeasuredHeight()
                                + lp.topMargin
                                + topContainer.getPaddingTop();
                    } else if (maskAvoidTopContainer) {
                        childTop = parentTop + lp.topMargin + topContainer.getMeasuredHeight();
                    } else {
                        childTop = parentTop + lp.topMargin;
                    }

                    if (maskAvoidBottomContainer) {
                        height -= bottomContainer.getMeasuredHeight();
                    }
                } else {
                    childTop = parentTop + lp.topMargin;
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }

        // Blur regions are refreshed after the children are placed, so they use the new bounds.
        if (bottomContainer != null && blurController != null) {
            blurController.updateBlurRegion();
        }
        if (bottomContainer != null && secondBlurController != null) {
            secondBlurController.updateBlurRegion();
        }
        // 内置模糊效果时， 根据栏类型，初始化设置栏偏移宽度
        if (!userBlurApplied) {
            // Offsets are rebuilt from 0 on each layout as the sum of each controller's topOffset
            // and bottomOffset. calcTop and calcBottom must run before those fields are read.
            topContainer.blurOffset = 0;
            bottomContainer.blurOffset = 0;
            blurController.calcTop();
            blurController.calcBottom();
            topContainer.blurOffset += blurController.topOffset;
            bottomContainer.blurOffset += blurController.bottomOffset;
            if (secondBlurController != null) {
                secondBlurController.calcTop();
                secondBlurController.calcBottom();
                topContainer.blurOffset += secondBlurController.topOffset;
                bottomContainer.blurOffset += secondBlurController.bottomOffset;
            }

        }
        BlurLog.debug(TAG,
                "mEnableScrollAdjust = " + enableScrollAdjust
                        + " mIsAdjustScrollableViewPosition = " + adjustScrollableViewPosition);
        // The scroll correction runs only after children have their new positions, since it
        // compares the anchor's new top with the one recorded before the padding changed.
        if (enableScrollAdjust && adjustScrollableViewPosition) {
            setScrollableViewPosition(scrollableView);
        }
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec  widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;
        childMeasuredState = 0;
        // The old top-bar height is kept to detect a size change that must be passed on to a
        // scrollable view whose padding follows that height.
        int oldHeight = topContainer.getMeasuredHeight();
        if (patternType == 1) {
            // In pattern type 1 the top container takes no space. Only the scrollbar's right
            // margin is set, to the right inset or to 0 when scrollBarNeedAvoidRight is false.
            topContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            // 滚动条避让
            if (scrollbarView != null && patternInsets != null) {
                LayoutParams scrollbarParam = scrollbarView.getLayoutParams();
                if (scrollbarParam instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) scrollbarParam).rightMargin =
                            scrollBarNeedAvoidRight ? patternInsets.getRightInset() : 0;
                }
            }
        } else {
            // 设置上栏的内边距
            Rect paddingRect = new Rect();
            if (topContainer == null) {
                BlurLog.error(TAG, "setTopContainerPadding,mTopContainer is null.");
            } else {
                paddingRect.bottom = topContainer.getPaddingBottom();
                // With insets, the top bar takes the left, top and right insets; the top inset is
                // replaced by its own padding when enableTopContainerOriginPadding is set. Without
                // insets, its top padding is the status bar height when needAvoidVertical is true.
                if (patternInsets != null) {
                    paddingRect.left = patternInsets.getLeftInset();
                    paddingRect.top =
                            enableTopContainerOriginPadding ? topContainer.getPaddingTop() : patternInsets.getTopInset();
                    paddingRect.right = patternInsets.getRightInset();
                } else {
                    paddingRect.left = topContainer.getPaddingLeft();
                    paddingRect.top = needAvoidVertical ? statusBarHeight : topContainer.getPaddingTop();
                    paddingRect.right = topContainer.getPaddingRight();
                }

                if (BlurViewUtils.isPaddingChanged(topContainer,
                        paddingRect.left,
                        paddingRect.top,
                        paddingRect.right,
                        paddingRect.bottom)) {
                    topContainer.setPadding(
                            paddingRect.left,
                            paddingRect.top,
                            paddingRect.right,
                            paddingRect.bottom);
                }

                BlurLog.info(TAG,
                        "TopContainer:"
                                + "paddingLeft:" + paddingRect.left + "paddingTop:" + paddingRect.top
                                + "paddingRight:" + paddingRect.right + "paddingBottom:"
                                + paddingRect.bottom);
            }

            measureChildAndTrack(widthMeasureSpec, heightMeasureSpec, topContainer);
        }

        // When the scrollable padding follows the top bar (override -1) and the bar's height
        // changed, the scrollable view is asked to lay out again so its padding catches up.
        if (scrollableViewPaddingTop == -1 && topContainer.getMeasuredHeight() != oldHeight
                && scrollableView != null) {
            scrollableView.requestLayout();
        }

        Rect paddingRect = new Rect();
        if (bottomContainer == null) {
            BlurLog.error(TAG, "setBottomContainerPadding,mBottomContainer is null.");
        } else {
            paddingRect.top = bottomContainer.getPaddingTop();
            // The bottom bar takes the left, right and bottom insets, or the navigation bar height
            // when no insets are known and vertical avoidance is on. Its top padding is always its
            // own.
            if (patternInsets != null) {
                paddingRect.left = patternInsets.getLeftInset();
                paddingRect.right = patternInsets.getRightInset();
                paddingRect.bottom = patternInsets.getBottomInset();
            } else {
                paddingRect.left = bottomContainer.getPaddingLeft();
                paddingRect.right = bottomContainer.getPaddingRight();
                paddingRect.bottom = needAvoidVertical ? navBarHeight : bottomContainer.getPaddingBottom();
            }

            if (manualBottomPadding) {
                paddingRect.bottom = bottomContainer.getPaddingBottom();
            }

            if (BlurViewUtils.isPaddingChanged(bottomContainer,
                    paddingRect.left,
                    paddingRect.top,
                    paddingRect.right,
                    paddingRect.bottom)) {
                bottomContainer.setPadding(
                        paddingRect.left,
                        paddingRect.top,
                        paddingRect.right,
                        paddingRect.bottom);
            }
            BlurLog.info(TAG,
                    "BottomContainer:"
                            + "paddingLeft:" + paddingRect.left + "paddingTop:" + paddingRect.top
                            + "paddingRight:" + paddingRect.right + "paddingBottom:"
                            + paddingRect.bottom);
        }
        // The bottom bar is measured before the content, because applyContentViewPadding reads its
        // measured height for the scrollable view's bottom padding.
        measureChildAndTrack(widthMeasureSpec, heightMeasureSpec, bottomContainer);
        applyContentViewPadding(widthMeasureSpec, heightMeasureSpec);
        // In pattern type 1 the bottom bar is measured again after the content. If its size
        // changed, the content padding is applied again so the scrollable view's bottom padding
        // matches.
        if (patternType == 1) {
            int bottomWidth = bottomContainer.getMeasuredWidth();
            int bottomHeight = bottomContainer.getMeasuredHeight();
            measureChildAndTrack(widthMeasureSpec, heightMeasureSpec, bottomContainer);
            if (bottomWidth != bottomContainer.getMeasuredWidth()
                    || bottomHeight != bottomContainer.getMeasuredHeight()) {
                applyContentViewPadding(widthMeasureSpec, heightMeasureSpec);
            }
        }
        // The final size is the largest child plus this view's padding, no smaller than the
        // suggested minimums. The height state is shifted into the height bits for
        // resolveSizeAndState.
        maxChildWidth += getPaddingLeft() + getPaddingRight();
        maxChildHeight += getPaddingTop() + getPaddingBottom();
        maxChildHeight = Math.max(maxChildHeight, getSuggestedMinimumHeight());
        maxChildWidth = Math.max(maxChildWidth, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSizeAndState(maxChildWidth, widthMeasureSpec, childMeasuredState),
                resolveSizeAndState(maxChildHeight,
                        heightMeasureSpec,
                        childMeasuredState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * removeView
     *
     * @param view view
     */
    @Override
    public final void removeView(View view) {
        // Only the contentView reference is cleared; the bar and mask fields stay set.
        // putDrawingOrder skips any view that is no longer a child, because indexOfChild returns
        // -1 for it.
        if (view == contentView) {
            contentView = null;
        }
        super.removeView(view);
        // The map is rebuilt from current indices, because removing a child shifts the indices of
        // every child after it.
        childDrawingOrderMap.clear();
        putDrawingOrder(0, contentView);
        putDrawingOrder(1, bottomContainer);
        putDrawingOrder(2, topContainer);
        putDrawingOrder(3, maskLayout);
    }

    private void putDrawingOrder(int position, View child) {
        int index = child == null ? -1 : indexOfChild(child);
        if (index >= 0) {
            childDrawingOrderMap.put(position, index);
        }
    }

    public void setApplyUserBlurState(boolean isApply) {
        BlurLog.debug(TAG, "setApplyUserBlurState isApply = " + isApply);
        userBlurApplied = isApply;
        userBlurAppliedTop = isApply;
        userBlurAppliedBottom = isApply;
        // Turning user blur off restarts the built-in blur, and the next onLayout recomputes the
        // bar offsets again.
        if (!isApply) {
            blurController.startBlur();
        }

    }

    public void setAvoidSplitBar(boolean avoidSplitBar) {
        this.avoidSplitBar = avoidSplitBar;
    }

    public void setAvoidWaterfall(boolean avoidWaterfall) {
        this.avoidWaterfall = avoidWaterfall;
    }

    public void setBlurCallBack(final BlurCallBack callBack) {
    }

    /**
     * setBlurEnabled
     *
     * @param blurEnabled blurEnabled
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        blurController.setBlurEnabled(blurEnabled, true);
    }

    /**
     * setBlurMaskColor
     *
     * @param blurMaskColor blurMaskColor
     */
    public void setBlurMaskColor(int blurMaskColor) {
        // Sets both the top and bottom colour and pushes them to the primary controller only;
        // secondBlurController keeps its colours.
        this.blurMaskColor = blurMaskColor;
        this.bottomBlurMaskColor = blurMaskColor;
        if (blurController.maskLayer != null) {
            blurController.maskLayer.setMaskColor(blurMaskColor);
        }
        blurController.setMaskColor(blurMaskColor, true);
    }

    /**
     * setBlurRect
     *
     * @param rect rect
     */
    public void setBlurRect(Rect rect) {
        blurController.setBlurRect(rect);
    }

    /**
     * 设置模糊区域
     *
     * @param right right
     */
    public void setBlurRectRightForTopContainer(int right) {
        // The blur rect spans from the left edge to the given right and from the top down to the
        // top container's measured height.
        int bottom = topContainer.getMeasuredHeight();
        Rect blurRect = new Rect(0, 0, right, bottom);
        blurController.setBlurRect(blurRect);
    }

    /**
     * setBlurType
     *
     * @param blurType blurType
     */
    public void setBlurType(int blurType) {
        blurController.setBlurType(blurType);
    }

    /**
     * setBlurred
     *
     * @param isBlurred isBlurred
     */
    public void setBlurred(boolean isBlurred) {
        // The change is posted, so it runs on the view's message queue after the current work
        // instead of immediately.
        post(new BlurRunnable(this, isBlurred, 2));
    }

    /**
     * setBottomBlurEnabled
     *
     * @param enabled enabled
     */
    public void setBottomBlurEnabled(boolean enabled) {
        // While the side panel is shown, bottom blur is turned off whatever value is passed.
        if (yoYoBysideHelper != null && yoYoBysideHelper.isBysideShown()) {
            applyBottomBlurEnabled(false);
        } else {
            applyBottomBlurEnabled(enabled);
        }
    }

    /**
     * setBottomBlurMaskColor
     *
     * @param blurMaskColor blurMaskColor
     */
    public void setBottomBlurMaskColor(int blurMaskColor) {
        this.bottomBlurMaskColor = blurMaskColor;
        // Changes only the bottom colour; the mask layer's top colour is untouched.
        blurController.setMaskColor(blurMaskColor, true);
    }

    /**
     * setBottomBlurred
     *
     * @param isBlurred isBlurred
     */
    public void setBottomBlurred(boolean isBlurred) {
        post(new BottomBlurRunnable(this, isBlurred));
    }

    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback bottomHeightCallback) {
    }

    /**
     * 设置底部模糊遮罩透明度
     *
     * @param blurMaskColorAlpha blurMaskColorAlpha
     */
    public void setBottomMaskColorAlpha(float blurMaskColorAlpha) {
        this.bottomMaskColorAlpha = blurMaskColorAlpha;
        // The top alpha is passed unchanged alongside the new bottom alpha.
        blurController.setMaskAlpha(maskColorAlpha, bottomMaskColorAlpha);
    }

    /**
     * 设置底栏控件背景
     *
     * @param background background
     */
    public void setBottomOriginalBackground(final Drawable background) {
        bottomContainer.setBackground(background);
        // The drawable is both applied now and stored as the container's original background.
        bottomContainer.setOriginalBackground(background);
    }

    /**
     * setClearContentViewPaddingH
     *
     * @param clear clear
     */
    public void setClearContentViewPaddingH(boolean clear) {
        this.clearContentViewPaddingH = clear;
    }

    public void setContainerMeasuredCallBack(ContainerMeasuredCallBack measuredCallBack) {
    }

    public void setContentHeight(int height) {
        blurController.contentHeight = height;
    }

    public void setContentView(int layoutResID) {
        // Inflated with no parent, so layout attributes on the layout's root are not applied. The
        // view is then added with MATCH_PARENT params.
        contentView = layoutInflater.inflate(layoutResID, null);
        setContentView(contentView);
    }

    public void setContentView(View view) {
        LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView = view;
        addView(contentView, params);
    }

    /**
     * 设置控件滑动时，到达顶部的距离
     *
     * @param distance distance
     */
    public void setScrollTopDistance(int distance) {
        blurController.scrollTopDistance = distance;
    }

    public void setCurFragmentPosition(int position) {
        // The header is looked up for the new position and pushed to both controllers, so both use
        // the same header.
        this.curFragmentPosition = position;
        curContentHeader = getCurContentHeader();
        blurController.setContentHeader(curContentHeader);
        if (secondBlurController != null) {
            secondBlurController.setContentHeader(curContentHeader);
        }
        BlurLog.info(TAG,
                "setCurFragmentPosition: mCurFragmentPosition=" + curFragmentPosition);
    }

    public void setEnableScrollAdjust(boolean enableScrollAdjust) {
        BlurLog.debug(TAG, "setEnableScrollAdjust = " + enableScrollAdjust);
        this.enableScrollAdjust = enableScrollAdjust;
    }

    public void setEnableTopContainerOriginPadding(boolean enableOriginPadding) {
        this.enableTopContainerOriginPadding = enableOriginPadding;
    }

    /**
     * 禁用顶部分割线
     *
     * @param forbid forbid
     */
    public void setForbidDrawTopDivider(boolean forbid) {
        this.forbidDrawTopDivider = forbid;
        // Invalidates the divider area so the change shows on the next frame. This reaches both
        // containers, see invalidateTopDivider.
        invalidateTopDivider();
    }

    /**
     * setIgnoreNullScrollView
     *
     * @param ignore ignore
     */
    public void setIgnoreNullScrollView(boolean ignore) {
        this.ignoreNullScrollView = ignore;
    }

    /**
     * setManualBottomPadding
     *
     * @param manual whether the bottom container keeps its own bottom padding
     */
    public void setManualBottomPadding(boolean manual) {
        this.manualBottomPadding = manual;
    }

    public void setMaskAvoidBottomContainer(boolean maskAvoidBottomContainer) {
        this.maskAvoidBottomContainer = maskAvoidBottomContainer;
    }

    public void setMaskAvoidTopContainer(boolean maskAvoidTopContainer) {
        this.maskAvoidTopContainer = maskAvoidTopContainer;
    }

    /**
     * 设置控件遮罩透明度
     *
     * @param blurMaskColorAlpha blurMaskColorAlpha
     */
    public void setMaskColorAlpha(float blurMaskColorAlpha) {
        this.maskColorAlpha = blurMaskColorAlpha;
        this.bottomMaskColorAlpha = blurMaskColorAlpha;
        blurController.setMaskAlpha(maskColorAlpha, maskColorAlpha);
    }

    public void setMaskLayout(View maskView) {
        if (topContainer == null || topContainer.getTopPattern() == null
                || maskView == null) {
            return;
        }
        // 配置上栏打开搜索框时的遮罩View
        topContainer.getTopPattern().updateMaskLayout();
    }

    /**
     * Left and right follow the argument, while top and bottom are re-enabled. needAvoidVertical
     * itself is not changed.
     */
    public void setNeedAvoidHorizontal(boolean needAvoidHorizontal) {
        this.needAvoidHorizontal = needAvoidHorizontal;
        this.needAvoidLeftInset = needAvoidHorizontal;
        this.needAvoidRightInset = needAvoidHorizontal;
        this.needAvoidTopInset = true;
        this.needAvoidBottomInset = true;
    }

    public void setNeedAvoidHorizontalWhenSplit(
            boolean needAvoidHorizontalWhenSplit) {
        this.needAvoidHorizontalWhenSplit = needAvoidHorizontalWhenSplit;
    }

    /**
     * Only the top flag follows the argument. The top inset still also needs needAvoidVertical to
     * be true.
     */
    public void setNeedAvoidTop(boolean needAvoidTop) {
        this.needAvoidLeftInset = true;
        this.needAvoidTopInset = needAvoidTop;
        this.needAvoidRightInset = true;
        this.needAvoidBottomInset = true;
    }

    /**
     * The bottom and top flags follow the argument together with the master flag; left and right
     * are re-enabled.
     */
    public void setNeedAvoidVertical(boolean needAvoidVertical) {
        this.needAvoidVertical = needAvoidVertical;
        this.needAvoidLeftInset = true;
        this.needAvoidTopInset = needAvoidVertical;
        this.needAvoidRightInset = true;
        this.needAvoidBottomInset = needAvoidVertical;
    }

    /**
     * 主动设置内容区布局 paddingContentView
     *
     * @param paddingContentView paddingContentView
     */
    public void setPaddingContentView(View paddingContentView) {
        // The new view first takes the current target's padding, so swapping targets keeps the
        // inset padding already applied.
        if (this.paddingContentView != null && paddingContentView != null) {
            paddingContentView.setPadding(this.paddingContentView.getPaddingLeft(),
                    this.paddingContentView.getPaddingTop(),
                    this.paddingContentView.getPaddingRight(),
                    this.paddingContentView.getPaddingBottom());
        }
        this.paddingContentView = paddingContentView;
    }

    /**
     * 给 view 设置 padding参数
     *
     * @param view view
     */
    public void setPaddingForView(View view) {
        // Kept for later measure passes and padded at once. The padding uses the containers'
        // current measured heights unless overrides are set.
        this.paddingView = view;
        setViewPaddingParams(view);
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    /**
     * 滚动条避让右侧边缘和导航栏
     *
     * @param needAvoidRight needAvoidRight
     */
    public void setScrollBarNeedAvoidRight(boolean needAvoidRight) {
        this.scrollBarNeedAvoidRight = needAvoidRight;
    }

    public void setScrollableView(View scrollableView) {
        // Binding the same view again does nothing; binding a different one re-enables the
        // built-in blur offsets.
        if (this.scrollableView == scrollableView) {
            return;
        }
        // 绑定新的 listView 时
        this.userBlurApplied = false;
        this.userBlurAppliedTop = false;
        this.userBlurAppliedBottom = false;
        this.scrollableView = scrollableView;
        // A scrollable view tagged with a content header id selects that fragment position. Top
        // blur is stopped first when the controller blurs on scroll.
        if (this.scrollableView != null
                && this.scrollableView.getTag(com.hihonor.magazine.R.id.content_header_id) != null) {
            if (blurController.blurOnScroll) {
                blurController.stopTopBlur(false);
            }

            int curPos =
                    (int) this.scrollableView.getTag(com.hihonor
                            .magazine.R.id.content_header_id);
            setCurFragmentPosition(curPos);
        }
        if (this.scrollableView == null) {
            blurController.setScrollableView(null);
            return;
        }
        // 新增或换绑滚动view时，重新绑定滚动监听
        this.scrollableView.requestLayout();
        if (this.scrollableView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) scrollableView;
            setClipToPaddingInner(viewGroup);
            blurController.setScrollableView(viewGroup);
        }
        // 消除滚动范围高亮，视觉上的表现滚动范围缩小
        if (scrollableView instanceof HwScrollView) {
            ((HwScrollView) scrollableView).setPaddingAreaVisibleToUser(false);
        }
    }

    public void setScrollableViewPaddingBottom(int paddingBottom) {
        this.scrollableViewPaddingBottom = paddingBottom;
    }

    public void setScrollableViewPaddingTop(int paddingTop) {
        // -1 restores padding that follows the top bar; other values also become the controller's
        // topOffsetHeight. The comparison reads blurController.topContainer, which addView assigns
        // only after both containers are added.
        this.scrollableViewPaddingTop = paddingTop;
        blurController.scrollableViewPaddingTop = paddingTop;
        if (paddingTop != -1) {
            blurController.topOffsetHeight = paddingTop;
        }
        if (blurController.topOffsetHeight != blurController.topContainer.getMeasuredHeight()) {
            blurController.startBlur();
        }
    }

    /**
     * 处理滚动条的避让
     *
     * @param scrollbarView scrollbarView
     */
    public void setScrollbarView(View scrollbarView) {
        this.scrollbarView = scrollbarView;
    }

    public void setSearchView(int position) {
        if (topContainer.getTopPattern() == null) {
            return;
        }
        topContainer.getTopPattern().updateSearchView();
    }

    public void setSearchViewAutoHide(boolean searchViewAutoHide) {
        BlurLog.debug(TAG, "setSearchViewAutoHide= " + searchViewAutoHide);
        this.searchViewAutoHide = searchViewAutoHide;
    }

    public void setShowStatusBarLandscape(boolean showStatusBar) {
        if (showStatusBar) {
            statusBarLandscapeMode = 1;
        } else {
            statusBarLandscapeMode = 2;
        }
    }

    public void setTopBlurEnabled(boolean enabled) {
        if (enabled == blurController.topBlurEnabled) {
            BlurLog.error("HnBlurController", "The set top blur enable is the same as the original");
            return;
        }
        blurController.topBlurEnabled = enabled;
        blurController.topBlurOverallAvailability = blurController.blurAvailable
                && blurController.blurSupported && enabled;
        if (enabled) {
            blurController.startBlur();
        } else {
            blurController.stopTopBlur(false);
        }

    }

    public void setTopBlurMaskColor(int blurMaskColor) {
        this.blurMaskColor = blurMaskColor;
        if (blurController.maskLayer != null) {
            blurController.maskLayer.setMaskColor(blurMaskColor);
        }
    }

    /**
     * setTopBlurred
     *
     * @param isBlurred isBlurred
     */
    public void setTopBlurred(boolean isBlurred) {
        post(new TopBlurRunnable(this, isBlurred));
    }

    public void setTopMaskColorAlpha(float blurMaskColorAlpha) {
        this.maskColorAlpha = blurMaskColorAlpha;
        blurController.setMaskAlpha(maskColorAlpha, bottomMaskColorAlpha);
    }

    public void setTopOriginalBackground(Drawable background) {
        topContainer.setBackground(background);
        topContainer.originalBackground = background;
    }

    /**
     * 给 view 设置 padding参数
     *
     * @param view view
     */
    public void setViewPaddingParams(View view) {
        applyViewPadding(view, false);
    }

    public void setWebViewBlurCallBack(WebViewBlurCallBack webViewBlurCallBack) {
        BlurLog.info(TAG,
                "setWebViewBlurCallBack callBack = " + webViewBlurCallBack);
    }

    public void setupAnchorPosition(int pos) {
        BlurLog.debug(TAG, "setupAnchorPosition:" + pos);
        // Only takes effect while a correction is pending and the view is a RecyclerView. If the
        // position has no attached holder in this view, the previous anchor stays.
        if (!adjustScrollableViewPosition) {
            return;
        }
        if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
            if (viewHolder != null && viewHolder.itemView.getParent() == scrollableView) {
                anchorView = viewHolder.itemView;
                anchorChildTop = anchorView.getTop();
                anchorPosition = pos;
                BlurLog.debug(TAG,
                        "Anchor holder:" + viewHolder + " mAnchorChildTop:" + anchorChildTop);
            }
        }
    }

    /**
     * PatternLayoutParams
     */
    public static final class PatternLayoutParams extends MarginLayoutParams {
        /**
         * Margin-capable params are required, since measureChildAndTrack and onLayout read all
         * four margins from every child.
         */
        public PatternLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PatternLayoutParams(LayoutParams source) {
            super(source);
        }

        public PatternLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * PatternInsets
     */
    public final class PatternInsets {
        /**
         * Each getter returns a side of insetRect only when both the master flag and that side's
         * flag are true. For example, a top of 96 with needAvoidTopInset false returns 0. It is an
         * inner class, so it reads the current flags of its pattern on every call.
         */
        public final Rect insetRect = new Rect();

        public PatternInsets() {
        }

        public final int getBottomInset() {
            return (needAvoidVertical && needAvoidBottomInset) ? insetRect.bottom : 0;
        }

        public final int getLeftInset() {
            return (needAvoidHorizontal && needAvoidLeftInset) ? insetRect.left : 0;
        }

        public final int getRightInset() {
            return (needAvoidHorizontal && needAvoidRightInset) ? insetRect.right : 0;
        }

        public final int getTopInset() {
            return (needAvoidVertical && needAvoidTopInset) ? insetRect.top : 0;
        }
    }

}
