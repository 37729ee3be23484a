/* Stand-in for the Honor UI kit's HnSnackBar (outside SDK, not served): a message and an optional
 * action on the kit's snackbar content layout. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class g extends a {
    private g(ViewGroup parent, CharSequence text) {
        super(parent);
        a_4.getMessageView().setText(text);
    }

    /** A bar for the message in the given view's content frame. */
    public static g h(View view, CharSequence text) {
        ViewGroup parent = view instanceof FrameLayout ? (ViewGroup) view : (ViewGroup) view.getRootView();
        return new g(parent, text);
    }

    /** Shows the action button; a click runs the listener and dismisses the bar. */
    public g i(CharSequence text, View.OnClickListener listener) {
        Button action = a_4.getFirstActionView();
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            c(1);
        });
        return this;
    }
}
