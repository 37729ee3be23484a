/*
 * Keeps a view's background tint in step with three sources: an internal tint list derived from
 * the background resource, the tint set on the view through the platform background-tint API, and
 * a tint set through setSupportBackgroundTintList or Mode. loadFromAttributes and
 * setBackgroundResource look up a tint list for the resource id in the shared DrawableTintManager
 * cache and store it as the internal tint. Every setter then calls applySupportBackgroundTint,
 * which picks one source and applies it to the current background drawable using the view's
 * drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class BackgroundTintHelper {
    /**
     * Internal tint taken from the background resource; null when that resource has no tint list.
     */
    public TintData backgroundTintInfo;
    /**
     * Tint from the support setters; once created it is never cleared, and from then on the
     * internal tint is no longer applied.
     */
    public TintData tintInfo;
    /**
     * Scratch holder reused by applySupportBackgroundTint to collect the view's own tint without
     * allocating on every call.
     */
    public TintData tmpTintInfo;
    /**
     * -1 means no background resource is known.
     */
    public int backgroundResId = -1;
    public final View view;
    public final DrawableTintManager tintManager;

    public BackgroundTintHelper(View view) {
        this.view = view;
        tintManager = DrawableTintManager.get();
    }

    /**
     * The view's own tint is only consulted when an internal tint exists; failing that, the
     * support tint is used, then the internal tint. Without a background drawable nothing happens.
     */
    public final void applySupportBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if (backgroundTintInfo != null) {
                // A tint set on the view itself takes precedence over the internal one.
                if (tmpTintInfo == null) {
                    tmpTintInfo = new TintData();
                }
                TintData tintInfo2 = this.tmpTintInfo;
                // Cleared first so a tint read on an earlier call cannot carry into this one.
                tintInfo2.tintList = null;
                tintInfo2.hasTintList = false;
                tintInfo2.tintMode = null;
                tintInfo2.hasTintMode = false;
                ColorStateList backgroundTintList = ViewSupport.TintApi.getBackgroundTintList(view);
                if (backgroundTintList != null) {
                    tintInfo2.hasTintList = true;
                    tintInfo2.tintList = backgroundTintList;
                }
                PorterDuff.Mode backgroundTintMode = ViewSupport.TintApi.getBackgroundTintMode(view);
                if (backgroundTintMode != null) {
                    tintInfo2.hasTintMode = true;
                    tintInfo2.tintMode = backgroundTintMode;
                }
                if (tintInfo2.hasTintList || tintInfo2.hasTintMode) {
                    DrawableTintManager.applyDrawableTint(background, tintInfo2, view.getDrawableState());
                    return;
                }
            }
            TintData tintInfo = this.tintInfo;
            if (tintInfo != null) {
                DrawableTintManager.applyDrawableTint(background, tintInfo, view.getDrawableState());
            } else {
                TintData internalTint = this.backgroundTintInfo;
                if (internalTint != null) {
                    DrawableTintManager.applyDrawableTint(background, internalTint, view.getDrawableState());
                }
            }
        }
    }

    /**
     * Returns only the support tint, not the internal or view-level one; null until a support
     * setter has run.
     */
    public final ColorStateList getSupportBackgroundTintList() {
        TintData tintInfo = this.tintInfo;
        return tintInfo != null ? tintInfo.tintList : null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        TintData tintInfo = this.tintInfo;
        return tintInfo != null ? tintInfo.tintMode : null;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = this.view;
        Context context = view.getContext();
        int[] iArr = ViewStyleable.attrs;
        // Indices 0, 1 and 2 of this styleable are read below as the background resource, the tint
        // list and the tint mode.
        StyledAttributes styledAttributes = StyledAttributes.obtain(context, attrs, iArr, defStyleAttr);
        TypedArray typedArray = styledAttributes.typedArray;
        View view2 = this.view;
        Context context1 = view2.getContext();
        ViewSupport.AttributeApi.saveAttributeDataForStyleable(view2, context1, iArr, attrs, styledAttributes.typedArray, defStyleAttr, 0);
        try {
            if (typedArray.hasValue(0)) {
                this.backgroundResId = typedArray.getResourceId(0, -1);
                DrawableTintManager tintManager = this.tintManager;
                Context context2 = view.getContext();
                int resId = this.backgroundResId;
                ColorStateList colorStateList;
                // The cache lookup holds the shared manager's lock, so lookups from different
                // views are serialised.
                synchronized (tintManager) {
                    colorStateList = tintManager.cache.getTintList(resId, context2);
                }
                if (colorStateList != null) {
                    setInternalBackgroundTint(colorStateList);
                }
            }
            if (typedArray.hasValue(1)) {
                ViewSupport.TintApi.setBackgroundTintList(view, styledAttributes.getColorStateList(1));
            }
            if (typedArray.hasValue(2)) {
                // A missing mode is read as -1 and parsed with a null fallback.
                ViewSupport.TintApi.setBackgroundTintMode(view, PorterDuffHelper.parseMode(typedArray.getInt(2, -1), null));
            }
        } finally {
            // Recycled in finally, so the typed array is released even if a lookup throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Forgets the resource and drops the internal tint; any support tint stays in place.
     */
    public final void reset() {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        DrawableTintManager tintManager = this.tintManager;
        ColorStateList colorStateList;
        // Unlike loadFromAttributes, this path tolerates a null manager, in which case the
        // internal tint is cleared.
        if (tintManager != null) {
            Context context = view.getContext();
            synchronized (tintManager) {
                colorStateList = tintManager.cache.getTintList(resId, context);
            }
        } else {
            colorStateList = null;
        }
        setInternalBackgroundTint(colorStateList);
        applySupportBackgroundTint();
    }

    /**
     * A null tint discards the whole internal holder rather than emptying it, which also turns off
     * the view-level check in applySupportBackgroundTint.
     */
    public final void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (backgroundTintInfo == null) {
                backgroundTintInfo = new TintData();
            }
            TintData tintInfo2 = this.backgroundTintInfo;
            tintInfo2.tintList = tint;
            tintInfo2.hasTintList = true;
        } else {
            this.backgroundTintInfo = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Creates the support holder on first use and reapplies at once.
     */
    public final void setSupportBackgroundTintList(ColorStateList tint) {
        if (tintInfo == null) {
            tintInfo = new TintData();
        }
        TintData tintInfo2 = this.tintInfo;
        tintInfo2.tintList = tint;
        tintInfo2.hasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * Sets only the mode; any tint list already stored is kept.
     */
    public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new TintData();
        }
        TintData tintInfo2 = this.tintInfo;
        tintInfo2.tintMode = tintMode;
        tintInfo2.hasTintMode = true;
        applySupportBackgroundTint();
    }
}
