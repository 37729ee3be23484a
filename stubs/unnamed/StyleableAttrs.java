/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the top
 * pattern's attribute, its style type, and the bottom sheet's attributes. */
package unnamed;

import com.hihonor.magazine.R;

public final class StyleableAttrs {
    public static final int[] PATTERN_STYLEABLE = {R.attr.hnBlurPatternStyleType};

    /** The bottom sheet's attributes, by the index BottomSheet reads each at. */
    public static final int[] BOTTOM_SHEET_STYLEABLE = {
            R.attr.hwbs00AdjustNavigationHeight, R.attr.hwbs01AllowAnchorLandscapePhone, R.attr.hwbs02AllowAnchorLandscapeTablet,
            R.attr.hwbs03AnchorHeight, R.attr.hwbs04AnchorPoint, R.attr.hwbs05CoverAlphaClip,
            R.attr.hwbs06CoverAlphaColor, R.attr.hwbs07DampingFactor, R.attr.hwbs08UseStatusBarGap,
            R.attr.hwbs09UseLargeGap, R.attr.hwbs10DragContentView, R.attr.hwbs11DragView,
            R.attr.hwbs12DragViewBackgroundColor, R.attr.hwbs13EnableAnchor, R.attr.hwbs14EnableColumn,
            R.attr.hwbs15EnableKeyboardListen, R.attr.hwbs16UseLayerType, R.attr.hwbs17UseDefaultHeight,
            R.attr.hwbs18EnableMinibar, R.attr.hwbs19MiniBarClickable, R.attr.hwbs20TouchOutsideCollapse,
            R.attr.hwbs21EnableSafeBottom, R.attr.hwbs22EnableSafeHorizontal, R.attr.hwbs23UseBlur,
            R.attr.hwbs24EnableTouchOutside, R.attr.hwbs25FixedMinibar, R.attr.hwbs26HeightGap,
            R.attr.hwbs27EnableSheetStateSwitch, R.attr.hwbs28IndicatorDown, R.attr.hwbs29DownMiddleAnim,
            R.attr.hwbs30IndicateEnabled, R.attr.hwbs31IndicatorMiddle, R.attr.hwbs32MiddleDownAnim,
            R.attr.hwbs33MiddleUpAnim, R.attr.hwbs34IndicatorUp, R.attr.hwbs35UpMiddleAnim,
            R.attr.hwbs36IndicatorColor, R.attr.hwbs37SheetState, R.attr.hwbs38MainContentView,
            R.attr.hwbs39MiniBarView, R.attr.hwbs40MiniBarIndicatorVisible, R.attr.hwbs41ScrollableView,
            R.attr.hwbs42SheetHeight, R.attr.hwbs43SheetScale, R.attr.hwbs44FullHeight,
            R.attr.hwbs45ShrinkToBottom, R.attr.hwbs46UseScreenHeightGap};

    private StyleableAttrs() {
    }
}
