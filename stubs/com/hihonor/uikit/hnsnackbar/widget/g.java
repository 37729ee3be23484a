/* Stand-in for the Honor UI kit's HnSnackBar (outside SDK, not served): a message and an optional
 * action button on the plain bar of a. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class g extends a {
    public final TextView message;

    private g(ViewGroup parent, CharSequence text) {
        super(parent);
        message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(32, 24, 32, 24);
        a_4.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** A bar for the message in the given view's content frame. */
    public static g h(View view, CharSequence text) {
        ViewGroup parent = view instanceof FrameLayout ? (ViewGroup) view : (ViewGroup) view.getRootView();
        return new g(parent, text);
    }

    /** Adds the action button; a click runs the listener and dismisses the bar. */
    public g i(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(a_4.getContext());
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            c(1);
        });
        a_4.addView(action);
        return this;
    }
}
