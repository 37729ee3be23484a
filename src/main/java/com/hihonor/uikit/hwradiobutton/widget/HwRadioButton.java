/*
 * Shrinks a radio button's label during measurement so it fits the available width or the maximum
 * line count, and swaps the font family when the checked state changes. The constructor reads
 * style attributes into fields and builds one AutoSizer that holds the starting text size, the
 * shrink bounds, the line mode and a back reference to this view. Each onMeasure pass reuses that
 * object's paint and layout as scratch state, sets the chosen size and minimum height on the view,
 * and then lets the platform measure. setText requests a new layout so that new text is sized
 * again.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hihonor.magazine.R;

import unnamed.AutoSizer;
import unnamed.HwRadioButtonStyleable;
import unnamed.ThemeUtil;

public class HwRadioButton extends RadioButton {
    public final String checkedFontFamily;

    public final AutoSizer autoSizer;

    public final String uncheckedFontFamily;

    /**
     * Minimum heights that onMeasure applies for one wrapped line or for several; a value of zero
     * or less turns that rule off.
     */
    public final int multiLineMinHeight;

    public final int singleLineMinHeight;

    /**
     * True when attribute 3 is 1 or absent, because the default passed is 1.
     */
    public final boolean multiLine;

    public float autoSizeStepGranularity;

    /**
     * This value and the step must both be positive before onMeasure or setText does any sizing.
     */
    public float minAutoSizeTextSize;

    public HwRadioButton(Context context, AttributeSet attrs) {
        super(ThemeUtil.wrap(context, R.attr.hwRadioButtonStyle, R.style.Theme_Magic_HwRadioButton), attrs, R.attr.hwRadioButtonStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, HwRadioButtonStyleable.ATTRS, R.attr.hwRadioButtonStyle, R.style.Widget_Magic_HwRadioButton);

        // Indices are positions in HwRadioButtonStyleable.ATTRS, dimensions come back in pixels,
        // and 0 marks an unset value.
        minAutoSizeTextSize = a.getDimension(1, 0.0F);
        autoSizeStepGranularity = a.getDimension(2, 0.0F);
        multiLineMinHeight = (int) a.getDimension(5, 0.0F);
        singleLineMinHeight = (int) a.getDimension(6, 0.0F);
        uncheckedFontFamily = a.getString(0);
        checkedFontFamily = a.getString(4);
        multiLine = (a.getInt(3, 1) == 1);
        a.recycle();
        // With neither bound in the style, take the TextView's own auto-size values and switch its
        // built-in auto-sizing off (type 0), so the two do not both resize the text. If only one
        // bound is zero there is no fallback, and sizing stays off.
        if ((minAutoSizeTextSize == 0.0F) && (autoSizeStepGranularity == 0.0F)) {
            minAutoSizeTextSize = getAutoSizeMinTextSize();
            autoSizeStepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(0);
        }
        // The size at construction is the start of every shrink; the shown code never updates it,
        // so shorter new text can grow back up to this size.
        float textSize = getTextSize();
        float minTextSize = minAutoSizeTextSize;
        float stepGranularity = autoSizeStepGranularity;
        boolean multiLineMode = multiLine;
        AutoSizer sizer = new AutoSizer();
        sizer.textSize = textSize;
        sizer.minTextSize = minTextSize;
        sizer.stepGranularity = stepGranularity;
        sizer.multiLine = multiLineMode;
        TextView view = this;
        sizer.textView = view;
        autoSizer = sizer;
        autoSizer.singleLineMinHeight = singleLineMinHeight;
        autoSizer.multiLineMinHeight = multiLineMinHeight;
    }

    /**
     * Uses the class literal, so a subclass still returns this class's fully qualified name.
     */
    public String getHonorWidgetName() {
        return HwRadioButton.class.getName();
    }

    /**
     * Limits the measure sizes by the view's max width and max height, where -1 means no limit.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        AutoSizer sizer = autoSizer;
        TextView textView = sizer.textView;
        int maxWidth = textView.getMaxWidth();
        int maxHeight = textView.getMaxHeight();
        if (maxWidth != -1 && maxWidth < widthSize) {
            widthSize = maxWidth;
        }
        if (maxHeight != -1 && maxHeight < heightSize) {
            heightSize = maxHeight;
        }
        // Total padding includes the button drawable, so this is the width left for the text; when
        // it is negative all sizing is skipped.
        int availableWidth = widthSize - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
        if (availableWidth >= 0) {
            // The paint is created once and reused, but it is refreshed from the view's paint on
            // each pass so the typeface and flags match.
            if (sizer.paint == null) {
                sizer.paint = new TextPaint();
            }
            sizer.paint.set(textView.getPaint());
            boolean multiLineMode = sizer.multiLine;
            // Sizing runs only when both bounds are positive, and in multi-line mode only when a
            // max line count is set; Integer.MAX_VALUE means unlimited.
            if ((!multiLineMode || textView.getMaxLines() != Integer.MAX_VALUE) && sizer.minTextSize > 0.0F && sizer.stepGranularity > 0.0F) {
                CharSequence text = textView.getText();
                TransformationMethod transformation = textView.getTransformationMethod();
                if (transformation != null) {
                    // Width is measured on the transformed text, while the wrap test below builds
                    // its layout from the raw text.
                    text = transformation.getTransformation(text, textView);
                }
                // Every pass restarts from the original size, not from the size an earlier pass
                // chose.
                sizer.paint.setTextSize(sizer.textSize);
                float currentSize = sizer.textSize;
                float measuredWidth = sizer.paint.measureText(text.toString());
                // Shrink the text step by step until it fits the line limit or the width
                while (true) {
                    // Wrapped case: lay the text out at the available width and step down until it
                    // fits maxLines or reaches the minimum. Example: start 16px, minimum 12, step
                    // 1, maxLines 2; the text wraps to 3 lines at 16 and at 15 and to 2 lines at
                    // 14, so the loop stops at 14.
                    if (multiLineMode && textView.getMaxLines() != 1) {
                        CharSequence rawText = textView.getText();
                        StaticLayout.Builder builder;
                        int wrappedLines;
                        if (rawText == null) {
                            wrappedLines = 0;
                        } else {
                            builder = StaticLayout.Builder.obtain(rawText, 0, rawText.length(), sizer.paint, availableWidth);
                            StaticLayout probe = builder.build();
                            wrappedLines = probe.getLineCount();
                        }
                        if (wrappedLines <= textView.getMaxLines() || currentSize <= sizer.minTextSize) {
                            break;
                        }
                        currentSize -= sizer.stepGranularity;
                        sizer.paint.setTextSize(currentSize);
                        measuredWidth = sizer.paint.measureText(text.toString());
                        continue;
                    }
                    // Single-line case: with 200px available and text measuring 240px at 16px, the
                    // size drops by one step per pass until the width fits or the minimum is
                    // reached.
                    if (measuredWidth <= availableWidth || currentSize <= sizer.minTextSize) {
                        break;
                    }
                    currentSize -= sizer.stepGranularity;
                    sizer.paint.setTextSize(currentSize);
                    measuredWidth = sizer.paint.measureText(text.toString());
                }
                // A step can overshoot the minimum: start 16, minimum 12.5 and step 1 stop at 12,
                // which is raised back to 12.5.
                if (currentSize < sizer.minTextSize) {
                    currentSize = sizer.minTextSize;
                }
                sizer.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                // Height mode 0 is UNSPECIFIED, so the height rules below run only when the parent
                // limits the height and more than one line is allowed.
                if (heightMode != 0) {
                    int maxLines = sizer.textView.getMaxLines();
                    if (maxLines > 1) {
                        int layoutWidth = widthSize - sizer.textView.getTotalPaddingLeft() - sizer.textView.getTotalPaddingRight();
                        int availableHeight = heightSize - sizer.textView.getExtendedPaddingBottom() - sizer.textView.getExtendedPaddingTop();
                        // With no vertical room, fall back to the platform measure and return.
                        if (availableHeight <= 0) {
                            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                            return;
                        }
                        // A fresh layout at the scratch paint's size and the view's line spacing
                        // gives the height and the line count.
                        sizer.layout = new StaticLayout(sizer.textView.getText(), sizer.paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, sizer.textView.getLineSpacingMultiplier(), sizer.textView.getLineSpacingExtra(), false);
                        int lineCount = sizer.layout.getLineCount();
                        // Text that is too tall and is at most one line over the limit loses a
                        // line; for example, 3 lines with maxLines 3 becomes maxLines 2. The new
                        // limit stays on the view for later passes.
                        if (sizer.layout.getHeight() > availableHeight && lineCount > 1 && lineCount <= maxLines + 1) {
                            sizer.textView.setMaxLines(lineCount - 1);
                        }
                        // One line uses the single-line minimum and more than one line uses the
                        // multi-line minimum; each is capped by the available height.
                        if (lineCount <= 1 && sizer.singleLineMinHeight > 0) {
                            sizer.textView.setMinHeight(availableHeight <= sizer.singleLineMinHeight ? availableHeight : sizer.singleLineMinHeight);
                        }
                        if (lineCount > 1 && sizer.multiLineMinHeight > 0) {
                            sizer.textView.setMinHeight(availableHeight > sizer.multiLineMinHeight ? sizer.multiLineMinHeight : availableHeight);
                        }
                    }
                }
            }
        }
        // Every path that does not return early ends with the platform measure, using the original
        // specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Fonts switch only when both families are set; style 0 is Typeface.NORMAL, and a new Typeface
     * is created on each call.
     */
    @Override
    public void setChecked(boolean checked) {
        String checkedFamily = this.checkedFontFamily;
        String uncheckedFamily = this.uncheckedFontFamily;
        if (checkedFamily != null && uncheckedFamily != null) {
            if (checked) {
                setTypeface(Typeface.create(checkedFamily, 0));
            } else {
                setTypeface(Typeface.create(uncheckedFamily, 0));
            }
            super.setChecked(checked);
        } else {
            super.setChecked(checked);
        }
    }

    /**
     * While the TextView constructor runs these fields are still 0, so text set at that point does
     * not request a layout.
     */
    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if ((this.minAutoSizeTextSize > 0.0F) && (this.autoSizeStepGranularity > 0.0F)) {
            requestLayout();
        }
    }
}
