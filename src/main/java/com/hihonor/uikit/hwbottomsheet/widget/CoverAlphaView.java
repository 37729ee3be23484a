/*
 * Holds the state for a mask over the content behind a bottom sheet: a clip path, sheet and cover
 * rectangles, a corner radius and a mask colour. Its setters only store values, and none of its
 * methods reads them.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.magazine.R;

/**
 * 覆盖遮罩类
 */
public class CoverAlphaView extends View {
    public final Path clipPath = new Path();

    public BottomSheet bottomSheet;

    public boolean coverAlphaClip = true;

    public boolean nightBlur = false;

    /**
     * When true, the cover spans the screen and is not clipped to the sheet's top.
     */
    public boolean useScreenSize = false;

    public final RectF sheetRect = new RectF();

    public final RectF coverRect = new RectF();

    /**
     * Resolved once in pixels during construction, from the same drag-view radius dimension that
     * DragOuterLayoutView reads.
     */
    public final int dragViewRadius = getResources()
            .getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);

    public int coverColor = getResources().getColor(R.color.magic_mask_thin);

    public CoverAlphaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setBottomSheet(BottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
    }

    public void setNightBlur(boolean nightBlur) {
        this.nightBlur = nightBlur;
    }

    /**
     * The argument replaces the whole stored colour value, not only its alpha channel.
     */
    public void setCoverColor(int alpha) {
        this.coverColor = alpha;
    }

    public String getHonorWidgetName() {
        return CoverAlphaView.class.getName();
    }
}
