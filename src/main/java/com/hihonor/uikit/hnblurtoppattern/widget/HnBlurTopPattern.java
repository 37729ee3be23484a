/*
 * RelativeLayout that locates its blur search view, sub tab and toolbar children and can inflate a
 * chosen search layout into a stub. The constructor reads the pattern style from themed
 * attributes. findViews() resolves children by id and runs again after inflation finishes, after a
 * non-null mask layout is set, and after setSearchView() inflates, so mSearchView and
 * mSearchViewContainer follow the current hierarchy. Click, focus and configuration handling only
 * write debug logs.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hihonor.magazine.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Method;

import unnamed.BlurPatternHost;
import unnamed.LogUtils;
import unnamed.ThemeUtil;
import unnamed.ReflectionHolder;
import unnamed.StyleableAttrs;

/**
 * Blur top pattern layout that hosts the search view, sub tab and toolbar.
 */
public class HnBlurTopPattern extends RelativeLayout implements BlurPatternHost {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set by findViews(); stays null until a view with the blur_hwsearchview id is in the
     * hierarchy.
     */
    public View mSearchView;

    /**
     * Stub used by setSearchView(); making it visible replaces it in the hierarchy, so the
     * following findViews() may set this to null.
     */
    public ViewStub mSearchViewContainer;

    /**
     * First attribute of PATTERN_STYLEABLE, or 0x80000000 (Integer.MIN_VALUE) when unset, which
     * matches none of the styles findViews() tests.
     */
    public int mPatternStyle;

    public HnBlurTopPattern(Context context, AttributeSet attrs) {
        super(context, attrs, com.hihonor.magazine.R.attr.hnBlurBasePatternStyle);
        new FocusChangeListener(this);
        new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Method method = ReflectionHolder.method;
                LogUtils.debug("HnBlurTopPattern", "onClick: mSearchView is null or mIsCeilingAnimEnable=false");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                Method method = ReflectionHolder.method;
                LogUtils.debug("HnBlurTopPattern", "onClick: mSearchView is null or mIsCeilingAnimEnable=false");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        TypedArray attributes = ThemeUtil.wrap(context,
                com.hihonor.magazine.R.attr.hnBlurBasePatternStyle, com.hihonor.magazine.R.style.Theme_Magic_HnBlurBasePattern).
            obtainStyledAttributes(attrs, StyleableAttrs.PATTERN_STYLEABLE);
        // Example: a style value of 8 makes findViews() also look up the sub tab header.
        mPatternStyle = attributes.getInteger(0, 0x80000000);
        attributes.recycle();
    }

    public final void findViews() {
        ImageView searchBackImg = findViewById(com.hihonor.magazine.R.id.blur_search_back_img);
        findViewById(com.hihonor.magazine.R.id.blur_hwsubtab);
        mSearchViewContainer = findViewById(com.hihonor.magazine.R.id.blur_hwsearchview_placeholder);
        mSearchView = findViewById(com.hihonor.magazine.R.id.blur_hwsearchview);
        findViewById(com.hihonor.magazine.R.id.blur_toolbar);
        // pattern styles 7 to 9 look up the sub tab header
        if (mPatternStyle == 7 || mPatternStyle == 8 || mPatternStyle == 9) {
            findViewById(com.hihonor.magazine.R.id.blur_hwsubtab_header);
        }
        Method method = ReflectionHolder.method;
        LogUtils.debug("HnBlurTopPattern", "mIsCeilingAnimEnable =false");
    }

    @Override
    public View getSearchView() {
        return mSearchView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String logMsg =
            "onConfigurationChanged: mSearchView=" + mSearchView + ", mSearchAnimation=null";
        Method method = ReflectionHolder.method;
        LogUtils.debug("HnBlurTopPattern", logMsg);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so this is the first point at which
        // findViews() can resolve them.
        findViews();
    }

    @Override
    public void setMaskLayout(View maskLayout) {
        // A null mask is ignored; any other mask is not stored and only triggers a fresh child
        // lookup.
        if (maskLayout == null) {
            return;
        }
        findViews();
    }

    @Override
    public void setSearchView(int layoutId) {
        if (mSearchViewContainer == null) {
            Method method = ReflectionHolder.method;
            LogUtils.debug("HnBlurTopPattern", "setSearchView: mSearchViewContainer is null");
            return;
        }
        // The resource must be set before VISIBLE, since making a ViewStub visible inflates
        // whatever layout it holds at that moment.
        mSearchViewContainer.setLayoutResource(layoutId);
        mSearchViewContainer.setVisibility(VISIBLE);
        requestLayout();
        // Re-resolve children so mSearchView points at the view from the newly inflated layout.
        findViews();
    }

}
