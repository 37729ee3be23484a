package com.dorbebex.pictorial.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorbebex.pictorial.entities.PictorialItemInfo;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwbottomsheet.widget.BottomSheet;

import unnamed.ViewClickDispatcher;
import unnamed.ViewClickListener;

/**
 * A picture's menu in a bottom sheet: "lock screen" (ViewClickDispatcher 16) and "settings"
 * (ViewClickListener 14) hand the picture back as the result and collapse the sheet; the screen ends
 * once the sheet is collapsed or hidden.
 */
public class PictorialSheetActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /** The picture the menu is for (a PictorialItemInfo). */
    public static final String EXTRA_PICTORIAL_ITEM = "pictorialItem";

    public PictorialItemInfo pictorialItem;
    public BottomSheet bottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictorial_sheet);
        pictorialItem = getIntent().getParcelableExtra(EXTRA_PICTORIAL_ITEM);
        bottomSheet = findViewById(R.id.pictorial_sheet);
        bottomSheet.addBlurEffect(this, getWindow().getAttributes(), getWindow(), getResources().getConfiguration());
        synchronized (bottomSheet.mSlideListeners) {
            bottomSheet.mSlideListeners.add(new SheetClosedListener());
        }
        findViewById(R.id.pictorial_sheet_locked).setOnClickListener(new ViewClickDispatcher(16, this));
        findViewById(R.id.pictorial_sheet_setting).setOnClickListener(new ViewClickListener(14, this));
    }

    public void collapseBottomSheet() {
        bottomSheet.setSheetState(BottomSheet.SheetState.COLLAPSED);
    }

    /** Ends the screen once the sheet is down. */
    private final class SheetClosedListener implements BottomSheet.SlideListener {
        @Override
        public void onStateChanged(BottomSheet.SheetState newState) {
            if (newState == BottomSheet.SheetState.COLLAPSED || newState == BottomSheet.SheetState.HIDDEN) {
                finish();
            }
        }
    }
}
