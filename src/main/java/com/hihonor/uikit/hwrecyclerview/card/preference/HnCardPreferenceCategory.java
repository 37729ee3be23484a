/*
 * A preference category built on a context from ThemeUtil.wrap that reads the card attributes,
 * logs the card type and keeps a CardEffectPolicy in a final field. The constructor also creates a
 * Handler and an instrumented Runnable whose run method scans the child preferences by visibility.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.hihonor.magazine.R;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.BlurLog;
import unnamed.CardEffectPolicy;
import unnamed.CardStyleable;
import unnamed.ThemeUtil;

public class HnCardPreferenceCategory extends PreferenceCategory {
    private static final String TAG = "HnCardEffectPreferencePolicy";
    public final CardEffectPolicy effectPolicy;
    public HnCardPreferenceCategory(Context context, AttributeSet attributeSet) {
        super(ThemeUtil.wrap(context, R.attr.hnCardPreferenceCategoryStyle, R.style.Theme_Magic_HnCardPreferenceCategory), attributeSet, R.attr.hnCardPreferenceCategoryStyle);
        new Handler();
        new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            // Reads the policy field, then walks from the front to the first visible child and
            // from the back to the last one; with no visible child the indices end at
            // getPreferenceCount() and -1.
            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                HnCardPreferenceCategory category = HnCardPreferenceCategory.this;
                category.effectPolicy.getClass();
                int i = 0;
                while (i < category.getPreferenceCount() && !category.getPreference(i).isVisible()) {
                    i++;
                }
                for (int i2 = category.getPreferenceCount() - 1; i2 >= 0 && !category.getPreference(i2).isVisible(); i2--) {
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, CardStyleable.ATTRS, R.attr.hnCardPreferenceCategoryStyle, 0);
        // Unlike the other card preferences, a missing card type here reads as 1 rather than -1.
        int cardType = typedArray.getInt(0, 1);
        typedArray.getDimensionPixelSize(2, -1);
        typedArray.getDimensionPixelSize(1, -1);
        typedArray.recycle();
        CardEffectPolicy policy = new CardEffectPolicy();
        BlurLog.log(TAG,"card type = " + cardType);
        // The policy is assigned last, after logging; run reads it through the outer instance.
        effectPolicy = policy;
    }
}
