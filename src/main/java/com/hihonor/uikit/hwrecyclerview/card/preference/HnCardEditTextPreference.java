/*
 * An edit text preference created on a context from ThemeUtil.wrap with the edit text card style
 * attribute and theme; the constructor reads the card attributes and logs which card type was set.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.hihonor.magazine.R;

import unnamed.BlurLog;
import unnamed.CardStyleable;
import unnamed.ThemeUtil;

public class HnCardEditTextPreference extends EditTextPreference {
    private static final String TAG = "HnCardEffectPreferencePolicy";
    public HnCardEditTextPreference(Context context, AttributeSet attributeSet) {
        super(ThemeUtil.wrap(context, R.attr.hnCardEditTextPreferenceStyle, R.style.Theme_Magic_HnCardEditTextPreference), attributeSet, R.attr.hnCardEditTextPreferenceStyle);
        // Styled attributes come from the caller's context. An absent card type yields -1, and the
        // array is recycled before logging.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, CardStyleable.ATTRS, R.attr.hnCardEditTextPreferenceStyle, 0);
        int cardType = typedArray.getInt(0, -1);
        typedArray.getDimensionPixelSize(2, -1);
        typedArray.getDimensionPixelSize(1, -1);
        typedArray.recycle();
        BlurLog.log(TAG,"card type = " + cardType);
    }
}
