/*
 * A list preference on a context from ThemeUtil.wrap with the list card style attribute and theme;
 * building it reads the card attributes and logs the card type.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.hihonor.magazine.R;

import unnamed.BlurLog;
import unnamed.CardStyleable;
import unnamed.ThemeUtil;

public class HnCardListPreference extends ListPreference {
    private static final String TAG = "HnCardEffectPreferencePolicy";
    public HnCardListPreference(Context context, AttributeSet attributeSet) {
        super(ThemeUtil.wrap(context, R.attr.hnCardListPreferenceStyle, R.style.Theme_Magic_HnCardListPreference), attributeSet, R.attr.hnCardListPreferenceStyle);
        // The card attributes are resolved against the unwrapped context. When no card type is
        // given the value is -1, and recycling happens before the log line.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, CardStyleable.ATTRS, R.attr.hnCardListPreferenceStyle, 0);
        int cardType = typedArray.getInt(0, -1);
        typedArray.getDimensionPixelSize(2, -1);
        typedArray.getDimensionPixelSize(1, -1);
        typedArray.recycle();
        BlurLog.log(TAG,"card type = " + cardType);
    }
}
