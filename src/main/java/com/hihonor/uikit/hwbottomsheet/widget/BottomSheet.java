package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magazine.R;
import com.dorbebex.pictorial.main.ui.activity.PictorialSheetActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BlurAttachListener;
import unnamed.BlurClipHelper;
import unnamed.BlurLog;
import unnamed.KeyboardCallback;
import unnamed.KeyboardChangeCallback;
import unnamed.KeyboardListenerHelper;
import unnamed.ReflectUtil;
import unnamed.SheetLayoutHelper;
import unnamed.StyleableAttrs;
import unnamed.WindowInsetsHelper;
import unnamed.WindowInsetsListener2;

/**
 * BottomSheet is a custom control that can slide layout containing a scrollable View. It can
 * represent a persistent panel that is anchored to the bottom of the screen for displaying
 * additional content.
 */
public class BottomSheet extends ViewGroup {
    /**
     * confirm the class path for SystemPropertiesEx.
     */
    public static String systemPropertiesClass = "com.hihonor.android.os.SystemPropertiesEx";
    /**
     * isTablet
     */
    public static boolean isTablet;

    /**
     * Styleable Attribute Save
     */
    public static final HashMap<Integer, Object> styleOverrides = new HashMap<>();

    private static final String TAG = "HwBottomSheet";

    /**
     * the default damping factor
     */
    private static final float DEFAULT_DAMPING_FACTOR = 0.4f;

    /**
     * Passed as both radius arguments of the reflective setBlurCornerRadius call in addBlurEffect.
     */
    private static final int BLUR_RADIUS = 16;

    /**
     * Blur style that addBlurEffect sends when the configuration is not in night mode;
     * BLUR_STYLE_DARK below replaces it in night mode.
     */
    private static final int BLUR_STYLE = 8;

    private static final int BLUR_STYLE_DARK = 9;

    /**
     * Alpha clip minimum value.
     */
    private static final float ALPHA_CLIP_MIN = 0.0F;

    /**
     * Alpha clip maximum value.
     */
    private static final float ALPHA_CLIP_MAX = 1.0F;

    /**
     * The bottomsheet height needed when shrink to bottom
     */
    private static final int SHRINK_CLOSED_HEIGHT_DP = 24;

    /**
     * The bottomsheet height needed when normal
     */
    private static final int NORMAL_CLOSED_HEIGHT_DP = 48;

    /**
     * idt tablet
     */
    private static final String TABLET_NAME = "tablet";
    /**
     * INDICATE_DOWN_THRESHOLD
     */
    private static final float INDICATE_DOWN_THRESHOLD = 0.98f;
    /**
     * INDICATE_UP_THRESHOLD
     */
    private static final float INDICATE_UP_THRESHOLD = 0.02f;
    /**
     * INDICATE_HALF_THRESHOLD
     */
    private static final float INDICATE_HALF_THRESHOLD = 0.5f;

    /**
     * the last top of the slidable view while dragging
     */
    public int lastTop;

    /**
     * slidable view
     */
    public View mSlidableView;
    /**
     * Receives the safe-area, navigation, sheet-height and safe-bottom padding adjustments, has
     * its alpha and visibility tied to the open part of the slide, and becomes tappable when
     * collapsed. It falls back to mDragView when no content id is configured.
     */
    public View mDragContentView;
    /**
     * Set in onFinishInflate from mMainContentViewId and passed as the target of the reflective
     * blur calls in dispatchDraw.
     */
    public View mMainContentView;
    public boolean mAnimateOnLayout;

    /**
     * the current gesture is left to the children and not dragged
     */
    public boolean mIgnoreGesture;

    /**
     * the view which listen the touch to drag
     */
    public View mDragView;
    /**
     * Bar shown while collapsed. onMeasure derives mSheetHeight from its measured height, and
     * updateViewAlpha fades it and sets it GONE as the sheet opens.
     */
    public View mMiniBarView;

    /**
     * 绘制指示器
     */
    public IndicateView mIndicateView;
    /**
     * dispatchTouchEvent reads this child's scroll position to decide whether a vertical move
     * scrolls it or drags the sheet.
     */
    public View mScrollableView;

    /**
     * 遮罩视图，用于整个画面的弱化
     */
    public CoverAlphaView mCoverAlphaView;

    /**
     * 遮罩视图，主要是用于本身的阴影
     */
    public CoverShadowView mCoverShadowView;

    /**
     * Sheet tops for slide offsets 0 and 1, cached at the end of onLayout. dispatchDraw uses them
     * to recompute the offset from the sheet's live top and translation.
     */
    public int mCollapsedOffset;
    public int mExpandedOffset;

    /**
     * 用于将mDragView包裹住，便于对mDragView的布局加指示器
     */
    public DragOuterLayoutView mDragOuterLayoutView;

    /**
     * slidable view offset
     */
    public int mSlidableLeftOffset;
    /**
     * Navigation bar height reported through updateNavigationHeight; it becomes bottom padding
     * only while mAdjustNavigationHeight is set.
     */
    public int mNavigationHeight;

    /**
     * Record the height used to occupy the navigation bar padding.
     */
    public int mAppliedNavigationPadding;
    /**
     * Position of the previous event handled by dispatchTouchEvent, used to compute the per-event
     * move deltas.
     */
    public float mLastTouchX;
    public float mLastTouchY;
    /**
     * Down position recorded by onInterceptTouchEvent. The horizontal slop check measures from it,
     * and dispatchTouchEvent tests it against mScrollableView.
     */
    public float mDownX;
    public float mDownY;
    /**
     * Pixels between the collapsed and expanded tops, computed in onMeasure; a slide offset of 1.0
     * raises the sheet this far above its collapsed top.
     */
    public int mSlidableHeight;
    /**
     * Height gap already added to the sheet's bottom padding, so onMeasure can swap it for the
     * current mHeightGap instead of adding it again on each pass.
     */
    public int mPreviousHeightGap;
    /**
     * Set in updateHeightLimits from 559 dp and from 899 dp bounded by the layout helper; they
     * raise mDisplayHeight for layout types 8 and 12.
     */
    public int mMidHeight;
    public int mMaxHeight;
    /**
     * Fraction of mSlidableHeight the sheet is raised: 0 is collapsed, 1 expanded and mAnchorPoint
     * anchored. onLayout gives a hidden sheet a negative value when the minibar is enabled.
     */
    public float mSlideOffset;
    /**
     * Set on detach, so that onAttachedToWindow reinstalls the keyboard insets listener on the
     * decor view exactly once.
     */
    public boolean mNeedInsetsListener;

    /**
     * drag view resource id
     */
    public int mDragViewId = -1;

    /**
     * orientation
     */
    public int mOrientation = -1;
    public boolean mIndicateEnabled = true;
    public boolean mEnableSheetStateSwitch = true;
    /**
     * -1 marks an unset resource. Custom indicator mode needs all four transition animation ids
     * and all three static indicator ids.
     */
    public int mUpMiddleAnimId = -1;
    public int mMiddleDownAnimId = -1;
    public int mDownMiddleAnimId = -1;
    public int mMiddleUpAnimId = -1;
    public int mIndicatorDownRes = -1;
    public int mIndicatorMiddleRes = -1;
    public int mIndicatorUpRes = -1;
    /**
     * Tracks window insets. onLayout asks it for the safe rect that sets mDragView's horizontal
     * padding, and it is given the drag view's padding as a baseline on attach and when the drag
     * view changes.
     */
    public final WindowInsetsHelper mInsetsHelper = new WindowInsetsHelper(this);
    public SheetState mSheetState = SheetState.COLLAPSED;
    /**
     * Top padding of the drag content before the sheet height was added.
     * setDragContentExtraTopPadding rebuilds the top padding from this base, so repeated calls
     * replace the extra height instead of stacking it.
     */
    public int mDragContentPaddingTop = 0;
    /**
     * True while a vertical gesture over the scrollable child is being handed to that child rather
     * than dragging the sheet; onInterceptTouchEvent refuses to intercept while it is set.
     */
    public boolean mDispatchToChild = false;
    public boolean mMiniBarIndicatorVisible = false;
    /**
     * Anchor as a pixel height. When it is positive and below mSlidableHeight, it overrides
     * mAnchorPoint as mAnchorHeight / mSlidableHeight.
     */
    public int mAnchorHeight = 0;
    public boolean mEnableSafeBottom = true;
    public boolean mAdjustNavigationHeight = false;
    public boolean mEnableSafeHorizontal = true;
    /**
     * Set by hideSheet and cleared when the minibar brings the sheet back. While set, dispatchDraw
     * makes the shadow cover's alpha follow the slide offset.
     */
    public boolean mHasAnimatedHide = false;
    public int mStatusBarHeight = 0;
    public int mScreenHeight = 0;
    /**
     * Iterated while holding a lock on the list itself, in both dispatchOnSlide and
     * updateSheetState.
     */
    public final ArrayList<SlideListener> mSlideListeners = new ArrayList<>(5);
    /**
     * Collapsed visible height in pixels (minibar plus indicator). It is -1 until the constructor
     * clamps it, and onMeasure replaces it from the measured minibar.
     */
    public int mSheetHeight = -1;
    public int mVelocityThreshold = 7000;
    /**
     * Share of the available width given to the sheet, kept in (0, 1] by setSheetWidthPercent;
     * onMeasure centres the sheet in the remainder.
     */
    public float mSheetWidthPercent = 1.0f;
    /**
     * Slide offset of the ANCHORED state; the default 1.0 puts the anchored position at full
     * expansion.
     */
    public float mAnchorPoint = 1.0f;
    public float mSheetScale = 1.0f;
    /**
     * State captured when a drag begins, saved by onSaveInstanceState in place of DRAGGING.
     */
    public SheetState mSheetStateBeforeDrag = SheetState.COLLAPSED;
    /**
     * While true, the next onLayout rebuilds alphas, the slide offset and the indicator from
     * mSheetState, and animateToState only records the new state instead of settling. Attach,
     * detach, size changes and setAnchorPoint set it again.
     */
    public boolean mNeedLayout = true;
    public boolean mIsShrinkToBottom = false;
    public boolean mUseScreenHeightGap = false;
    public boolean mUseDefaultHeight = false;
    public boolean mUseLargeGap = false;
    public boolean mUseStatusBarGap = false;

    /**
     * 动画效果
     */
    public boolean mAnimateWhenCreate = true;
    public boolean mAnimateWhenExit = true;

    /**
     * 高斯模糊相关变量
     */
    public boolean mBlurEnabled = true;
    public final boolean mBlurSupported = false;

    // Minibar功能，用于控制开启或关闭
    public boolean mEnableMinibar = true;
    /**
     * isAnchorEnabled combines these flags with the current orientation and the static tablet
     * flag.
     */
    public boolean mEnableAnchor = true;
    public boolean mAllowAnchorLandscapePhone = false;
    public boolean mAllowAnchorLandscapeTablet = false;
    public boolean mFixedMinibar = false;
    public int mReservedStart = -1;
    public int mReservedEnd = -1;
    public SheetState mPendingSheetState = null;
    /**
     * Set on user move events and on non-immediate state changes in animateToState.
     */
    public boolean mUserDragged = false;
    /**
     * True between gestures. dispatchDraw uses it with the DRAGGING state to choose the plain
     * rounded-rect cut-out for the dim cover.
     */
    public boolean mTouchReleased = true;
    /**
     * Despite the name, true when the current gesture went down outside the sheet while
     * outside-collapse is enabled; an up outside collapses the sheet only in that case.
     */
    public boolean mTouchStartedOnSheet = false;
    /**
     * Guards the one-time entry animation in dispatchDraw; until it is set, onLayout places the
     * sheet at offset 0.
     */
    public boolean mFirstDrawDone = false;

    // 键盘相关
    public boolean mEnableKeyboardListen = true;
    public boolean mKeyboardOutside = false;
    public boolean mRememberKeyboardState = true;

    /**
     * Like mUseDefaultHeight, lowers the minimum collapsed height to 0 dp in the constructor and
     * in updateSheetHeight.
     */
    public boolean mFullHeight = false;
    public boolean mTouchOutsideCollapse = true;
    public boolean mMiniBarClickable = true;
    /**
     * When false, onInterceptTouchEvent consumes touches outside an open sheet, so views behind it
     * receive none.
     */
    public boolean mEnableTouchOutside = true;
    public boolean mUseRoundCorner = true;
    /**
     * Copied into the drag helper's damp field; getDampingFactor prefers the helper's value.
     */
    public float mDampingFactor = DEFAULT_DAMPING_FACTOR;
    public boolean mUseLayerType = true;
    public boolean mUseBlur = true;
    public final Context mContext;

    /**
     * scrollable view id
     */
    public int mScrollableViewId;

    /**
     * minibar view id
     */
    public int mMiniBarViewId;

    /**
     * drag content View id
     */
    public int mDragContentViewId;

    /**
     * main content id
     */
    public int mMainContentViewId;
    /**
     * In column mode onMeasure sizes the sheet to mDisplayHeight unless the layout type is 4, and
     * getSheetWidthPercent reports 1.
     */
    public boolean mEnableColumn;
    public boolean mCoverAlphaClip;
    /**
     * Space kept above the fully expanded sheet. onMeasure adds it to the sheet's bottom padding
     * and subtracts it from mSlidableHeight.
     */
    public int mHeightGap;
    public int mDragViewBackgroundColor;
    public int mIndicatorColor;
    public int mCoverAlphaColor;
    /**
     * Checked by canDrag, so turning it off stops interception, dragging and the click-driven
     * state changes.
     */
    public boolean mTouchEnabled;
    /**
     * Shared by the indicator, the minibar and, while collapsed with a minibar, the drag content;
     * each tap steps the sheet to its next state.
     */
    public final ClickListener mClickListener;

    /**
     * scroll helper
     */
    public final ViewDragHelper mViewDragHelper;
    /**
     * True only when every custom indicator id was supplied. It selects the supplied transition
     * drawables and resources over the built-in ones and enables the drag-time indicator
     * animations.
     */
    public final boolean mHasCustomIndicator;
    /**
     * Vertical space reserved for the indicator. setMinibarLayoutParams adds it to the minibar's
     * top margin or padding, and onMeasure adds it to mSheetHeight when the minibar does not draw
     * its own indicator.
     */
    public int mIndicatorHeight;

    /**
     * Transition drawables that startIndicatorAnimation swaps into mIndicateView during a drag;
     * animated vector drawables are started when swapped in.
     */
    public final Drawable mUpMiddleAnimDrawable;
    public final Drawable mMiddleDownAnimDrawable;
    public final Drawable mDownMiddleAnimDrawable;
    public final Drawable mMiddleUpAnimDrawable;

    public SheetLayoutHelper mLayoutHelper;
    /**
     * Holds the layout helper's result width, raised to mMidHeight or mMaxHeight for layout types
     * 8 and 12 by updateHeightLimits. In column mode onMeasure uses it as the sheet width.
     */
    public int mDisplayHeight;
    public KeyboardListenerHelper mKeyboardListener;

    /**
     * Sets the Drag View By layout_id
     *
     * @param viewResId drag view's resource id
     */
    private void setDragView(int viewResId) {
        // Records the id so addView and onFinishInflate recognise the drag child, then resolves it
        // among the current descendants.
        mDragViewId = viewResId;
        setDragView(findViewById(viewResId));
    }

    /**
     * Converts foreign params to BottomSheetLayoutParams, keeping margins when the source has
     * them, with weight 0 so converted children get no fractional height in onMeasure.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        BottomSheetLayoutParams params;
        if (p instanceof MarginLayoutParams) {
            params = new BottomSheetLayoutParams((MarginLayoutParams) p);
            params.weight = 0.0F;
        } else {
            params = new BottomSheetLayoutParams(p);
            params.weight = 0.0F;
        }
        return params;
    }

    /**
     * find out the dragView to drag
     *
     * @param view the view which want to drag
     */
    private void setDragView(View view) {
        // 需要把过去的dragview的padding清除，否则出现padding误差
        if (mDragView != null) {
            // The previous drag view stops being a click target.
            mDragView.setOnClickListener(null);
            mDragView.setClickable(false);
            int left = mDragView.getPaddingLeft();
            int top = mDragView.getPaddingTop();
            int right = mDragView.getPaddingRight();
            int bottom = mDragView.getPaddingBottom();
            // The previous view's current padding becomes the insets helper's safe baseline.
            mInsetsHelper.setSafePadding(left, top, right, bottom);
        } else {
            BlurLog.error(TAG, "mDragView is null!", null);
        }
        this.mDragView = view;
        if (view != null) {
            // A clickable view consumes its touch events in View.onTouchEvent. Focus is turned off
            // so the drag surface does not take focus away from the content.
            view.setClickable(true);
            mDragView.setFocusable(false);
            mDragView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Reads android:layout_weight into weight; onMeasure treats a weight strictly between 0 and 1
     * as a fraction of the available height, and any other weight is ignored.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        Context context = getContext();
        BottomSheetLayoutParams bottomsheetlp = new BottomSheetLayoutParams(context, attrs);
        bottomsheetlp.weight = 0.0F;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, BottomSheetLayoutParams.WEIGHT_ATTRS);
        if (typedArray != null) {
            bottomsheetlp.weight = typedArray.getFloat(0, 0.0F);
            typedArray.recycle();
        }
        return bottomsheetlp;
    }

    /**
     * Runs before any child exists, so it only reads configuration and builds helpers; view
     * lookups wait for addView and onFinishInflate.
     */
    public BottomSheet(Context context, AttributeSet attr) {
        super(context, attr, 0);
        mContext = context;
        // getDisplay is null before the view is attached, so this normally falls back to the
        // configuration orientation of mContext, which is assigned just above.
        mOrientation = getOrientation();

        // Below API 31 a reflective configuration entry may replace the class name used for the
        // system-properties lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Object classNameObj = ReflectUtil.getConfig("CLASS_NAME_SYSTEMPROPERTIESEX");
            if (classNameObj instanceof String) {
                systemPropertiesClass = (String) classNameObj;
            }
        }
        // Tablet detection reads ro.build.characteristics through a reflectively loaded properties
        // class; any lookup failure counts as not a tablet.
        boolean tablet;
        try {
            tablet = TABLET_NAME.equals((String) Class.forName(systemPropertiesClass)
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.characteristics", ""));
        } catch (ClassNotFoundException e) {
            BlurLog.error(TAG, "Can't get class for SystemPropertiesEx.", null);
            tablet = false;
        } catch (NoSuchMethodException e) {
            BlurLog.error(TAG, "Can't get method for SystemPropertiesEx.", null);
            tablet = false;
        } catch (IllegalAccessException | InvocationTargetException e) {
            BlurLog.error(TAG, "Can't get access for SystemPropertiesEx.", null);
            tablet = false;
        }
        // isTablet is static, so the sheet constructed last decides the tablet flag for every
        // instance.
        isTablet = tablet;

        // Status bar height comes from the platform dimen resource and stays 0 when the identifier
        // is missing.
        int statusBarHeight = 0;
        if (mContext != null) {
            int statusBarHeightId = mContext.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = mContext.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }
        mStatusBarHeight = statusBarHeight;

        // Full display height in pixels; updateHeightGap uses it for the tablet portrait gap.
        final DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        setClipChildren(false);

        // With no attributes, every pending override is discarded. Otherwise each override-aware
        // read takes a value of the right type from the map, falls back to the typed array, and
        // the map is cleared afterwards, so overrides apply to exactly one construction.
        if (attr == null) {
            if (styleOverrides != null) {
                styleOverrides.clear();
            }
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attr, StyleableAttrs.BOTTOM_SHEET_STYLEABLE);
            mDragViewId = getResourceIdOrOverride(typedArray, 11);
            mScrollableViewId = typedArray.getResourceId(41, -1);
            mMiniBarViewId = getResourceIdOrOverride(typedArray, 39);
            mDragContentViewId = getResourceIdOrOverride(typedArray, 10);
            mMainContentViewId = typedArray.getResourceId(38, -1);
            mIsShrinkToBottom = typedArray.getBoolean(45, false);
            mUseScreenHeightGap = typedArray.getBoolean(46, false);
            mUseDefaultHeight = typedArray.getBoolean(17, false);
            mUseLargeGap = typedArray.getBoolean(9, false);
            mUseStatusBarGap = typedArray.getBoolean(8, false);
            mFixedMinibar = getBooleanOrOverride(typedArray, 25, false);
            mEnableAnchor = getBooleanOrOverride(typedArray, 13, true);
            mAllowAnchorLandscapePhone = typedArray.getBoolean(1, false);
            mAllowAnchorLandscapeTablet = typedArray.getBoolean(2, false);
            mEnableMinibar = getBooleanOrOverride(typedArray, 18, true);
            mEnableColumn = getBooleanOrOverride(typedArray, 14, false);
            mCoverAlphaClip = typedArray.getBoolean(5, true);
            mEnableSafeBottom = typedArray.getBoolean(21, true);
            mAdjustNavigationHeight = typedArray.getBoolean(0, false);
            mEnableSafeHorizontal = getBooleanOrOverride(typedArray, 22, true);
            mAnchorPoint = typedArray.getFloat(4, 1.0f);
            mSheetScale = typedArray.getFloat(43, 1f);

            mIndicateEnabled = getBooleanOrOverride(typedArray, 30, true);
            mEnableSheetStateSwitch = typedArray.getBoolean(27, true);
            mFullHeight = typedArray.getBoolean(44, false);
            mTouchOutsideCollapse = typedArray.getBoolean(20, true);
            mMiniBarClickable = typedArray.getBoolean(19, true);

            // 键盘相关
            mEnableKeyboardListen = typedArray.getBoolean(15, true);
            mEnableTouchOutside = typedArray.getBoolean(24, true);
            mDampingFactor = typedArray.getFloat(7, DEFAULT_DAMPING_FACTOR);

            // calculate mSheetHeight and mHeightGap by bottomSheet type
            int normalClosedHeightDp = NORMAL_CLOSED_HEIGHT_DP;
            // Minimum collapsed height: 24 dp in shrink mode, 0 dp for default or full height,
            // otherwise 48 dp. It is also the default sheet height.
            if (mIsShrinkToBottom) {
                normalClosedHeightDp = SHRINK_CLOSED_HEIGHT_DP;
            } else if (mUseDefaultHeight || mFullHeight) {
                normalClosedHeightDp = 0;
            }

            // For example, at density 3.0 the 48 dp default becomes 144 px, because (int)(48 * 3.0
            // + 0.5) is 144; an Integer override is used as pixels with no conversion.
            mHeightGap = getDimensionOrOverride(typedArray, 26, getDefaultHeightGap());
            mSheetHeight = getDimensionOrOverride(typedArray, 42, dpToPx(normalClosedHeightDp));
            mAnchorHeight = typedArray.getDimensionPixelSize(3, 0);

            mMiniBarIndicatorVisible = typedArray.getBoolean(40, false);

            // An override for index 37 is used only if it is a SheetState. Otherwise the
            // attribute's integer indexes SheetState by ordinal, default 1 (COLLAPSED), so it must
            // lie in 0..4.
            if (styleOverrides != null
                    && styleOverrides.containsKey(37)
                    && styleOverrides.get(37) instanceof SheetState) {
                mSheetState = (SheetState) styleOverrides.get(37);
            } else {
                mSheetState = SheetState.values()[typedArray.getInt(37, 1)];
            }

            // A collapsed start with no minibar, or an anchored start where anchoring is not
            // allowed, becomes expanded.
            if (mSheetState == SheetState.COLLAPSED && !mEnableMinibar) {
                mSheetState = SheetState.EXPANDED;
            } else if ((mSheetState == SheetState.ANCHORED) && !isAnchorEnabled()) {
                mSheetState = SheetState.EXPANDED;
            }

            if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    && (mAnchorPoint < 1)
                    && (mSheetState == SheetState.ANCHORED)
                    && !isAnchorEnabled()) {
                mSheetState = SheetState.EXPANDED;
            }
            // Custom indicator ids stay -1 unless supplied; hasAllDrawableIds below decides
            // whether they are used at all.
            mUpMiddleAnimId = typedArray.getResourceId(35, -1);
            mMiddleDownAnimId = typedArray.getResourceId(32, -1);
            mDownMiddleAnimId = typedArray.getResourceId(29, -1);
            mMiddleUpAnimId = typedArray.getResourceId(33, -1);

            mIndicatorUpRes = typedArray.getResourceId(34, -1);
            mIndicatorMiddleRes = typedArray.getResourceId(31, -1);
            mIndicatorDownRes = typedArray.getResourceId(28, -1);

            // Colours default to library resources when the attributes are absent.
            mDragViewBackgroundColor = typedArray.getColor(12,
                    getResources().getColor(R.color.magic_card_bg));
            mIndicatorColor = typedArray.getColor(36,
                    getResources().getColor(R.color.bottom_sheet_indicate_view_color));
            mCoverAlphaColor = typedArray.getColor(6,
                    getResources().getColor(R.color.magic_mask_thin));

            mUseLayerType = typedArray.getBoolean(16, true);

            mUseBlur = typedArray.getBoolean(23, true);
            typedArray.recycle();
            if (styleOverrides != null) {
                styleOverrides.clear();
            }
        }

        // Renders this container into a hardware layer unless the attribute turns it off.
        if (mUseLayerType) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        // init window insets helper
        mInsetsHelper.init(context, attr);

        mTouchEnabled = true;
        mClickListener = new ClickListener();
        DragCallback dragCallback = new DragCallback();
        boolean useBlur = mUseBlur;
        ViewDragHelper helper = new ViewDragHelper(getContext(), this, dragCallback);
        helper.useBlur = useBlur;
        // Multiplying by 1.0 leaves the helper's touch slop unchanged.
        helper.touchSlop = (int) (helper.touchSlop * 1.0F);
        if (context != null) {
            // The system animator duration scale, default 1.0, is stored in a static
            // ViewDragHelper field shared by every instance.
            ViewDragHelper.ANIMATOR_DURATION_SCALE = Settings.Global.getFloat(context
                    .getContentResolver(), "animator_duration_scale", 1.0F);
        } else {
            ViewDragHelper.ANIMATOR_DURATION_SCALE = 1.0F;
        }
        mViewDragHelper = helper;
        mViewDragHelper.damp = mDampingFactor;

        // 判断是否有自定义的中间态动效
        context.getResources();
        // Custom mode uses the four supplied transition drawables and sizes the indicator by the
        // tallest of all seven drawables, even when the indicator is disabled. Otherwise built-in
        // resources are used, and the height is a fixed dimen, or 0 when the indicator is off.
        mHasCustomIndicator = hasAllDrawableIds();
        if (!mHasCustomIndicator) {
            mIndicatorHeight = mIndicateEnabled ? (int) getResources().getDimension(
                    R.dimen.hwbottomsheet_indicate_height) : 0;
            mIndicatorDownRes = R.drawable.hwbottomsheet_indicate_down;
            mIndicatorUpRes = R.drawable.hwbottomsheet_indicate_up;
            mIndicatorMiddleRes = R.drawable.hwbottomsheet_indicate_middle;
            mUpMiddleAnimDrawable = context.getDrawable(R.drawable.hwbottomsheet_up_middle_anim);
            mMiddleDownAnimDrawable = context.getDrawable(R.drawable.hwbottomsheet_middle_down_anim);
            mDownMiddleAnimDrawable = context.getDrawable(R.drawable.hwbottomsheet_dowm_middle_anim);
            mMiddleUpAnimDrawable = context.getDrawable(R.drawable.hwbottomsheet_middle_up_anim);
        } else {
            mUpMiddleAnimDrawable = getResources().getDrawable(mUpMiddleAnimId);
            mMiddleDownAnimDrawable = getResources().getDrawable(mMiddleDownAnimId);
            mDownMiddleAnimDrawable = getResources().getDrawable(mDownMiddleAnimId);
            mMiddleUpAnimDrawable = getResources().getDrawable(mMiddleUpAnimId);
            mIndicatorHeight = getMaxIndicatorHeight();
        }

        // Both calls clamp the raw values. With no attributes, a sheet height of -1 becomes at
        // least the indicator height and 48 dp, and a gap of 0 becomes the status-bar-based floor.
        updateSheetHeight(mSheetHeight);
        updateHeightGap(mHeightGap);

        // mDisplayHeight初始化
        mLayoutHelper = new SheetLayoutHelper(mContext, -1);
        mLayoutHelper.setLayoutType(4);
        mLayoutHelper.refresh(mContext, false);
        this.mDisplayHeight = mLayoutHelper.layoutResult.width;
        updateHeightLimits();

        // Config键盘相关
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mKeyboardListener = createKeyboardListener(activity, mIsShrinkToBottom, mEnableKeyboardListen);
            mKeyboardListener.keyboardCallback = new KeyboardCallback(5, this);
            KeyboardChangeCallback changeCallback = new KeyboardChangeCallback(3, this);
            BlurLog.debug("KeyBoardListenerHelper", "setOnKeyBoardChangeListener");
            mKeyboardListener.keyBoardChangeListener = changeCallback;
        }
    }

    /**
     * On API 30 and later with listening enabled, it holds the activity weakly, switches the
     * window to adjust-resize unless usingInLauncher is set, and installs an insets listener on
     * the decor view. Otherwise it returns a helper with no activity, no decor view and a keyboard
     * height of 0.
     */
    private static KeyboardListenerHelper createKeyboardListener(Activity activity, boolean usingInLauncher,
            boolean enableKeyboardListener) {
        KeyboardListenerHelper keyboardListener = new KeyboardListenerHelper();
        keyboardListener.activityRef = null;
        keyboardListener.keyboardHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && enableKeyboardListener) {
            // A weak reference lets the activity be collected even while this helper still exists.
            WeakReference<Activity> reference = new WeakReference<>(activity);
            keyboardListener.activityRef = reference;
            try {
                if (!usingInLauncher) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                if (reference.get() != null && reference.get().getWindow() != null) {
                    View decorView = reference.get().getWindow().getDecorView();
                    keyboardListener.decorView = decorView;
                    if (decorView != null) {
                        keyboardListener.insetsListener = new WindowInsetsListener2(keyboardListener);
                        decorView.setOnApplyWindowInsetsListener(keyboardListener.insetsListener);
                    } else {
                        BlurLog.error("KeyBoardListenerHelper", "decorView is null when set keyboard listener!",
                                null);
                    }
                }
            } catch (Exception e) {
                BlurLog.error("KeyBoardListenerHelper", "KeyBoardListenerHelper error:" + e.getMessage(), null);
            }
        }
        return keyboardListener;
    }

    /**
     * An Integer override stored under the attribute index is returned as pixels unchanged;
     * otherwise the typed array converts the dimension to pixels, using the default when the
     * attribute is absent.
     */
    public static int getDimensionOrOverride(TypedArray array, int overrideAttr, int defaultValue) {
        if (styleOverrides != null
                && styleOverrides.containsKey(overrideAttr)
                && styleOverrides.get(overrideAttr) instanceof Integer) {
            return (Integer) styleOverrides.get(overrideAttr);
        } else {
            return array.getDimensionPixelSize(overrideAttr, defaultValue);
        }
    }

    // 根据场景不同设置不同的heightgap
    private int getDefaultHeightGap() {
        // Shrink mode takes 40 dp, screen-height-gap mode takes the status bar height, and
        // everything else takes 8 dp; for example, 8 dp is 24 px at density 3.0.
        if (mIsShrinkToBottom) {
            return dpToPx(40);
        }
        if (mUseScreenHeightGap) {
            return mStatusBarHeight;
        }
        return dpToPx(8);
    }

    /**
     * Returns the largest intrinsic height among the four transition drawables and the three
     * static indicator drawables. A drawable with no intrinsic height reports -1 and so never
     * wins. Both callers check hasAllDrawableIds first, because getDrawable fails for an id of -1.
     */
    private int getMaxIndicatorHeight() {
        int maxIndicatorHeight = mUpMiddleAnimDrawable.getIntrinsicHeight();
        int height = mMiddleDownAnimDrawable.getIntrinsicHeight();
        if (maxIndicatorHeight <= height) {
            maxIndicatorHeight = height;
        }
        height = mDownMiddleAnimDrawable.getIntrinsicHeight();
        if (maxIndicatorHeight <= height) {
            maxIndicatorHeight = height;
        }
        height = mMiddleUpAnimDrawable.getIntrinsicHeight();
        if (maxIndicatorHeight <= height) {
            maxIndicatorHeight = height;
        }

        int downHeight = getResources().getDrawable(mIndicatorDownRes).getIntrinsicHeight();
        int middleHeight = getResources().getDrawable(mIndicatorMiddleRes).getIntrinsicHeight();
        int upHeight = getResources().getDrawable(mIndicatorUpRes).getIntrinsicHeight();
        if (maxIndicatorHeight <= downHeight) {
            maxIndicatorHeight = downHeight;
        }
        if (maxIndicatorHeight > middleHeight) {
            middleHeight = maxIndicatorHeight;
        }
        return middleHeight > upHeight ? middleHeight : upHeight;
    }

    /**
     * Rotation 0 or 180 counts as portrait and 90 or 270 as landscape, whatever the display's
     * natural orientation is. Without a display it uses the configuration, and returns 0 when
     * there is no context.
     */
    private int getOrientation() {
        if (getDisplay() != null) {
            switch (getDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    // fall through
                case Surface.ROTATION_180:
                    return Configuration.ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    // fall through
                case Surface.ROTATION_270:
                    return Configuration.ORIENTATION_LANDSCAPE;
                default:
            }
        }
        if (mContext != null) {
            return mContext.getResources().getConfiguration().orientation;
        }
        return 0;
    }

    /**
     * Same lookup order as getDimensionOrOverride, but only a Boolean override is accepted.
     */
    public static boolean getBooleanOrOverride(TypedArray array, int overrideAttr,
            boolean defaultValue) {
        if (styleOverrides != null
                && styleOverrides.containsKey(overrideAttr)
                && styleOverrides.get(overrideAttr) instanceof Boolean) {
            return (Boolean) styleOverrides.get(overrideAttr);
        } else {
            return array.getBoolean(overrideAttr, defaultValue);
        }
    }

    /**
     * Same lookup order; an Integer override is taken as a resource id, otherwise the typed array
     * is used with -1 when the attribute is absent.
     */
    public static int getResourceIdOrOverride(TypedArray array, int overrideAttr) {
        if (styleOverrides != null
                && styleOverrides.containsKey(overrideAttr)
                && styleOverrides.get(overrideAttr) instanceof Integer) {
            return (Integer) styleOverrides.get(overrideAttr);
        } else {
            return array.getResourceId(overrideAttr, -1);
        }
    }

    /**
     * Static entry point to the private setter, so code outside the class can report a new
     * navigation bar height.
     */
    public static void updateNavigationHeight(BottomSheet bottomSheet, int navigationHeight) {
        bottomSheet.setNavigationHeight(navigationHeight);
    }

    /**
     * Rebuilds the top padding as the remembered base plus the given height. With base 12, a call
     * with 144 gives 156, and a later call with 150 gives 162 rather than 306. A shown fixed
     * minibar leaves the padding alone.
     */
    private void setDragContentExtraTopPadding(int topExtraHeight) {
        if (mDragContentView == null) {
            return;
        }
        if (isFixedMinibarShown()) {
            // processed in setDragContentPadding
            return;
        }
        mDragContentView.setPadding(
                mDragContentView.getPaddingLeft(),
                mDragContentPaddingTop + topExtraHeight,
                mDragContentView.getPaddingRight(),
                mDragContentView.getPaddingBottom());
    }

    /**
     * Does its work only while mDragContentView is still unset, which is the case when addView
     * wraps the drag child before onFinishInflate. It locates the content view inside the child or
     * falls back to mDragView or the child itself, then adds safe horizontal insets, the sheet
     * height on top, and a bottom made of navigation height, a fixed 300 px and the safe bottom
     * inset.
     */
    private void setDragContentPadding(View view) {
        if (mDragContentView == null) {
            int oldLeft = 0;
            int oldTop = 0;
            int oldRight = 0;
            int oldBottom = 0;

            // Safe horizontal padding is added only when enabled; setEnableSafeHorizontal later
            // adds or removes exactly these dimens.
            int left = mEnableSafeHorizontal
                    ? (int) getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_left)
                    : 0;
            int right = mEnableSafeHorizontal
                    ? (int) getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_right)
                    : 0;
            int bottom = mAdjustNavigationHeight ? mNavigationHeight : 0;
            // This 300 px matches the 300 px that onMeasure adds to the sheet's height allowance
            // and subtracts again from mSlidableHeight.
            bottom = bottom + 300;
            bottom = bottom + (mEnableSafeBottom
                    ? (int) getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_bottom)
                    : 0);

            // a fixed minibar keeps its own top space, otherwise leave room for the sheet height
            int heightGap = isFixedMinibarShown() ? 0 : mSheetHeight;

            // The content view is searched inside the drag child, which is not yet attached to
            // this container.
            if (mDragContentView == null && mDragContentViewId != -1) {
                mDragContentView = view.findViewById(mDragContentViewId);
            }

            // When no content view is found, the padding goes onto mDragView, or else onto the
            // child, and that view becomes the content view.
            if (mDragContentView == null) {
                BlurLog.warn(TAG, "setDragContentPadding: Find a null mDragContentView!");
                if (mDragView != null) {
                    BlurLog.debug(TAG, "set safe padding for mDragView");
                    setDragContentView(mDragView);
                    oldLeft = mDragView.getPaddingLeft();
                    oldTop = mDragView.getPaddingTop();
                    oldRight = mDragView.getPaddingRight();
                    oldBottom = mDragView.getPaddingBottom();
                    mDragView.setPadding(oldLeft + left, oldTop + heightGap, oldRight + right,
                            oldBottom + bottom);
                } else if (view != null) {
                    BlurLog.debug(TAG, "set safe padding for dragView");
                    setDragContentView(view);
                    oldLeft = view.getPaddingLeft();
                    oldTop = view.getPaddingTop();
                    oldRight = view.getPaddingRight();
                    oldBottom = view.getPaddingBottom();
                    view.setPadding(oldLeft + left, oldTop + heightGap, oldRight + right, oldBottom
                            + bottom);
                }
                // In the fallback branches only the original top padding is remembered, and it
                // stays 0 when neither view exists.
                mDragContentPaddingTop = oldTop;
            } else {
                // Read before the padding change, so the base excludes the sheet height added
                // below.
                mDragContentPaddingTop = mDragContentView.getPaddingTop();

                BlurLog.debug(TAG, "set safe padding for mDragContentView, isFixedMinibar() = "
                        + isFixedMinibarShown());
                oldLeft = mDragContentView.getPaddingLeft();
                oldTop = mDragContentView.getPaddingTop();
                oldRight = mDragContentView.getPaddingRight();
                oldBottom = mDragContentView.getPaddingBottom();
                mDragContentView.setPadding(oldLeft + left, oldTop + heightGap,
                        oldRight + right, oldBottom + bottom);
            }
        }
    }

    /**
     * set DragContentView
     *
     * @param view drag content view
     */
    private void setDragContentView(View view) {
        mDragContentView = view;
    }

    /**
     * Null is ignored. The shared click listener is attached only when the minibar is clickable.
     */
    private void setMiniBarView(View view) {
        if (view == null) {
            return;
        }
        mMiniBarView = view;
        if (mMiniBarClickable) {
            view.setOnClickListener(mClickListener);
        }
    }

    /**
     * set minibar view's layout params
     *
     * @param view the BottomSheet
     */
    private void setMinibarLayoutParams(View view) {
        // Acts only when mMiniBarView is still unset and an id was configured. If the minibar
        // draws its own indicator, its top padding and fixed height grow by the indicator height;
        // otherwise its top margin is set to that height. Either way a 48 px bar with a 12 px
        // indicator ends up with an mSheetHeight of 60 in onMeasure.
        if (mMiniBarView == null && mMiniBarViewId != -1) {
            mMiniBarView = view.findViewById(mMiniBarViewId);
            if (mMiniBarView == null) {
                BlurLog.warn(TAG, "setMinibarLayoutParams: Find a null mMiniBarView!");
                return;
            }
            if (mMiniBarIndicatorVisible) {
                // MINIBAR自行绘制指示器
                // 1.修改padding
                mMiniBarView.setPadding(mMiniBarView.getPaddingLeft(),
                        mMiniBarView.getPaddingTop() + mIndicatorHeight, mMiniBarView.getPaddingRight(),
                        mMiniBarView.getPaddingBottom());

                // 2.修改layoutParams
                LayoutParams params = mMiniBarView.getLayoutParams();
                // WRAP_CONTENT and MATCH_PARENT are negative, so only a fixed height grows; a
                // wrapped height picks up the added padding by itself.
                if (params.height >= 0) {
                    params.height += mIndicatorHeight;
                }
                mMiniBarView.setLayoutParams(params);
            } else {
                // 给minibar设置margin，否则会被指示器遮盖
                ViewGroup.LayoutParams params = mMiniBarView.getLayoutParams();
                // Only MarginLayoutParams can carry the margin, and the params are written back
                // only when the value actually changes.
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams marginParams = (MarginLayoutParams) params;
                    if (marginParams.topMargin != mIndicatorHeight) {
                        marginParams.topMargin = mIndicatorHeight;
                        mMiniBarView.setLayoutParams(marginParams);
                    }
                }
            }
        }
    }

    /**
     * update the padding of dragView when NavigationBar height changed
     *
     * @param navigationHeight navigation height
     */
    private void setNavigationHeight(int navigationHeight) {
        // Nothing is done when the height is unchanged, so repeated reports do not shift padding
        // or cause layouts.
        if (mNavigationHeight != navigationHeight) {
            mNavigationHeight = navigationHeight;
            updateNavigationPadding();
            requestLayout();
        }
    }

    /**
     * Inflates the shadow cover once and inserts it at index 1, which pushes the sheet to index 2,
     * where onMeasure and the rest of the class expect it. The drag helper moves this view
     * together with the sheet while settling.
     */
    public final void ensureShadowCover() {
        if (mCoverShadowView != null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mCoverShadowView = (CoverShadowView) layoutInflater.inflate(
                R.layout.hwbottomsheet_shadow_cover, null, false);
        mCoverShadowView.setUsedInLauncher(mIsShrinkToBottom);
        ViewGroup.LayoutParams coverParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mCoverShadowView, 1, coverParams);
        if (mViewDragHelper != null) {
            mViewDragHelper.shadowCover = mCoverShadowView;
        }
        // set the anchor for shadow view calculations
        mSlidableView = getChildAt(2);
        if (mSlidableView != null) {
            mCoverShadowView.anchorView = mSlidableView;
        }
    }

    /**
     * Requests a window blur behind the drag view through platform extension classes named by
     * string and called by reflection. When the feature flag reports true, it adds a window flag
     * and the blur style to the params, enables blur on the drag view, applies the params to the
     * window, sets the blur corner radius and drops the view's own background. A reflection
     * failure is logged and stops the remaining steps.
     */
    public final void addBlurEffect(PictorialSheetActivity activity, WindowManager.LayoutParams layoutParams,
            Window window, Configuration configuration) {
        if (layoutParams == null) {
            return;
        }
        // Skipped when both isSupportMEMC and isMultiHdrStatusOn report true.
        if (isSupportMEMC(mContext) && isMultiHdrStatusOn()) {
            return;
        }
        boolean isDark = isDarkMode(configuration, activity);
        int blurStyle = isDark ? BLUR_STYLE_DARK : BLUR_STYLE;
        View dragView = mDragView;
        if (dragView == null) {
            return;
        }
        // The shadow radius is zeroed before the feature check, so it stays 0 even when the blur
        // is not applied.
        if (mCoverShadowView != null) {
            mCoverShadowView.shadowHelper.setRadius(0);
        }
        try {
            Object blurFeatureEnabled = ReflectUtil.invoke(null, "getBlurFeatureEnabled", null,
                    null, "com.hihonor.android.view.WindowManagerEx");
            // Only a Boolean true from the reflective feature query enables the blur path; null or
            // any other result skips it.
            if (blurFeatureEnabled instanceof Boolean && (Boolean) blurFeatureEnabled) {
                Class<?> layoutParamsExClass =
                        Class.forName("com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
                Constructor<?> layoutParamsConstructor = layoutParamsExClass.getConstructor(
                        WindowManager.LayoutParams.class);
                layoutParamsConstructor.setAccessible(true);
                Object layoutParamsEx = layoutParamsConstructor.newInstance(layoutParams);
                ReflectUtil.invokeMethod(layoutParamsEx, "addHwFlags", new Class[] {Integer.TYPE},
                        new Object[] {33554432}, layoutParamsExClass);
                ReflectUtil.invokeMethod(layoutParamsEx, "setBlurStyle", new Class[] {Integer.TYPE},
                        new Object[] {blurStyle}, layoutParamsExClass);
                Class<?> viewExClass = Class.forName("com.hihonor.android.view.ViewEx");
                ReflectUtil.invokeMethod(null, "setBlurEnabled", new Class[] {View.class, Boolean.TYPE},
                        new Object[] {dragView, Boolean.TRUE}, viewExClass);
                if (window != null) {
                    window.setAttributes(layoutParams);
                }
                ReflectUtil.invokeMethod(null, "setBlurCornerRadius",
                        new Class[] {View.class, Integer.TYPE, Integer.TYPE},
                        new Object[] {dragView, BLUR_RADIUS, BLUR_RADIUS}, viewExClass);
                // The background is removed only after the blur has been configured, so the
                // platform blur shows through the drag view.
                dragView.setBackground(null);
                dragView.addOnAttachStateChangeListener(new BlurAttachListener(dragView));
                if (mCoverAlphaView != null) {
                    mCoverAlphaView.setNightBlur(isDark);
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InstantiationException | InvocationTargetException exception) {
            BlurLog.error(TAG, "add blur failed: " + exception, null);
        }
    }

    /**
     * True only when all four transition animation ids and all three static indicator ids differ
     * from -1.
     */
    public final boolean hasAllDrawableIds() {
        boolean hasUpMiddle = mUpMiddleAnimId != -1 && mMiddleDownAnimId != -1;
        boolean hasDownMiddle = mDownMiddleAnimId != -1 && mMiddleUpAnimId != -1;
        boolean hasIndicator = mIndicatorUpRes != -1 && mIndicatorMiddleRes != -1
                && mIndicatorDownRes != -1;
        return (hasUpMiddle && hasDownMiddle && hasIndicator);
    }

    /**
     * Sets mMidHeight to 559 dp (1118 px at density 2.0) and mMaxHeight to the helper's bound
     * computed from 899 dp and the current height, which is 0 before the first layout. Layout
     * types 8 and 12 raise mDisplayHeight to that limit when it is smaller; any other case resets
     * mDisplayHeight to the helper's result width.
     */
    public final void updateHeightLimits() {
        mMidHeight = dpToPx(559);
        mMaxHeight = dpToPx(899);

        SheetLayoutHelper temHelper = new SheetLayoutHelper(mContext, 4);
        float density = mContext.getResources().getDisplayMetrics().density;
        int maxHeight = temHelper.computeMaxHeight(mContext, mMaxHeight, this.getHeight(), density);
        mMaxHeight = maxHeight;

        int layoutType = mLayoutHelper.layoutType;
        boolean isMiddle = layoutType == 8 && mDisplayHeight < mMidHeight;
        boolean isMax = layoutType == 12 && mDisplayHeight < maxHeight;
        if (isMiddle) {
            mDisplayHeight = mMidHeight;
        } else if (isMax) {
            mDisplayHeight = maxHeight;
        } else {
            mDisplayHeight = mLayoutHelper.layoutResult.width;
        }
    }

    /**
     * Only this two-argument overload is customised. The drag child is wrapped in an inflated
     * container, with or without indicator, and its minibar and content padding are adjusted
     * first; the container is what gets added. The main content child gets mSheetHeight added to
     * its bottom padding. Null arguments are ignored.
     */
    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        if (child == null || params == null) {
            BlurLog.warn(TAG, "addView: Parameters are null!");
            return;
        }

        // With mDragViewId left at -1, any child without an id matches here, because View.NO_ID is
        // also -1; the same applies to the main content check below.
        if (child.getId() == mDragViewId) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DragOuterLayoutView indicateContainer = inflateIndicateLayout(layoutInflater, mIndicateEnabled);
            DragOuterLayoutView outerLayoutView = null;
            // If the container cannot be inflated, the drag child is dropped and not added at all.
            if (indicateContainer == null) {
                BlurLog.warn(TAG, "inflateDragView: indicator's layout might be null!");
            } else {
                // 获取 indicateview
                if (mIndicateEnabled) {
                    mIndicateView = (IndicateView) indicateContainer
                            .findViewById(R.id.sheet_indicate);
                    if (mIndicateView != null) {
                        mIndicateView.setBottomSheet(this);
                        mIndicateView.setColor(mIndicatorColor);
                        mIndicateView.setOnClickListener(mClickListener);
                        if (mHasCustomIndicator) {
                            mIndicateView.getLayoutParams().height = mIndicatorHeight;
                        }
                        mIndicateView.setUserIndicator(mHasCustomIndicator);
                        mIndicateView.setAnchor(mAnchorPoint);
                    }
                }

                // Modify and configure MINIBAR
                setMinibarLayoutParams(child);
                setDragContentPadding(child);

                indicateContainer.addView(child, 0);
                outerLayoutView = indicateContainer;
            }

            mDragOuterLayoutView = outerLayoutView;

            if (mDragOuterLayoutView == null) {
                BlurLog.warn(TAG, "addView: indicator's layout might be null!");
                return;
            }
            BlurClipHelper.attachBlur(this);
            super.addView(mDragOuterLayoutView, params);
            return;
        }

        // The padding keeps the end of the main content above the collapsed sheet's height.
        if (child.getId() == mMainContentViewId) {
            // Add BottomSheet Padding for mHeight
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                    child.getPaddingBottom() + mSheetHeight);
            super.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    /**
     * Inflates the container that shows an indicator, or the plain container when the indicator is
     * off; a root of any other type yields null.
     */
    private DragOuterLayoutView inflateIndicateLayout(LayoutInflater layoutInflater, boolean indicateEnabled) {
        if (layoutInflater == null) {
            return null;
        }
        View indicateLayout = layoutInflater.inflate(indicateEnabled
                ? R.layout.hwbottomsheet_indicate_layout
                : R.layout.hwbottomsheet_drag_container_layout, null);
        if (indicateLayout instanceof DragOuterLayoutView) {
            return (DragOuterLayoutView) indicateLayout;
        } else {
            BlurLog.warn(TAG, "inflateIndicateLayout: Inflater might be null!");
            return null;
        }
    }

    /**
     * The minibar takes the first alpha; the content, both covers and the built-in indicator take
     * the second. An alpha of exactly 0 also sets the view GONE, so it stops taking space and
     * touches, and the built-in indicator is visible exactly when the minibar is gone. Skipped
     * when a fixed minibar is shown or either view is missing.
     */
    public final void updateViewAlpha(float indicatorViewAlpha, float scrollableViewAlpha) {
        if (isFixedMinibarShown()) {
            return;
        }
        if (mMiniBarView == null || mDragContentView == null) {
            return;
        }
        if (mCoverAlphaView != null) {
            mCoverAlphaView.setAlpha(scrollableViewAlpha);
        }
        if (mCoverShadowView != null) {
            mCoverShadowView.setAlpha(scrollableViewAlpha);
        }
        mMiniBarView.setAlpha(indicatorViewAlpha);
        mDragContentView.setAlpha(scrollableViewAlpha);
        if (!mMiniBarIndicatorVisible && mIndicateEnabled && mIndicateView != null) {
            mIndicateView.setAlpha(scrollableViewAlpha);
        }

        if (indicatorViewAlpha == 0) {
            mMiniBarView.setVisibility(View.GONE);
            if (!mMiniBarIndicatorVisible && mIndicateEnabled && mIndicateView != null) {
                mIndicateView.setVisibility(View.VISIBLE);
            }
        } else {
            mMiniBarView.setVisibility(View.VISIBLE);
            if (!mMiniBarIndicatorVisible && mIndicateEnabled && mIndicateView != null) {
                mIndicateView.setVisibility(View.GONE);
            }
        }

        if (scrollableViewAlpha == 0) {
            mDragContentView.setVisibility(View.GONE);
        } else {
            mDragContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anything other than BottomSheetLayoutParams fails this check, so ViewGroup converts it
     * through generateLayoutParams.
     */
    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof BottomSheetLayoutParams && super.checkLayoutParams(p);
    }

    /**
     * Advances a settle animation by one frame. While the helper is settling a captured view, it
     * moves the sheet and the shadow cover by the scroller's delta, reports the new top to
     * DragCallback, posts the helper's idle runnable once the scroller stops, and schedules
     * another frame while settling continues.
     */
    @Override
    public final void computeScroll() {
        if (mViewDragHelper == null) {
            return;
        }
        // With needUpdateHeight set, a settle in direction 1 retargets to the current expanded top
        // on every frame; any other direction disables retargeting for this frame.
        if (mViewDragHelper.needUpdateHeight) {
            if (mViewDragHelper.settleDirection == 1) {
                mViewDragHelper.settleY = getOffsetY(1.0F);
            } else {
                mViewDragHelper.settleY = Integer.MIN_VALUE;
            }
        }
        boolean doNeedScroller = true;
        ViewDragHelper helper = mViewDragHelper;
        if (helper.capturedView != null && helper.dragState == 2) {
            Scroller scroller = helper.scroller;
            boolean keepGoing = scroller.computeScrollOffset();
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            int dx = currX - helper.capturedView.getLeft();
            int dy = currY - helper.capturedView.getTop();
            if (helper.needUpdateHeight) {
                int startY = scroller.getStartY();
                int finalY = scroller.getFinalY();
                int settleY = helper.settleY;
                if (settleY != Integer.MIN_VALUE && finalY != settleY) {
                    int range = finalY - startY;
                    if (range != 0) {
                        // rescale the scroller's progress onto the updated target position
                        currY = (int) ((float) (currY - startY) / range * (settleY - startY)) + startY;
                        dy = currY - helper.capturedView.getTop();
                    }
                }
            }
            // If the scroller has stopped while the view is still away from the computed position,
            // the settle is aborted instead of snapping, and the case is logged.
            if (!keepGoing && dy != 0) {
                helper.abort();
                BlurLog.warn("HwViewDragHelper",
                        "continueSettling return true, isContinueScrolling = false, deltaY = " + dy);
            } else {
                if (dx != 0 || dy != 0) {
                    if (dy != 0) {
                        helper.capturedView.offsetTopAndBottom(dy);
                        View shadowCover = helper.shadowCover;
                        if (shadowCover != null) {
                            shadowCover.offsetTopAndBottom(dy);
                        }
                    }
                    if (dx != 0) {
                        helper.capturedView.offsetLeftAndRight(dx);
                        View shadowCover = helper.shadowCover;
                        if (shadowCover != null) {
                            shadowCover.offsetLeftAndRight(dx);
                        }
                    }
                    helper.callback.onViewPositionChanged(currY);
                }
                int targetY = helper.needUpdateHeight ? helper.settleY : scroller.getFinalY();
                // With a retargeted end, the scroller's own final Y is never reached, so reaching
                // the adjusted target aborts the scroller early and clears the target.
                boolean reachedTarget = currX == scroller.getFinalX() && currY == targetY;
                if (keepGoing && reachedTarget) {
                    scroller.abortAnimation();
                    if (helper.needUpdateHeight) {
                        helper.settleY = Integer.MIN_VALUE;
                    }
                    keepGoing = scroller.isFinished();
                }
                if (!keepGoing) {
                    // Posted rather than run inline, so idle handling happens after this frame's
                    // movement.
                    helper.parentView.post(helper.settleIdleRunnable);
                }
                if (helper.dragState != 2) {
                    doNeedScroller = false;
                }
            }
        } else {
            doNeedScroller = false;
        }
        // A disabled sheet aborts the settle instead of scheduling another frame.
        if (doNeedScroller) {
            if (!isEnabled()) {
                mViewDragHelper.abort();
                return;
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Starts an animated settle to the top that getOffsetY gives for slideOffset, keeping the
     * current left. settleType is passed straight to the helper: callers use 0 for setSheetState,
     * 1 for the entry animation and 2 for hiding. Does nothing when disabled or before the sheet
     * is known.
     */
    public final void settleTo(float slideOffset, int settleType) {
        if (!isEnabled() || mSlidableView == null) {
            return;
        }
        ViewDragHelper helper = mViewDragHelper;
        int left = mSlidableView.getLeft();
        int top = getOffsetY(slideOffset);
        CoverShadowView shadowCover = mCoverShadowView;
        // No active pointer, because this is a programmatic settle and not a drag.
        helper.activePointerId = -1;
        helper.capturedView = mSlidableView;
        helper.shadowCover = shadowCover;
        boolean started = helper.settleCapturedViewAt(left, top, 0, settleType);
        // If the settle did not start and the helper is idle, the capture is released so a later
        // touch starts clean.
        if (!started && helper.dragState == 0 && helper.capturedView != null) {
            helper.capturedView = null;
        }
        // INVISIBLE children, such as a sheet hidden by updateMinibarVisibility, are shown again
        // so the settle is visible; the scan stops at the first null child.
        if (started) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    break;
                }
                if (child.getVisibility() == View.INVISIBLE) {
                    child.setVisibility(View.VISIBLE);
                }
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Draws the children, then the dimming cover everywhere except the sheet area, then handles
     * the one-time entry animation. The slide offset used here is recomputed from the sheet's live
     * top plus translation against the cached collapsed and expanded tops, clamped to [0, 1],
     * rather than read from mSlideOffset.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The cover's cut-out begins clipTop pixels below the sheet's top; when cover clipping
        // applies, the strip above it is cut out separately, but only between the rounded corners.
        int clipTop = 2;
        super.dispatchDraw(canvas);

        // 拖动组件时的展开比例，范围 [0, 1]
        float collapsedOffset = mCollapsedOffset;
        float slidableTop = mSlidableView.getTop();
        float slideOffset = Math.min(Math.max(0.0F,
                (collapsedOffset - (mSlidableView.getTranslationY() + slidableTop))
                        / (mCollapsedOffset - mExpandedOffset)), 1.0F);

        if (mCoverAlphaView == null) {
            ensureCoverAlphaView();
        }
        // 绘制遮罩
        if (mCoverAlphaView != null && mCoverAlphaView.getVisibility() != GONE) {
            int color = mCoverAlphaView.coverColor;
            if (Float.compare(slideOffset, ALPHA_CLIP_MIN) >= 0
                    && Float.compare(slideOffset, ALPHA_CLIP_MAX) <= 0) {
                // Scales only the colour's alpha byte by the slide offset; an alpha of 0x66 (102)
                // at offset 0.5 becomes 51 while RGB stays the same.
                color = ((int) (slideOffset * (color >>> 24)) << 24)
                        | (0x00ffffff & color);
            }
            mCoverAlphaView.setBackgroundColor(color);

            canvas.save();
            Path path = mCoverAlphaView.clipPath;
            path.reset();
            float radius = mCoverAlphaView.dragViewRadius;
            // Path radii as x,y pairs: the top-left and top-right corners are rounded and the
            // bottom corners are square.
            float[] floats = new float[] {radius, radius, radius, radius,
                    0f, 0f, 0f, 0f};

            // Selects the plain rounded-rect cut-out instead of the helper-built path when round
            // corners are off, or when the finger has lifted while the state is still DRAGGING.
            boolean needClip = true;
            BottomSheet bottomSheet = mCoverAlphaView.bottomSheet;
            if (bottomSheet != null && (!bottomSheet.mUseRoundCorner
                    || (bottomSheet.mTouchReleased && bottomSheet.getSheetState() == SheetState.DRAGGING))) {
                needClip = false;
            }

            // In screen-size mode or without cover clipping, the cut-out starts at the sheet's top
            // and no separate strip is removed.
            if (mCoverAlphaView.useScreenSize || !mCoverAlphaView.coverAlphaClip) {
                clipTop = 0;
            }
            if (needClip) {
                RectF coverAlphaRect = mCoverAlphaView.sheetRect;
                coverAlphaRect.set(
                        mSlidableView.getLeft(),
                        mSlidableView.getTranslationY() + mSlidableView.getTop() + clipTop,
                        mSlidableView.getRight(),
                        mSlidableView.getTranslationY() + mSlidableView.getBottom());
                path = BlurClipHelper.buildClipPath(mCoverAlphaView.getContext(), path,
                        BlurClipHelper.getPathMode(mCoverAlphaView), coverAlphaRect, floats);
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            } else {
                path.addRoundRect(mSlidableView.getLeft(),
                        mSlidableView.getTranslationY() + mSlidableView.getTop() + clipTop,
                        mSlidableView.getRight(),
                        mSlidableView.getTranslationY() + mSlidableView.getBottom(),
                        floats, Path.Direction.CW);
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            }
            // Removes the clipTop strip between the corner radii, so the cover is not drawn over
            // the sheet's top edge while the corners keep their curve.
            if (!mCoverAlphaView.useScreenSize && mCoverAlphaView.coverAlphaClip) {
                RectF topClipRect = mCoverAlphaView.coverRect;
                topClipRect.set(
                        mSlidableView.getLeft() + mCoverAlphaView.dragViewRadius,
                        mSlidableView.getTranslationY() + mSlidableView.getTop(),
                        mSlidableView.getRight() - mCoverAlphaView.dragViewRadius,
                        mSlidableView.getTranslationY() + mSlidableView.getTop() + clipTop);
                canvas.clipRect(topClipRect, Region.Op.DIFFERENCE);
            }

            mCoverAlphaView.draw(canvas);
            canvas.restore();
        }

        if (mBlurSupported) {
            // when the sheet is collapsed, disable the background blur of the main content
            if (Float.compare(slideOffset, 0.0F) == 0 && mBlurEnabled) {
                try {
                    Class<?> blurClazz = Class.forName("com.hihonor.android.view.ViewEx");
                    ReflectUtil.invokeMethod(null, "setBlurEnabled",
                            new Class[]{View.class, Boolean.TYPE},
                            new Object[]{mMainContentView, Boolean.FALSE}, blurClazz);
                    mBlurEnabled = false;
                } catch (ClassNotFoundException exception) {
                    BlurLog.error(TAG, exception.getMessage(), null);
                }
            }

            // otherwise make sure that the background blur is enabled and follows the offset
            if (Float.compare(slideOffset, 0.0F) != 0) {
                if (!mBlurEnabled) {
                    try {
                        Class<?> blurClazz = Class.forName("com.hihonor.android.view.ViewEx");
                        ReflectUtil.invokeMethod(null, "setBlurEnabled",
                                new Class[]{View.class, Boolean.TYPE},
                                new Object[]{mMainContentView, Boolean.TRUE}, blurClazz);
                        mBlurEnabled = true;
                    } catch (ClassNotFoundException exception) {
                        BlurLog.error(TAG, exception.getMessage(), null);
                    }
                }
                ReflectUtil.invoke(null, "setBlurProgress",
                        new Class[]{View.class, float.class},
                        new Object[]{mMainContentView, slideOffset}, "com.hihonor.android.view.WindowManagerEx");
            }
        }

        // After hideSheet, the shadow fades with the slide.
        if (mCoverShadowView != null && mHasAnimatedHide) {
            mCoverShadowView.setAlpha(slideOffset);
        }

        // On the first draw with entry animation on, the sheet sits at offset 0 (see onLayout) and
        // settles to mSheetState with settle type 1. Otherwise the shadow cover is only handed to
        // the helper so later settles move it.
        if (!mFirstDrawDone) {
            mFirstDrawDone = true;

            // 支持优雅进场
            if (mAnimateWhenCreate) {
                mAnimateOnLayout = true;
                animateToState(mSheetState, false, 1);
            } else {
                mViewDragHelper.shadowCover = mCoverShadowView;
            }
        }
    }

    /**
     * Runs before interception for every event. It tracks finger release, collapses the sheet on
     * an outside tap, and splits vertical moves that started over the scrollable child between
     * scrolling that child and dragging the sheet.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            BlurLog.warn(TAG, "dispatchTouchEvent:Parameter motionEvent is null!");
            return false;
        }

        final int action = ev.getActionMasked();
        // Any up or cancel marks the touch as released; onTouchEvent clears the flag again on down
        // and move.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            mTouchReleased = true;
        }

        // 点击面板外部抬起时收起
        if (mAnimateWhenExit
                && action == MotionEvent.ACTION_UP
                && isTouchOutside(ev)
                && mTouchOutsideCollapse) {
            if (mSheetState != SheetState.COLLAPSED && mSheetState != SheetState.HIDDEN
                    && mTouchStartedOnSheet) {
                mTouchStartedOnSheet = false;
                setSheetState(SheetState.COLLAPSED);
                return super.dispatchTouchEvent(ev);
            }
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Recorded on down for the outside-collapse check above and cleared when the gesture
            // ends.
            mTouchStartedOnSheet = isTouchOutside(ev) && mTouchOutsideCollapse;
        } else if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            mTouchStartedOnSheet = false;
        }

        // Once onInterceptTouchEvent has marked a gesture as ignored, later events skip the
        // hand-off logic. Down always passes through it, and a sheet that cannot be dragged gets
        // plain dispatch.
        if ((mIgnoreGesture && action != MotionEvent.ACTION_DOWN) || !canDrag()) {
            return super.dispatchTouchEvent(ev);
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;
                mDispatchToChild = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDispatchToChild) {
                    mViewDragHelper.setDragState(0);
                    mDispatchToChild = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                mLastTouchX = x;
                mLastTouchY = y;

                // Applies to moves whose vertical part is at least as large as the horizontal part
                // and whose down point lay over the scrollable child.
                if (!(Math.abs(dx) > Math.abs(dy))
                        && isPointInView((int) mDownX, (int) mDownY, mScrollableView)) {
                    if (dy > 0.0F) {
                        int scrollY = scrollViewScrollPosition(mScrollableView);
                        if (scrollY > 0) {
                            mDispatchToChild = true;
                            return super.dispatchTouchEvent(ev);
                        }
                        // When the child reaches its top during a downward move, it receives a
                        // cancel, and this move is rewritten as a down, so the sheet drag starts
                        // fresh from the current position.
                        if (mDispatchToChild) {
                            MotionEvent cancelEvent = MotionEvent.obtain(ev);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            // setAction mutates the caller's event object in place.
                            ev.setAction(MotionEvent.ACTION_DOWN);
                        }
                        mDispatchToChild = false;
                        // Called directly, bypassing child dispatch and interception, so the sheet
                        // drags immediately.
                        return onTouchEvent(ev);
                    }
                    // Upward moves drag the sheet until it is fully expanded (offset 1), then pass
                    // to the child. An active sheet drag is cancelled and the move is rewritten as
                    // a down so the child starts its own gesture.
                    if (dy < 0.0F) {
                        if (Float.compare(mSlideOffset, 1.0F) < 0) {
                            mDispatchToChild = false;
                            return onTouchEvent(ev);
                        }
                        if (!mDispatchToChild && mViewDragHelper.dragState == 1) {
                            mViewDragHelper.cancel();
                            ev.setAction(MotionEvent.ACTION_DOWN);
                        }
                        mDispatchToChild = true;
                        return super.dispatchTouchEvent(ev);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Approximates how far the scrollable child has scrolled from its top. Unsupported view types
     * report 0, so a downward move always drags the sheet.
     */
    private int scrollViewScrollPosition(View scrollViewPosition) {
        int finalPosition = 0;
        if (scrollViewPosition instanceof ScrollView) {
            finalPosition = ((ScrollView) scrollViewPosition).getScrollY();
        } else if (scrollViewPosition instanceof NestedScrollView) {
            finalPosition = ((NestedScrollView) scrollViewPosition).getScrollY();
        } else if (scrollViewPosition instanceof ListView) {
            finalPosition = listViewScrollPosition((ListView) scrollViewPosition);
        } else if (scrollViewPosition instanceof RecyclerView) {
            finalPosition = recyclerViewScrollPosition((RecyclerView) scrollViewPosition);
        }
        return finalPosition;
    }

    /**
     * Estimates the offset as first visible position times the first child's height minus that
     * child's top, assuming equal row heights: position 3, height 100 and top -40 give 340. An
     * empty list or a missing adapter gives 0.
     */
    private int listViewScrollPosition(ListView listView) {
        int finalPosition = 0;
        if (listView.getChildCount() > 0) {
            if (listView.getAdapter() == null) {
                finalPosition = 0;
            } else {
                View view = listView.getChildAt(0);
                if (view == null) {
                    BlurLog.warn("HwScrollableUtil", "scrollViewScrollPosition: Child view at index 0 is null!");
                    finalPosition = 0;
                } else {
                    int topViewIndex = listView.getFirstVisiblePosition();
                    finalPosition = view.getHeight() * topViewIndex - view.getTop();
                }
            }
        }
        return finalPosition;
    }

    /**
     * Same estimate using decorated heights and tops; an empty view, a missing adapter or a
     * missing layout manager gives 0.
     */
    private int recyclerViewScrollPosition(RecyclerView recyclerView) {
        int finalPosition = 0;
        if (recyclerView.getChildCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null || layoutManager == null) {
                finalPosition = 0;
            } else {
                View view = recyclerView.getChildAt(0);
                if (view != null) {
                    int topViewIndex = recyclerView.getChildLayoutPosition(view);
                    finalPosition = layoutManager.getDecoratedMeasuredHeight(view) * topViewIndex
                            - layoutManager.getDecoratedTop(view);
                } else {
                    BlurLog.warn("HwScrollableUtil", "recyclerViewScrollPosition: Child view at index 0 is null!");
                    finalPosition = 0;
                }
            }
        }
        return finalPosition;
    }

    /**
     * Stores the larger of the requested gap and a floor; shrink mode stores the request
     * unclamped. The floor starts at the status bar height when mUseStatusBarGap is set, and 0
     * otherwise. Screen-height-gap mode keeps that start, and other modes add 40 dp or 8 dp,
     * except tablet portrait with a known screen height.
     */
    public final void updateHeightGap(int heightGap) {
        if (mIsShrinkToBottom) {
            mHeightGap = heightGap;
            return;
        }

        int statusBarHeight = 0;
        if (mUseStatusBarGap) {
            statusBarHeight = mStatusBarHeight;
        }

        if (!mUseScreenHeightGap) {
            if (isTablet && mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mScreenHeight != 0) {
                    // Tablet portrait floor is screen height minus 80% of (screen height minus
                    // status bar): with 2560 and 80, the gap is (int)(2480 * 0.8) = 1984, so the
                    // floor is 576.
                    int gap = (int) ((mScreenHeight - statusBarHeight) * 0.8F);
                    statusBarHeight = mScreenHeight - gap;
                } else {
                    statusBarHeight = statusBarHeight + (mUseLargeGap ? dpToPx(40) : dpToPx(8));
                }
            } else {
                statusBarHeight = statusBarHeight + (mUseLargeGap ? dpToPx(40) : dpToPx(8));
            }
        }
        mHeightGap = Math.max(statusBarHeight, heightGap);
    }

    /**
     * With notify false nothing is reported; listeners receive mSlideOffset, not a value computed
     * from the view.
     */
    public final void dispatchOnSlide(View view, boolean notify) {
        synchronized (mSlideListeners) {
            for (SlideListener listener : mSlideListeners) {
                if (notify) {
                    listener.onSlide(view, mSlideOffset);
                }
            }
        }
    }

    /**
     * May reset state. Note that this can pre-empt measuring of the view if the new mode
     * makes it invisible.
     *
     * @param state the state
     */
    public final void updateSheetState(SheetState state) {
        // Setting the same state is a no-op, so listeners and accessibility hear each change once.
        // Otherwise listeners are notified under the list lock, a window-state accessibility event
        // is sent, and the drag content becomes tappable only when collapsed with a minibar.
        if (mSheetState == state) {
            return;
        }
        mSheetState = state;
        synchronized (mSlideListeners) {
            for (SlideListener listener : mSlideListeners) {
                listener.onStateChanged(state);
            }
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (mDragContentView == null) {
            return;
        }
        if (state == SheetState.COLLAPSED && mEnableMinibar) {
            mDragContentView.setOnClickListener(mClickListener);
        } else {
            mDragContentView.setOnClickListener(null);
            mDragContentView.setClickable(false);
        }
    }

    /**
     * Defaults are MATCH_PARENT in both directions (-1, -1) with weight 0.
     */
    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new BottomSheetLayoutParams();
    }

    /**
     * get anchorHeight
     *
     * @return anchor height
     */
    public int getAnchorHeight() {
        return mAnchorHeight;
    }

    /**
     * get anchorPoint
     *
     * @return anchor point
     */
    public float getAnchorPoint() {
        return mAnchorPoint;
    }

    public CloseTempListener getCloseTempListener() {
        return null;
    }

    /**
     * 获取mCoverAlphaView的值
     *
     * @return View
     */
    public View getCoverAlphaView() {
        return mCoverAlphaView;
    }

    /**
     * 获取mCoverShadowView的值
     *
     * @return CoverShadowView
     */
    public CoverShadowView getCoverShadowView() {
        return mCoverShadowView;
    }

    /**
     * get dampingFactor
     *
     * @return damping factor
     */
    public float getDampingFactor() {
        // Prefers the helper's live value, which setDampingFactor updates together with the field.
        if (mViewDragHelper != null) {
            return mViewDragHelper.damp;
        }
        return mDampingFactor;
    }

    /**
     * get DragOuterLayoutView
     *
     * @return DragOuterLayoutView
     */
    public View getDragOuterLayoutView() {
        return mDragOuterLayoutView;
    }

    /**
     * the height gap between the top of the view and the highest position of the sheet
     *
     * @return the height gap
     */
    public int getHeightGap() {
        return mHeightGap;
    }

    public String getHonorWidgetName() {
        return BottomSheet.class.getName();
    }

    /**
     * 获取indicateView的值
     *
     * @return IndicateView
     */
    public IndicateView getIndicateView() {
        return mIndicateView;
    }

    /**
     * 获取scrollChildListener值
     *
     * @return ScrollChildListener
     */
    public ScrollChildListener getScrollChildListener() {
        return null;
    }

    /**
     * the max height of bottomSheet can be show
     *
     * @return the max height
     */
    public int getSheetHeight() {
        return mSheetHeight;
    }

    public SheetState getSheetState() {
        return mSheetState;
    }

    /**
     * BottomSheet 的面板所占宽度的比例，开启分栏模式时为1
     *
     * @return the sheet width percent
     */
    public float getSheetWidthPercent() {
        // Column mode always reports 1, whatever setSheetWidthPercent stored.
        if (mEnableColumn) {
            return 1f;
        }
        return mSheetWidthPercent;
    }

    public float getSlideOffset() {
        return mSlideOffset;
    }

    public SlideVelocityListener getSlideVelocityListener() {
        return null;
    }

    /**
     * 获取三态效果的过渡速度的阈值.
     *
     * @return the threshold
     */
    public int getVelocityThreshold() {
        return mVelocityThreshold;
    }

    /**
     * Ignores null and DRAGGING targets, calls made while a drag is in progress, and calls made
     * before the sheet is known when no layout is pending. Any running settle is aborted. Before
     * the pending layout only the state is recorded, and onLayout then places the sheet.
     * Afterwards the sheet settles: collapsed to 0 (or hidden without a minibar), anchored to
     * mAnchorPoint, expanded to 1, hidden through hideSheet.
     */
    public final void animateToState(SheetState newState, boolean immediately, int settleType) {
        // A disabled sheet can still change state as long as the target differs from the current
        // one.
        if ((isEnabled() || mSheetState != newState) && newState != null) {
            if (newState == SheetState.DRAGGING) {
                return;
            }
            if (!mNeedLayout && mSlidableView == null) {
                return;
            }
            if (mSheetState == SheetState.DRAGGING) {
                return;
            }
            // immediately only decides whether this counts as a user action; the transition is
            // animated either way.
            if (!immediately) {
                mUserDragged = true;
            }
            // 正处于中间态布局，立刻终止动画
            if (mViewDragHelper.dragState == 2) {
                mViewDragHelper.abort();
            }
            // The state is applied at once and the next onLayout positions the sheet for it
            // without animation.
            if (mNeedLayout) {
                updateSheetState(newState);
            } else {
                // A hidden sheet is made visible and relaid out before it settles back into view.
                if (mSheetState == SheetState.HIDDEN) {
                    mSlidableView.setVisibility(View.VISIBLE);
                    requestLayout();
                }

                switch (newState) {
                    case COLLAPSED:
                        if (mEnableMinibar) {
                            settleTo(0f, settleType);
                            break;
                        }
                        hideSheet();
                        break;
                    case ANCHORED:
                        settleTo(mAnchorPoint, settleType);
                        break;
                    case HIDDEN:
                        hideSheet();
                        break;
                    case EXPANDED:
                        settleTo(1f, settleType);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 中间态两边刚好只有一个需要播放动画
    public final void startIndicatorAnimation(boolean condition1, boolean condition2, Drawable drawable1,
            Drawable drawable2) {
        // Shows the first drawable when condition1 holds and it is not already displayed,
        // otherwise the second under condition2. Skipping an already-displayed drawable keeps an
        // animation from restarting on every move.
        if (mIndicateView != null && condition1 && mIndicateView.getDrawable() != drawable1) {
            if (mIndicateView != null && drawable1 != null) {
                mIndicateView.setImageDrawable(drawable1);
                if (drawable1 instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable1).start();
                }
            } else {
                BlurLog.warn(TAG, "startIndicatorAnimation: Indicate View or Indicator Drawable is null!!");
            }
        } else if (mIndicateView != null && condition2 && mIndicateView.getDrawable() != drawable2) {
            if (mIndicateView != null && drawable2 != null) {
                mIndicateView.setImageDrawable(drawable2);
                if (drawable2 instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) drawable2).start();
                }
            } else {
                BlurLog.warn(TAG, "startIndicatorAnimation: Indicate View or Indicator Drawable is null!!");
            }
        }
    }

    /**
     * Converts a point in this view's coordinates to screen coordinates and tests it against the
     * target's screen rectangle, inclusive at the left and top and exclusive at the right and
     * bottom. With this view at screen y 100, point y 50 and a target at 140 with height 20, the
     * screen y of 150 lies in [140, 160). A null view gives false.
     */
    public final boolean isPointInView(int x, int y, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int[] viewlocation = new int[2];
        view.getLocationOnScreen(viewlocation);
        boolean inLeftToRight = location[0] + x >= viewlocation[0]
                && location[0] + x < view.getWidth() + viewlocation[0];
        boolean inTopToBottom = location[1] + y >= viewlocation[1]
                && location[1] + y < view.getHeight() + viewlocation[1];
        return inLeftToRight && inTopToBottom;
    }

    /**
     * Inflated once but never added as a child; dispatchDraw draws it by hand, and onLayout sizes
     * it to this view's bounds.
     */
    public final void ensureCoverAlphaView() {
        if (mCoverAlphaView != null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mCoverAlphaView = (CoverAlphaView) layoutInflater.inflate(
                R.layout.hwbottomsheet_light_alpha_cover, null, false);
        mCoverAlphaView.setCoverColor(mCoverAlphaColor);
        mCoverAlphaView.setCoverAlphaClip(mCoverAlphaClip);
        mCoverAlphaView.setBottomSheet(this);
    }

    /**
     * Maps a slide offset to the sheet top. The collapsed top is the bottom padding edge minus
     * mSheetHeight, or the edge itself without a minibar, and each unit of offset raises it by
     * mSlidableHeight. With height 2000, sheet height 150 and travel 1500, offset 0 gives 1850,
     * 0.5 gives 1100 and 1 gives 350.
     */
    public final int getOffsetY(float slideOffset) {
        int offsetY;
        if (!mEnableMinibar) {
            offsetY = getMeasuredHeight() - getPaddingBottom();
        } else {
            offsetY = getMeasuredHeight() - getPaddingBottom() - mSheetHeight;
        }
        return offsetY - (int) (slideOffset * mSlidableHeight);
    }

    /**
     * Clamps to at least the indicator height and the minimum collapsed height (24, 0 or 48 dp); a
     * request of 100 with 48 dp at density 3.0 gives 144. Padding is rewritten only when the
     * result changes.
     */
    public final void updateSheetHeight(int newHeight) {
        int height = Math.max(Math.max(newHeight, mIndicatorHeight),
                dpToPx(mIsShrinkToBottom ? SHRINK_CLOSED_HEIGHT_DP
                        : mUseDefaultHeight || mFullHeight ? 0 : NORMAL_CLOSED_HEIGHT_DP));
        if (mSheetHeight != height) {
            mSheetHeight = height;
            setDragContentExtraTopPadding(height);
        }
    }

    /**
     * Hands the insets to the helper before default handling, so onLayout's safe rect uses the
     * latest insets.
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets inset) {
        mInsetsHelper.onApplyInsets(inset);
        return super.onApplyWindowInsets(inset);
    }

    /**
     * On attach, re-records the drag view's padding as the safe baseline, forces a full layout
     * rebuild, and reinstalls the keyboard insets listener that detaching removed.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDragView != null) {
            int left = mDragView.getPaddingLeft();
            int top = mDragView.getPaddingTop();
            int right = mDragView.getPaddingRight();
            int bottom = mDragView.getPaddingBottom();
            mInsetsHelper.setSafePadding(left, top, right, bottom);
        }
        // Makes the next layout rebuild positions from mSheetState, since it may have changed
        // while detached.
        mNeedLayout = true;
        if (mKeyboardListener != null) {
            WindowInsetsListener2 listener = mKeyboardListener.insetsListener;
            if (listener != null && mNeedInsetsListener) {
                View decorView = mKeyboardListener.decorView;
                if (decorView != null) {
                    decorView.setOnApplyWindowInsetsListener(listener);
                }
                mNeedInsetsListener = false;
            }
        }
    }

    /**
     * Refreshes the layout helper, which also recomputes the display limits and reapplies the
     * minibar visibility rules.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayoutHelper();
    }

    /**
     * Removes the insets listener from the decor view and flags it for reinstallation on the next
     * attach.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销监听
        mNeedLayout = true;
        if (mKeyboardListener != null) {
            mNeedInsetsListener = true;
            View decorView = mKeyboardListener.decorView;
            if (decorView != null) {
                decorView.setOnApplyWindowInsetsListener(null);
            }
        }
    }

    /**
     * Resolves the configured child ids once inflation has added every child. Without a content
     * id, the drag view also serves as content. The background colour goes to the content except
     * in shrink mode. The shadow cover is then inserted at index 1 and the dim cover is inflated.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (mDragViewId != -1) {
            setDragView(findViewById(mDragViewId));
        } else {
            BlurLog.error(TAG, "mDragViewResId is null!", null);
        }

        // A lookup with no match stores null here, which later padding code treats as "use the
        // drag view".
        if (mDragContentViewId != -1) {
            setDragContentView(findViewById(mDragContentViewId));
        } else {
            setDragContentView(mDragView);
        }

        if (mScrollableViewId != -1) {
            setScrollableView(findViewById(mScrollableViewId));
        }

        if (mMiniBarViewId != -1) {
            setMiniBarView(findViewById(mMiniBarViewId));
        }

        if (mMainContentViewId != -1) {
            setMainContentView(findViewById(mMainContentViewId));
        }

        if (!mIsShrinkToBottom) {
            setDragViewBackgroundColor(mDragViewBackgroundColor);
        }

        ensureShadowCover();
        ensureCoverAlphaView();
    }

    /**
     * Decides whether this view takes over the gesture from its children. It never does while the
     * sheet cannot drag or a child owns the vertical scroll, and always does for touches outside
     * an open sheet when outside touches are disabled. Other events go through
     * shouldInterceptTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            BlurLog.warn(TAG, "onInterceptTouchEvent:Parameter motionEvent is null!");
            return false;
        }

        // Aborting also stops any settle in progress, so the child keeps the gesture cleanly.
        if (!canDrag() || mDispatchToChild) {
            mViewDragHelper.abort();
            return false;
        }

        if (!mEnableTouchOutside
                && isTouchOutside(event)
                && getSheetState() != SheetState.HIDDEN
                && getSheetState() != SheetState.COLLAPSED) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mIgnoreGesture = false;
                mDownX = event.getX();
                mDownY = event.getY();
                // A down outside the drag view marks the gesture as ignored, so children keep it
                // and dispatchTouchEvent stops redirecting it.
                if (!isPointInView((int) mDownX, (int) mDownY, mDragView)) {
                    mViewDragHelper.cancel();
                    mIgnoreGesture = true;
                    return false;
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // An up or cancel during an active drag is fed to the helper, so it can release
                // and settle, and is consumed.
                if (mViewDragHelper.dragState == 1) {
                    mViewDragHelper.processTouchEvent(event);
                    return true;
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);
                // A move whose horizontal travel from the down point exceeds the slop and beats
                // the vertical travel is given to the children, which leaves horizontal scrolling
                // inside the sheet working.
                if (dx > mViewDragHelper.touchSlop && dx > dy) {
                    mViewDragHelper.cancel();
                    mIgnoreGesture = true;
                    return false;
                }
            }
            break;

            default:
                break;
        }

        return shouldInterceptTouchEvent(event);
    }

    /**
     * Feeds the gesture to the helper's tracking and returns true once the helper enters the
     * dragging state (1). A settling sheet is never intercepted. On down, leftover state is
     * cancelled, the initial motion is recorded, and a settling sheet under the finger is caught
     * if possible.
     */
    private boolean shouldInterceptTouchEvent(MotionEvent event) {
        if (mViewDragHelper.dragState == 2) {
            BlurLog.error("HwViewDragHelper", "shouldInterceptTouchEvent: STATE_SETTLING!", null);
            return false;
        }

        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            mViewDragHelper.cancel();
        }

        // The velocity tracker is obtained lazily and receives every event, so a later release can
        // compute fling speed.
        if (mViewDragHelper.velocityTracker == null) {
            mViewDragHelper.velocityTracker = VelocityTracker.obtain();
        }
        mViewDragHelper.velocityTracker.addMovement(event);
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerId = event.getPointerId(0);
                final float x = event.getX();
                final float y = event.getY();
                mViewDragHelper.saveInitialMotion(x, y, pointerId);

                final View toCapturedView = mViewDragHelper.findTopChildUnder((int) x, (int) y);

                // Catch a settling view if possible.
                if (mViewDragHelper.dragState == 2
                        && toCapturedView == mViewDragHelper.capturedView) {
                    mViewDragHelper.tryCaptureView(pointerId, toCapturedView);
                }

                if (pointerId >= 0 && pointerId < mViewDragHelper.initialEdgesTouched.length) {
                    int edgesTouched = mViewDragHelper.initialEdgesTouched[pointerId];
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = event.getPointerId(actionIndex);
                final float x = event.getX();
                final float y = event.getY();

                mViewDragHelper.saveInitialMotion(x, y, pointerId);

                if (mViewDragHelper.dragState == 2) {
                    // Catch a settling view if possible.
                    View searchView = mViewDragHelper.findTopChildUnder((int) x, (int) y);
                    if (searchView == mViewDragHelper.capturedView) {
                        mViewDragHelper.tryCaptureView(pointerId, searchView);
                    }
                } else if (mViewDragHelper.dragState == 0) {
                    if (pointerId >= 0 && pointerId < mViewDragHelper.initialEdgesTouched.length) {
                        int edgesTouched = mViewDragHelper.initialEdgesTouched[pointerId];
                    }
                } else {
                    BlurLog.warn("HwViewDragHelper", "interceptActionPointerDown: Wrong drag view state!");
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Without recorded initial positions there is nothing to measure a drag from.
                if (mViewDragHelper.initialMotionY == null || mViewDragHelper.initialMotionX == null) {
                    break;
                }

                // First to cross a drag threshold wins.
                boolean saveMotion = true;
                final int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    final int pointerId = event.getPointerId(i);
                    // A pointer with no recorded initial position stops the scan, and the last
                    // motion is not saved for this event.
                    if (!ViewDragHelper.isPointerValid(pointerId, mViewDragHelper.initialMotionX,
                            mViewDragHelper.initialMotionY)) {
                        saveMotion = false;
                        break;
                    }

                    final float x = event.getX(i);
                    final float y = event.getY(i);
                    final float dx = x - mViewDragHelper.initialMotionX[pointerId];
                    final float dy = y - mViewDragHelper.initialMotionY[pointerId];

                    final View toCapturedView = mViewDragHelper.findTopChildUnder((int) x, (int) y);
                    final boolean canScroll = mViewDragHelper.canScrollVertically(toCapturedView, dy);

                    // The proposed top is clamped to the travel range before deciding whether
                    // anything would move. With collapsed top 1850, expanded top 350, the sheet at
                    // 1850 and dy 50, the candidate 1900 clamps back to 1850, so with an unchanged
                    // left the scan stops without capturing.
                    if (canScroll) {
                        int top = toCapturedView.getTop();
                        int newTop = (int) dy + top;
                        final int bottomBound = getOffsetY(0.0F);
                        final int topBound = getOffsetY(1.0F);
                        newTop = Math.max(newTop, topBound);
                        newTop = Math.min(newTop, bottomBound);
                        int left = toCapturedView.getLeft();
                        int newLeft = (int) dx + left;
                        final int minLeft = getPaddingLeft();
                        final int maxLeft = getWidth() - toCapturedView.getWidth() - getPaddingRight();
                        if (newLeft < minLeft) {
                            newLeft = minLeft;
                        } else if (newLeft >= maxLeft) {
                            newLeft = maxLeft;
                        }
                        // the view would not move at all, stop looking at further pointers
                        if (newLeft == left && !(newTop != top && mSlidableHeight >= 0)) {
                            break;
                        }
                    }

                    // Deltas are recorded even when capture fails; the scan ends once the helper
                    // is dragging or a capture succeeds.
                    mViewDragHelper.updateDragDelta(dx, dy, pointerId);
                    if (mViewDragHelper.dragState == 1
                            || (canScroll && mViewDragHelper.tryCaptureView(pointerId, toCapturedView))) {
                        break;
                    }
                }
                // Last positions are stored only when every pointer had valid initial motion.
                if (saveMotion) {
                    mViewDragHelper.saveLastMotion(event);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = event.getPointerId(actionIndex);
                mViewDragHelper.onPointerUp(pointerId);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mViewDragHelper.cancel();
                break;

            default:
                break;
        }

        // True only while the helper is dragging, which hands the rest of the gesture to
        // onTouchEvent.
        return mViewDragHelper.dragState == 1;
    }

    /**
     * Places the sheet at getOffsetY(mSlideOffset), shifted by its left margin and
     * mSlidableLeftOffset, and every other child at the top padding plus its left margin. When
     * mNeedLayout is set, alphas, the slide offset and the indicator are rebuilt from mSheetState
     * first. Afterwards the drag view's horizontal padding follows the safe rect, and the
     * collapsed and expanded tops are cached.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int screenOrientation = getOrientation();

        // A rotation detected at layout refreshes the helper's limits before positions are
        // computed.
        if (mOrientation == -1) {
            mOrientation = screenOrientation;
        } else if (mOrientation != screenOrientation) {
            BlurLog.debug(TAG, "orientation changed! last is " + mOrientation + ", now is "
                    + screenOrientation);
            mOrientation = screenOrientation;
            refreshLayoutHelper();
        }
        // The covers are ensured here as well as in onFinishInflate, because the rebuild below
        // needs them.
        if (mNeedLayout) {
            ensureShadowCover();
            ensureCoverAlphaView();
            float indicatorAlpha;
            float scrollableAlpha;
            switch (mSheetState) {
                case ANCHORED:
                case EXPANDED:
                    indicatorAlpha = 0f;
                    scrollableAlpha = 1f;
                    break;
                case HIDDEN:
                    indicatorAlpha = 0f;
                    scrollableAlpha = 0f;
                    break;
                default:
                    indicatorAlpha = 1f;
                    scrollableAlpha = 0f;
                    break;
            }
            updateViewAlpha(indicatorAlpha, scrollableAlpha);
            // Before the first draw with entry animation on, the sheet is placed at offset 0, so
            // dispatchDraw can animate it to its state.
            if (mAnimateWhenCreate && !mFirstDrawDone) {
                mSlideOffset = 0.0F;
            } else {
                if (mSheetState == SheetState.EXPANDED) {
                    mSlideOffset = 1.0F;
                } else if (mSheetState == SheetState.ANCHORED) {
                    mSlideOffset = mAnchorPoint;
                } else if (mSheetState == SheetState.HIDDEN) {
                    // A hidden sheet sits one sheet height below the collapsed top: with collapsed
                    // top 1850, sheet height 150 and travel 1500, the target 2000 gives (1850 -
                    // 2000) / 1500 = -0.1. Without a minibar the offset is 0.
                    int peekTopY = getOffsetY(0.0F);
                    mSlideOffset = getSlideOffsetForY(mEnableMinibar ? peekTopY + mSheetHeight : peekTopY);
                } else {
                    mSlideOffset = 0.0F;
                }
            }

            if (mIndicateView != null) {
                mIndicateView.setOffset(mSlideOffset);
            }

            // 自定义状态指示器的绘制
            if (mIndicateEnabled && mIndicateView != null && mHasCustomIndicator) {
                switch (mSheetState) {
                    case COLLAPSED:
                        mIndicateView.setImageResource(mIndicatorUpRes);
                        break;
                    case ANCHORED:
                        mIndicateView.setImageResource(mIndicatorMiddleRes);
                        break;
                    case EXPANDED:
                        mIndicateView.setImageResource(mIndicatorDownRes);
                        break;
                    default:
                        break;
                }
            }
        }

        // Children whose params are not BottomSheetLayoutParams are skipped and keep their
        // previous bounds.
        final int childCount = getChildCount();
        final int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof BottomSheetLayoutParams)) {
                continue;
            }
            final BottomSheetLayoutParams params = (BottomSheetLayoutParams) lp;
            int childTop = parentTop;
            // Only the sheet uses the slide position; every other child stays at the top padding.
            if (child == mSlidableView) {
                childTop = getOffsetY(mSlideOffset);
            }
            // Set once per child with the same value: the sheet top minus the shadow's inset.
            if (mCoverShadowView != null) {
                mCoverShadowView.setTranslationY(getOffsetY(mSlideOffset) - mCoverShadowView.shadowInset);
            }

            final int childBottom = childTop + child.getMeasuredHeight();
            final int childLeft = params.leftMargin + parentLeft
                    + ((child == mSlidableView) ? mSlidableLeftOffset : 0);
            final int childRight = childLeft + child.getMeasuredWidth();
            child.layout(childLeft, childTop, childRight, childBottom);
        }

        // Only the horizontal padding follows the safe rect, and it becomes 0 when safe horizontal
        // padding is off; the top and bottom are left as they are.
        if (mDragView != null) {
            Rect rect = mInsetsHelper.computeSafeRect(mInsetsHelper.lastInsets, mDragView);
            mDragView.setPadding(mEnableSafeHorizontal ? rect.left : 0, mDragView.getPaddingTop(),
                    mEnableSafeHorizontal ? rect.right : 0, mDragView.getPaddingBottom());
        }

        // Cleared so later layouts keep the position that drags and settles produce, instead of
        // snapping back to the state.
        mNeedLayout = false;
        if (mCoverAlphaView != null) {
            mCoverAlphaView.layout(l, t, r, b);
        }
        // Cached last, after mSlidableHeight and mSheetHeight from the preceding measure.
        mCollapsedOffset = getOffsetY(0.0F);
        mExpandedOffset = getOffsetY(1.0F);
    }

    /**
     * Needs exactly three children and a bounded width and height; otherwise it logs and sets its
     * own size without measuring any child. Child 2 is the sheet. Its bottom padding carries
     * mHeightGap, and its width is the column width or the width percent with the remainder split
     * evenly. Then mSheetHeight and the travel mSlidableHeight are derived.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenOrientation = getOrientation();
        if (mOrientation == -1) {
            mOrientation = screenOrientation;
        } else if (mOrientation != screenOrientation) {
            mOrientation = screenOrientation;
            refreshLayoutHelper();
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int childCount = getChildCount();
        // Three children: the top content, the shadow cover inserted at index 1, and the wrapped
        // sheet.
        if (childCount != 3) {
            BlurLog.error(TAG, "childNum != RESTRICTED_CHILD_NUM  childNum: " + childCount, null);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
                BlurLog.error(TAG, "checkMeasureSpec: Width must have an exact value or match parent.", null);
            } else if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
                BlurLog.error(TAG, "checkMeasureSpec: Height must have an exact value or match parent", null);
            } else {
                mSlidableView = getChildAt(2);
                if (mSlidableView != null) {
                    if (mDragView == null) {
                        setDragView(mSlidableView);
                    }
                    // A sheet that is not VISIBLE forces HIDDEN directly, without listener or
                    // accessibility notification.
                    if (mSlidableView.getVisibility() != VISIBLE) {
                        mSheetState = SheetState.HIDDEN;
                    }

                    int slidableWidth = widthSize - getPaddingLeft() - getPaddingRight();
                    int slidableHeight = heightSize - getPaddingTop() - getPaddingBottom();
                    final int childCount1 = getChildCount();

                    for (int i = 0; i < childCount1; i++) {
                        final View child = getChildAt(i);
                        if (child == null) {
                            continue;
                        }

                        final ViewGroup.LayoutParams lp = child.getLayoutParams();
                        // Only a GONE child 0 is skipped; GONE children at other indexes are still
                        // measured.
                        if ((child.getVisibility() == GONE) && (i == 0)) {
                            continue;
                        }
                        if (!(lp instanceof BottomSheetLayoutParams)) {
                            continue;
                        }
                        final BottomSheetLayoutParams bottomSheetParams = (BottomSheetLayoutParams) lp;
                        int childWidthSize = slidableWidth;
                        int childHeightSize = slidableHeight;

                        if (child == mSlidableView) {
                            child.setPaddingRelative(child.getPaddingStart(), child.getPaddingTop(),
                                    child.getPaddingEnd(),
                                    child.getPaddingBottom() - mPreviousHeightGap + mHeightGap);
                            mPreviousHeightGap = mHeightGap;

                            int dragSize;
                            int layoutType = (mLayoutHelper != null) ? mLayoutHelper.layoutType : 0;
                            // In column mode, a layout type other than 4 fixes the sheet width to
                            // mDisplayHeight.
                            if (mEnableColumn && layoutType != 4) {
                                dragSize = mDisplayHeight;
                            } else {
                                dragSize = (int) (getSheetWidthPercent() * childWidthSize);
                            }
                            // A width of 1080 at percent 0.8 gives a sheet of 864 and a left
                            // offset of 108 on each side; a width larger than the space makes the
                            // offset negative.
                            mSlidableLeftOffset = (childWidthSize - dragSize) / 2;
                            childWidthSize = dragSize;
                        }

                        if (child == mSlidableView) {
                            // The sheet's height allowance is 300 px taller than the space,
                            // matching the 300 px bottom padding from setDragContentPadding.
                            childHeightSize = slidableHeight - bottomSheetParams.topMargin + 300;
                        }

                        // Compute child width.
                        int used;
                        if (bottomSheetParams.width == LayoutParams.WRAP_CONTENT) {
                            used = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.AT_MOST);
                        } else if (bottomSheetParams.width == LayoutParams.MATCH_PARENT) {
                            used = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
                        } else {
                            used = MeasureSpec
                                    .makeMeasureSpec(bottomSheetParams.width, MeasureSpec.EXACTLY);
                        }

                        int childHeightSpec;
                        // Compute child height.
                        if (bottomSheetParams.height == LayoutParams.WRAP_CONTENT) {
                            childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
                                    MeasureSpec.AT_MOST);
                        } else {
                            // Only weights strictly between 0 and 1 scale the height, and they
                            // take precedence over a fixed height; other weights fall through to
                            // the fixed height or to MATCH_PARENT.
                            if ((bottomSheetParams.weight > 0.0F) && (bottomSheetParams.weight < 1.0F)) {
                                childHeightSize = (int) (childHeightSize * bottomSheetParams.weight);
                            } else if (bottomSheetParams.height != LayoutParams.MATCH_PARENT) {
                                childHeightSize = bottomSheetParams.height;
                            } else {
                                BlurLog.debug(TAG, "Do Nothing default height = height!");
                            }
                            childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
                                    MeasureSpec.EXACTLY);
                        }
                        child.measure(used, childHeightSpec);
                    }

                    // 根据是否绘制minibar指示器修改mSheetHeight高度
                    if (mMiniBarView != null) {
                        // Replaces the clamped value with the measured minibar, plus the indicator
                        // height unless the minibar draws its own indicator.
                        if (mMiniBarIndicatorVisible) {
                            mSheetHeight = mMiniBarView.getMeasuredHeight();
                        } else {
                            mSheetHeight = mMiniBarView.getMeasuredHeight() + mIndicatorHeight;
                        }
                    }

                    // The travel excludes the collapsed height (when the minibar is on), the top
                    // gap and the extra 300 px. A space of 2000 measures the sheet at 2300, so
                    // 2300 - 150 - 24 - 300 = 1826.
                    for (int i = 0; i < childCount1; i++) {
                        if (getChildAt(i) == mSlidableView) {
                            if (!mEnableMinibar) {
                                mSlidableHeight = mSlidableView.getMeasuredHeight() - mHeightGap - 300;
                            } else {
                                mSlidableHeight = mSlidableView.getMeasuredHeight() - mSheetHeight
                                        - mHeightGap - 300;
                            }

                            // Re-evaluated on every measure, so an anchor height set before the
                            // first measure still takes effect; 913 px over a travel of 1826 gives
                            // an anchor point of 0.5.
                            if (mAnchorHeight > 0 && mAnchorHeight < mSlidableHeight) {
                                mAnchorPoint = ((float) mAnchorHeight) / mSlidableHeight;
                                if (mIndicateView != null) {
                                    mIndicateView.setAnchor(mAnchorPoint);
                                }
                            }
                        }
                    }
                    setMeasuredDimension(widthSize, heightSize);
                    return;
                }
                BlurLog.error(TAG, "mSlidableView = null", null);
            }
        }
        BlurLog.error(TAG, "measure spec checked fail return", null);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Restores the saved state, falling back to COLLAPSED for a missing or foreign value. A valid
     * value reapplies the minibar rules, so a saved COLLAPSED becomes HIDDEN when the minibar is
     * off.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        Parcelable superState;
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The key must match the one written by onSaveInstanceState.
            Serializable serializable = bundle.getSerializable("sliding_state");
            if (serializable == null) {
                mSheetState = SheetState.COLLAPSED;
            } else if (serializable instanceof SheetState) {
                mSheetState = (SheetState) serializable;
                updateMinibarVisibility();
            } else {
                mSheetState = SheetState.COLLAPSED;
            }
            // A bundle without a super state returns early, so the parent's restore is skipped.
            superState = bundle.getParcelable("superState");
            if (superState == null) {
                BlurLog.warn(TAG, "Superstate is null!");
                return;
            }
        } else {
            superState = null;
        }
        super.onRestoreInstanceState(superState);
    }

    /**
     * Saves the parent's state and the sheet state under fixed keys in a Bundle.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        // DRAGGING is never saved; the state from before the drag is stored, so a restore always
        // lands on a resting state.
        state.putSerializable("sliding_state",
                (mSheetState == SheetState.DRAGGING) ? mSheetStateBeforeDrag : mSheetState);
        return state;
    }

    /**
     * Any change in size forces the next layout to rebuild positions from the current state.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh || w != oldw) {
            mNeedLayout = true;
        }
    }

    /**
     * use viewDragHelper onTouchEvent
     *
     * @param event motion Event
     * @return true touch response by onTouch Event
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When the sheet can drag, every event goes to the drag helper and is consumed; down and
        // move mark the touch as unreleased, and move marks a user drag. Otherwise default View
        // handling applies.
        if (isEnabled() && canDrag()) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                    || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mTouchReleased = false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mUserDragged = true;
            }
            mViewDragHelper.processTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Inverse of getOffsetY: (collapsed top minus top) / mSlidableHeight. With collapsed top 1850
     * and travel 1500, a top of 1100 gives 0.5.
     */
    public final float getSlideOffsetForY(int top) {
        final int topBound = getOffsetY(0);
        // Returns 0 when the travel is zero instead of dividing by zero.
        if (mSlidableHeight == 0) {
            return 0.0F;
        }
        return (float) (topBound - top) / mSlidableHeight;
    }

    /**
     * update the padding of dragContentView when NavigationBar height changed
     */
    public final void updateNavigationPadding() {
        // Applies only the difference from the padding applied before, so repeated calls do not
        // stack. Going from 0 to a navigation height of 96 adds 96, and turning adjustment off
        // later adds -96.
        int paddingBottom = mAdjustNavigationHeight ? mNavigationHeight : 0;
        int diffPadding = -mAppliedNavigationPadding + paddingBottom;
        mAppliedNavigationPadding = mAdjustNavigationHeight ? mNavigationHeight : 0;
        if (mDragContentView == null) {
            if (mDragView != null) {
                setDragContentView(mDragView);
                mDragView.setPadding(mDragView.getPaddingLeft(), mDragView.getPaddingTop(),
                        mDragView.getPaddingRight(), mDragView.getPaddingBottom() + diffPadding);
            }
        } else {
            mDragContentView.setPadding(mDragContentView.getPaddingLeft(),
                    mDragContentView.getPaddingTop(), mDragContentView.getPaddingRight(),
                    mDragContentView.getPaddingBottom() + diffPadding);
        }
    }

    /**
     * Outside means above the sheet's layout top or beyond its left or right edge; touches below
     * it never count, and translation is ignored.
     */
    public final boolean isTouchOutside(MotionEvent event) {
        if (mSlidableView == null) {
            return false;
        }
        // Nothing is outside before the sheet view is known.
        if (event.getY() < mSlidableView.getTop()) {
            return true;
        }
        return event.getX() < mSlidableView.getLeft()
                || event.getX() > mSlidableView.getRight();
    }

    /**
     * 吸底时最大高度的折叠状态是否适配导航条
     *
     * @param adjust true 适配导航条，false保持默认效果
     */
    public void setAdjustNavigationHeight(boolean adjust) {
        // Changes only when the flag flips, and updateNavigationPadding adds or removes exactly
        // the navigation height.
        if (mAdjustNavigationHeight != adjust) {
            mAdjustNavigationHeight = adjust;
            updateNavigationPadding();
            requestLayout();
        }
    }

    public void setAllowAnchorLandscapePhone(boolean allow) {
        mAllowAnchorLandscapePhone = allow;
    }

    public void setAllowAnchorLandscapeTablet(boolean allow) {
        mAllowAnchorLandscapeTablet = allow;
    }

    /**
     * 锚点为指定高度
     *
     * @param anchorHeight 锚点高度
     */
    public void setAnchorHeight(int anchorHeight) {
        // The anchor point changes only when the height lies within the travel; otherwise the
        // height is only stored, and onMeasure retries against the next measured travel.
        mAnchorHeight = anchorHeight;
        if (anchorHeight > 0 && anchorHeight < mSlidableHeight) {
            mAnchorPoint = ((float) anchorHeight) / mSlidableHeight;
            if (mIndicateView != null) {
                mIndicateView.setAnchor(mAnchorPoint);
            }
        }
    }

    /**
     * 设置锚点的位置，范围 (0, 1]，默认为1.0
     *
     * @param anchorPoint 设置锚点的位置
     */
    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored. mNeedLayout makes the next layout place an anchored
        // sheet at the new point right away.
        if (anchorPoint <= 0 || Float.compare(anchorPoint, 1.0F) > 0) {
            return;
        }
        if (mIndicateView != null) {
            mIndicateView.setAnchor(anchorPoint);
        }
        mAnchorPoint = anchorPoint;
        mNeedLayout = true;
        requestLayout();
    }

    public void setAnimateWhenCreate(boolean animateWhenCreate) {
        mAnimateWhenCreate = animateWhenCreate;
    }

    public void setAnimateWhenExit(boolean animateWhenExit) {
        mAnimateWhenExit = animateWhenExit;
    }

    public void setCloseTempListener(CloseTempListener listener) {
    }

    /**
     * setCoverAlphaClip
     *
     * @param coverAlphaClip 是否使用 Clip 效果
     */
    public void setCoverAlphaClip(boolean coverAlphaClip) {
        mCoverAlphaClip = coverAlphaClip;
        if (mCoverAlphaView != null) {
            mCoverAlphaView.setCoverAlphaClip(coverAlphaClip);
        }
    }

    /**
     * setCoverAlphaColor
     *
     * @param color 蒙层背景色
     */
    public void setCoverAlphaColor(int color) {
        mCoverAlphaColor = color;
        if (mCoverAlphaView != null) {
            mCoverAlphaView.setCoverColor(color);
        }
    }

    /**
     * 设置阻尼系数，用于调整滑动时的阻尼反馈。
     *
     * @param dampingFactor 设置值如 0.2f ,0.5f等
     */
    public void setDampingFactor(float dampingFactor) {
        if (mViewDragHelper != null) {
            mViewDragHelper.damp = dampingFactor;
            mDampingFactor = dampingFactor;
        }
    }

    /**
     * A plain colour background is replaced, any other drawable is tinted with SRC_ATOP so its
     * shape stays and takes the colour, and a missing background becomes a colour drawable.
     */
    public void setDragViewBackgroundColor(int color) {
        if (mDragContentView == null) {
            return;
        }
        if (mDragContentView.getBackground() instanceof ColorDrawable) {
            mDragContentView.setBackgroundColor(color);
        } else if (mDragContentView.getBackground() != null) {
            mDragContentView.getBackground().setColorFilter(new BlendModeColorFilter(
                    color, BlendMode.SRC_ATOP));
        } else {
            mDragContentView.setBackground(new ColorDrawable(color));
        }
    }

    public void setEnableAnchor(boolean enableAnchor) {
        mEnableAnchor = enableAnchor;
    }

    /**
     * 启用多列布局
     *
     * @param enable 是否开启分栏模式
     */
    public void setEnableColumn(boolean enable) {
        mEnableColumn = enable;
    }

    public void setEnableKeyboardListen(boolean enableKeyboardListen) {
        mEnableKeyboardListen = enableKeyboardListen;
    }

    /**
     * 设置 Minibar 模式
     *
     * @param enableMinibar 是否开启 MINIBAR 模式
     */
    public void setEnableMinibar(boolean enableMinibar) {
        // Nothing happens when the value is unchanged; otherwise a HIDDEN or COLLAPSED state
        // switches to match.
        if (mEnableMinibar == enableMinibar) {
            return;
        }
        mEnableMinibar = enableMinibar;
        updateMinibarVisibility();
    }

    /**
     * setEnableSafeBottom
     *
     * @param safeBottom 是否显示底部 Padding
     */
    public void setEnableSafeBottom(boolean safeBottom) {
        // Adds or subtracts the safe bottom dimen as a delta, so turning it off removes exactly
        // what setDragContentPadding added.
        if (mEnableSafeBottom != safeBottom) {
            mEnableSafeBottom = safeBottom;
            float enableValue = getResources().getDimension(
                    R.dimen.hwbottomsheet_safe_padding_bottom);
            int bottom = (int) (safeBottom ? enableValue : -enableValue);

            if (mDragContentView == null) {
                if (mDragView != null) {
                    setDragContentView(mDragView);
                    mDragView.setPadding(mDragView.getPaddingLeft(), mDragView.getPaddingTop(),
                            mDragView.getPaddingRight(), mDragView.getPaddingBottom() + bottom);
                }
            } else {
                mDragContentView.setPadding(mDragContentView.getPaddingLeft(),
                        mDragContentView.getPaddingTop(), mDragContentView.getPaddingRight(),
                        mDragContentView.getPaddingBottom() + bottom);
            }
            requestLayout();
        }
    }

    /**
     * setEnableSafeHorizontal
     *
     * @param safeHorizontal Indicate if set the Safe Left and Right Padding
     */
    public void setEnableSafeHorizontal(boolean safeHorizontal) {
        // Adds or subtracts the left and right safe dimens as deltas, mirroring
        // setEnableSafeBottom.
        if (mEnableSafeHorizontal != safeHorizontal) {
            mEnableSafeHorizontal = safeHorizontal;
            float enableValue = getResources().getDimension(
                    R.dimen.hwbottomsheet_safe_padding_left);
            int left = (int) (safeHorizontal ? enableValue : -enableValue);
            enableValue = getResources().getDimension(R.dimen.hwbottomsheet_safe_padding_right);
            int right = (int) (mEnableSafeHorizontal ? enableValue : -enableValue);

            if (mDragContentView == null) {
                if (mDragView != null) {
                    setDragContentView(mDragView);
                    mDragView.setPadding(mDragView.getPaddingLeft() + left, mDragView.getPaddingTop(),
                            mDragView.getPaddingRight() + right, mDragView.getPaddingBottom());
                }
            } else {
                mDragContentView.setPadding(mDragContentView.getPaddingLeft() + left,
                        mDragContentView.getPaddingTop(), mDragContentView.getPaddingRight() + right,
                        mDragContentView.getPaddingBottom());
            }
            requestLayout();
        }
    }

    public void setEnableSlideClose(boolean enable) {
    }

    public void setEnableTouchOutside(boolean enableTouchOutside) {
        mEnableTouchOutside = enableTouchOutside;
    }

    public void setFixedMinibar(boolean fixedMinibar) {
        mFixedMinibar = fixedMinibar;
    }

    /**
     * the height gap between the top of the view and the highest position of the sheet
     *
     * @param newHeightGap the gap to keep above the sheet
     */
    public void setHeightGap(int newHeightGap) {
        // The new gap still passes through the floor in updateHeightGap, so a layout is requested
        // only if the stored value actually changed.
        int oldHeightGap = mHeightGap;
        updateHeightGap(newHeightGap);
        // 高度不相等时进行布局的刷新，减少重复的布局刷新
        if (mHeightGap != oldHeightGap) {
            requestLayout();
        }
    }

    /**
     * set indicator enable
     *
     * @param indicateEnabled enableIndicator
     */
    public void setIndicateEnable(boolean indicateEnabled) {
        // Recomputes the reserved indicator height: from the drawables when all ids are present,
        // otherwise the fixed dimen, or 0 when disabled.
        if (mIndicateEnabled != indicateEnabled) {
            mIndicateEnabled = indicateEnabled;
            if (hasAllDrawableIds()) {
                mIndicatorHeight = getMaxIndicatorHeight();
            } else {
                mIndicatorHeight = mIndicateEnabled ? (int) getResources().getDimension(
                        R.dimen.hwbottomsheet_indicate_height) : 0;
            }
            // 刷新视图
            requestLayout();
        }
    }

    /**
     * set indicator color
     *
     * @param color the indicator color you want to change
     */
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicateView != null) {
            mIndicateView.setColor(color);
        }
    }

    /**
     * setting the indicator yOffset
     *
     * @param indicatorMarginTop the offset to top
     */
    public void setIndicatorMarginTop(int indicatorMarginTop) {
        // The cast requires the indicator's parent to give it FrameLayout params; only the top
        // margin is kept and the other margins are zeroed.
        if (mIndicateView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicateView
                    .getLayoutParams();
            params.setMargins(0, indicatorMarginTop, 0, 0);
            mIndicateView.setLayoutParams(params);
        }
    }

    /**
     * Maps to setEnableMinibar(!isShrinkToBottom); mIsShrinkToBottom itself keeps the value read
     * from attributes.
     */
    public void setIsShrinkToBottom(boolean isShrinkToBottom) {
        setEnableMinibar(!isShrinkToBottom);
    }

    public void setKeyboardOutside(boolean keyboardOutside) {
        mKeyboardOutside = keyboardOutside;
    }

    /**
     * Sets the Main Content View
     *
     * @param mainContentView the main view which you want to place
     */
    public void setMainContentView(View mainContentView) {
        this.mMainContentView = mainContentView;
    }

    /**
     * 设置 minibar 是否自行显示指示器
     *
     * @param indicatorVisible 是否显示
     */
    public void setMiniBarIndicatorVisible(boolean indicatorVisible) {
        mMiniBarIndicatorVisible = indicatorVisible;
    }

    /**
     * Lets computeScroll retarget an expanding settle on each frame to the current expanded top.
     */
    public void setNeedUpdateHeightInAnimation(boolean needUpdateHeightInAnimation) {
        if (mViewDragHelper != null) {
            mViewDragHelper.needUpdateHeight = needUpdateHeightInAnimation;
        }
    }

    public void setRememberKeyboardState(boolean rememberKeyboardState) {
        mRememberKeyboardState = rememberKeyboardState;
    }

    /**
     * @param listener ScrollChildListener
     */
    public void setScrollChildListener(ScrollChildListener listener) {
    }

    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    /**
     * set the scroll view id and find ths scrollable View
     *
     * @param scrollableViewId view id
     */
    public void setScrollableViewId(int scrollableViewId) {
        mScrollableViewId = scrollableViewId;
        if (scrollableViewId != -1) {
            setScrollableView(findViewById(scrollableViewId));
        }
    }

    /**
     * the height of bottomSheet to show
     *
     * @param height the height of bottomSheet to show limit
     */
    public void setSheetHeight(int height) {
        updateSheetHeight(height);
        requestLayout();
    }

    /**
     * An animated, non-immediate transition with settle type 0.
     */
    public void setSheetState(SheetState state) {
        animateToState(state, false, 0);
    }

    public void setSheetWidthPercent(float sheetWidthPercent) {
        // Values outside (0, 1] are ignored and trigger no layout.
        if (Float.compare(sheetWidthPercent, 0.0F) > 0 && Float.compare(sheetWidthPercent, 1.0F) <= 0) {
            mSheetWidthPercent = sheetWidthPercent;
            requestLayout();
        }
    }

    public void setSlideVelocityListener(SlideVelocityListener listener) {
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setUseRoundCorner(boolean enable) {
        mUseRoundCorner = enable;
    }

    /**
     * 设置三态效果的过渡速度的阈值.
     *
     * @param threshold the threshold you want to set
     */
    public void setVelocityThreshold(int threshold) {
        mVelocityThreshold = threshold;
    }

    /**
     * Rounds half up for non-negative values: 13 dp at density 2.75 is (int)(35.75 + 0.5) = 36.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Keeps the state consistent with the minibar flag. Enabling the minibar turns HIDDEN into
     * COLLAPSED, clears the hide flag and shows the sheet; disabling it turns COLLAPSED into
     * HIDDEN and makes the sheet INVISIBLE. Other states are left alone.
     */
    public final void updateMinibarVisibility() {
        if (mEnableMinibar && mSheetState == SheetState.HIDDEN) {
            updateSheetState(SheetState.COLLAPSED);
            mHasAnimatedHide = false;
            if (mCoverShadowView != null) {
                mCoverShadowView.setAlpha(1.0F);
            }
            if (mSlidableView != null) {
                mSlidableView.setVisibility(View.VISIBLE);
                requestLayout();
            }
        } else if (!mEnableMinibar && mSheetState == SheetState.COLLAPSED) {
            updateSheetState(SheetState.HIDDEN);
            if (mSlidableView != null) {
                mSlidableView.setVisibility(View.INVISIBLE);
                requestLayout();
            }
        }
    }

    /**
     * Landscape needs the per-device landscape permission on top of mEnableAnchor; portrait and
     * other orientations need only mEnableAnchor.
     */
    public final boolean isAnchorEnabled() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isTablet) {
                return mEnableAnchor && mAllowAnchorLandscapeTablet;
            }
            return mEnableAnchor && mAllowAnchorLandscapePhone;
        }
        return mEnableAnchor;
    }

    /**
     * A fixed minibar counts only once its view has been found.
     */
    public final boolean isFixedMinibarShown() {
        return mFixedMinibar && mMiniBarView != null;
    }

    /**
     * A hidden sheet cannot be dragged, so touches pass to the content behind it.
     */
    public final boolean canDrag() {
        return isEnabled() && mTouchEnabled && mSlidableView != null && mSheetState != SheetState.HIDDEN;
    }

    /**
     * getSlideOffsetForY(getOffsetY(0)) is 0, so this settles to offset 0 with settle type 2.
     * Without a minibar that position is the bottom padding edge, and setting the hide flag makes
     * the shadow fade with the slide.
     */
    public final void hideSheet() {
        mHasAnimatedHide = true;
        settleTo(getSlideOffsetForY(getOffsetY(0.0F)), 2);
    }

    /**
     * Recreates the helper if needed, recomputes the display width and height limits, and
     * reapplies the minibar visibility rules.
     */
    public final void refreshLayoutHelper() {
        if (mLayoutHelper == null) {
            mLayoutHelper = new SheetLayoutHelper(mContext, -1);
        }
        mLayoutHelper.setLayoutType(4);
        mLayoutHelper.refresh(mContext, false);
        mDisplayHeight = mLayoutHelper.layoutResult.width;
        updateHeightLimits();
        updateMinibarVisibility();
    }

    /**
     * Uses the given configuration, or the activity's current one when it is null, and tests the
     * night bits of uiMode.
     */
    private boolean isDarkMode(Configuration configuration, PictorialSheetActivity activity) {
        int currentConfig = (configuration == null ? activity.getResources().getConfiguration() : configuration).uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentConfig == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True only when the system setting equals 1 and the global setting equals 3; both read as 0
     * when absent.
     */
    private boolean isSupportMEMC(Context context) {
        boolean memcOn = Settings.System.getInt(context.getContentResolver(), "hn_memc_switch", 0) == 1;
        int displayResolution = Settings.Global.getInt(context.getContentResolver(), "aps_display_resolution", 0);
        return memcOn && displayResolution == 3;
    }

    /**
     * Sends a binder transaction carrying the interface token to the service obtained reflectively
     * by name and reads one int from the reply, where 1 means on. The read happens in finally, so
     * after a failed lookup or transaction it reads an empty reply as 0 and returns false.
     */
    private boolean isMultiHdrStatusOn() {
        BlurLog.debug(TAG, this + " isMultiHdrStatusOn begin");
        boolean isHdrOn;
        int flagPwDualMemc = 7102;
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("android.ui.ISurfaceComposer");
            Object objectSurfaceFlinger = ReflectUtil.invoke(null, "getService",
                    new Class[]{String.class}, new Object[]{"SurfaceFlinger"}, "android.os.ServiceManager");
            if (objectSurfaceFlinger instanceof IBinder) {
                IBinder binder = (IBinder) objectSurfaceFlinger;
                if (!binder.transact(flagPwDualMemc, in, out, 0)) {
                    BlurLog.error(TAG, this + " isMultiHdrStatusOn error!", null);
                }
            } else {
                BlurLog.error(TAG, this + " getService error!", null);
            }
        } catch (RemoteException e) {
            BlurLog.error(TAG, this + " isMultiHdrStatusOn RemoteException on notify screen rotation animation end",
                    null);
        } finally {
            // The reply int is read on every path, including after a RemoteException.
            int isDualMemc = out.readInt();
            isHdrOn = (isDualMemc == 1);
            BlurLog.debug(TAG, this + " isMultiHdrStatusOn PWDualMEMC: " + isDualMemc);
            if (in != null) {
                in.recycle();
            }
            out.recycle();
        }
        return isHdrOn;
    }

    /**
     * ScrollChildListener
     */
    public interface ScrollChildListener {
    }

    /**
     * slide velocity listener
     */
    public interface SlideVelocityListener {
    }

    /**
     * close temp listener
     */
    public interface CloseTempListener {
    }

    /**
     * Tap behaviour, bracketed by instrumentation enter and exit calls. A collapsed sheet goes to
     * anchored when anchoring is allowed and to expanded otherwise. With state switching on, an
     * expanded sheet goes to anchored when allowed, else to collapsed with a minibar, else it
     * hides. Anchored sheets and sheets that cannot drag ignore taps.
     */
    @NBSInstrumented
    public final class ClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            BottomSheet sheet = BottomSheet.this;
            // canDrag already excludes HIDDEN, so a hidden sheet never reacts to a tap.
            if (sheet.isEnabled() && sheet.canDrag() && sheet.mSheetState != SheetState.ANCHORED) {
                if (sheet.mSheetState == SheetState.COLLAPSED && sheet.isAnchorEnabled()) {
                    sheet.setSheetState(SheetState.ANCHORED);
                } else if (sheet.mSheetState == SheetState.COLLAPSED && !sheet.isAnchorEnabled()) {
                    sheet.setSheetState(SheetState.EXPANDED);
                } else if (sheet.mEnableSheetStateSwitch) {
                    if (sheet.mSheetState == SheetState.EXPANDED && sheet.isAnchorEnabled()) {
                        sheet.setSheetState(SheetState.ANCHORED);
                    } else if (sheet.mEnableMinibar) {
                        sheet.setSheetState(SheetState.COLLAPSED);
                    } else {
                        sheet.hideSheet();
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Bridges the drag helper to the sheet: each new top becomes a slide offset, a state,
     * indicator updates, alphas and listener callbacks.
     */
    public final class DragCallback extends ViewDragHelper.Callback {
        /**
         * Called for drag moves and by computeScroll for every settle frame, so settles also pass
         * through DRAGGING. The state before the first move is remembered for onSaveInstanceState.
         */
        public final void onViewPositionChanged(int top) {
            BottomSheet sheet = BottomSheet.this;
            // Captured only on the first move, so the pre-drag state is not overwritten with
            // DRAGGING.
            if (sheet.mSheetState != SheetState.DRAGGING) {
                sheet.mSheetStateBeforeDrag = sheet.mSheetState;
            }
            sheet.updateSheetState(SheetState.DRAGGING);
            float offset = sheet.getSlideOffsetForY(top);
            sheet.mSlideOffset = offset;
            if (sheet.mIndicateEnabled && sheet.mHasCustomIndicator) {
                // Moving up (a smaller top) near full expansion (at least 0.98) shows the
                // middle-down transition, and between 0.02 and the anchor (or 0.5) shows
                // up-middle. Moving down between 0.5 and 0.98 shows down-middle, and at or below
                // 0.02 shows middle-up.
                if (top < sheet.lastTop) {
                    sheet.startIndicatorAnimation(offset >= INDICATE_DOWN_THRESHOLD,
                            offset >= INDICATE_UP_THRESHOLD && offset < (sheet.isAnchorEnabled()
                                    ? sheet.getAnchorPoint() : INDICATE_HALF_THRESHOLD),
                            sheet.mMiddleDownAnimDrawable, sheet.mUpMiddleAnimDrawable);
                } else {
                    sheet.startIndicatorAnimation(Float.compare(offset, INDICATE_DOWN_THRESHOLD) <= 0
                                    && sheet.mSlideOffset > INDICATE_HALF_THRESHOLD,
                            Float.compare(sheet.mSlideOffset, INDICATE_UP_THRESHOLD) <= 0,
                            sheet.mDownMiddleAnimDrawable, sheet.mMiddleUpAnimDrawable);
                }
                sheet.lastTop = top;
            }
            if (sheet.mIndicateView != null) {
                sheet.mIndicateView.setOffset(sheet.mSlideOffset);
            }
            // Content alpha is offset / anchor and exceeds 1 above the anchor; with anchor 0.5, an
            // offset of 0.25 gives 0.5. An anchor of 0 yields 0.
            float contentAlpha = Float.compare(sheet.mAnchorPoint, 0.0F) != 0
                    ? sheet.mSlideOffset / sheet.mAnchorPoint : 0.0F;
            // the minibar fades out over the first seventh of the drag range
            float miniBarFade = sheet.mSlideOffset * 7.0F;
            // The minibar fades seven times faster than the slide: offset 0.1 gives alpha 0.3, and
            // from about 0.143 upward it is 0 and the minibar goes GONE.
            sheet.updateViewAlpha(1.0F - (miniBarFade > 1.0F ? 1.0F : miniBarFade), contentAlpha);
            sheet.dispatchOnSlide(sheet.mSlidableView, true);
            sheet.invalidate();
        }
    }

    /**
     * Margin params plus a weight read from android:layout_weight; onMeasure scales a child's
     * available height by a weight strictly between 0 and 1.
     */
    public static final class BottomSheetLayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int[] WEIGHT_ATTRS = {android.R.attr.layout_weight};
        public float weight;

        /**
         * -1 in both directions is MATCH_PARENT.
         */
        public BottomSheetLayoutParams() {
            super(-1, -1);
            weight = 0.0F;
        }

        /**
         * weight keeps its field default of 0 here; generateLayoutParams reads it from the
         * attributes separately.
         */
        public BottomSheetLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BottomSheetLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public BottomSheetLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * add listener for Slide
     */
    public interface SlideListener {
        /**
         * while the slide view slide callback it
         *
         * @param slideView the slide view
         * @param slideOffset slide Offset
         */
        default void onSlide(View slideView, float slideOffset) {
        }

        /**
         * while the bottomSheet State changed callback it
         *
         * @param newState the new state
         */
        void onStateChanged(SheetState newState);
    }

    /**
     * Ordinal order matters, because an XML integer picks the initial state by ordinal: 0 is
     * EXPANDED and 1 is COLLAPSED, so reordering these constants changes what stored attributes
     * mean.
     */
    public enum SheetState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }
}
