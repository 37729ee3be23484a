/* Stand-in for the Honor UI kit's HwSearchView (outside SDK, not served): the plain SearchView that it extends, so that layouts and code using it inflate and run. */
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SearchView;
import android.view.View;
import android.widget.TextView;

public class HwSearchView extends SearchView {
    public HwSearchView(Context context) {
        super(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int focusMode;

    public void setFocusMode(int mode) {
        this.focusMode = mode;
    }

    /** Cursor colour of the query field, kept for callers; the plain field draws its default cursor. */
    public void setTextCursorColor(int color) {
        View field = findViewById(androidx.appcompat.R.id.search_src_text);
        if (field instanceof TextView) {
            ((TextView) field).setHighlightColor(color);
        }
    }

    /** Sets the query text without submitting it. */
    public void s(CharSequence query) {
        setQuery(query, false);
    }

    /** The query field of the search view. */
    public static class HwSearchAutoComplete extends SearchView.SearchAutoComplete {
        public HwSearchAutoComplete(Context context) {
            super(context);
        }

        public HwSearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
