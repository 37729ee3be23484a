/*
 * Reads an integer layout type from the view's XML attributes once, at construction, and turns it
 * into vertical spacing for dialog content. getBlankPaddingTop and getBlankPaddingBottom switch on
 * that type and pick a dimension resource. They choose a smaller variant when isShortDisplay
 * reports that the screen height in pixels is below a configured threshold. A type with no
 * matching case returns -1, which callers can tell apart from a real padding.
 */
package com.hihonor.uikit.hwdialogpattern.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.hihonor.magazine.R;

import unnamed.DialogStyleable;

/**
 * classname HnDialogLayout
 * En:HnDialogLayout is designed for the spaces above and below the view
 * Zh:HnDialogLayout主要用来实现头部和底部的留空
 *
 */
public class HnDialogLayout extends FrameLayout {
    /**
     * Read from the first entry of the styleable array, 0 when unset; 0 matches no case in either
     * padding method, so both then return -1.
     */
    public int layoutType;

    public HnDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray a = context.obtainStyledAttributes(attrs, DialogStyleable.hnDialogLayoutAttrs);
        layoutType = a.getInteger(0, 0);
        a.recycle();
    }

    public final boolean isShortDisplay() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // Compares the whole display height from DisplayMetrics, not this view's height, against a
        // dimension converted to pixels, so the result depends on the screen and its density, not
        // on the layout.
        int shortDisplayHeight = getResources().getDimensionPixelSize(
                R.dimen.hwdialogpattern_short_display_height);

        if (height < shortDisplayHeight) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * En:Get the blank area between view and button
     * Zh:获取弹窗中选项视图与底部按钮之间的留白，用于与底部按钮的间距
     *
     */
    public int getBlankPaddingBottom() {
        Resources res = getResources();
        // Types 1 to 3 and type 4 give the same values here as in getBlankPaddingTop, while types
        // 8 to 10 have no bottom case and fall through to -1.
        switch (layoutType) {
            case 1:
            case 2:
            case 3:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(
                            R.dimen.hwdialogpattern_short_title_vertical_padding);
                }
                return res.getDimensionPixelOffset(
                        R.dimen.hwdialogpattern_title_padding_top);
            case 12:
                // Type 12 adds the element spacing to the spacer height and ignores display size;
                // for example, a 16 px spacer plus 8 px spacing gives 24 px.
                return res.getDimensionPixelOffset(
                        R.dimen.hwdialogpattern_textspacernobuttons_height) +
                        res.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
            case 4:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(
                            R.dimen.hwdialogpattern_short_title_vertical_padding);
                }
                return res.getDimensionPixelOffset(
                        R.dimen.hwdialogpattern_title_padding_top_larger);
            default:
                return -1;
        }
    }

    /**
     * En:Get the blank area between title and view
     * Zh:获取弹窗中标题视图与选项视图之间的留白，用于与标题的间距
     *
     */
    public int getBlankPaddingTop() {
        Resources res = getResources();
        switch (layoutType) {
            case 8:
            case 9:
            case 10:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(R.dimen.hwdialogpattern_short_space);
                }
                return res.getDimensionPixelOffset(R.dimen.hwdialogpattern_content_padding_top);
            // Type 12 is the type 8 to 10 value plus the same element spacing that the bottom case
            // adds, on both short and normal displays.
            case 12:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(
                            R.dimen.hwdialogpattern_short_space) +
                            res.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
                }
                return res.getDimensionPixelOffset(R.dimen.hwdialogpattern_content_padding_top) +
                        res.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle);
            case 1:
            case 2:
            case 3:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(
                            R.dimen.hwdialogpattern_short_title_vertical_padding);
                }
                return res.getDimensionPixelOffset(
                        R.dimen.hwdialogpattern_title_padding_top);
            case 4:
                if (isShortDisplay()) {
                    return res.getDimensionPixelOffset(
                            R.dimen.hwdialogpattern_short_title_vertical_padding);
                }
                return res.getDimensionPixelOffset(R.dimen.hwdialogpattern_title_padding_top_larger);
            default:
                return -1;
        }
    }
}
