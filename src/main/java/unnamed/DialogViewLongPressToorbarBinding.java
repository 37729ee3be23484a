/*
 * Binds the long-press menu's root LinearLayout and its three entries, each a LinearLayout with an
 * icon and a label. Both inflate overloads end in bind, which finds all nine children and rejects
 * a layout that lacks any of them. Once a binding exists, every public field is therefore
 * non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hihonor.magazine.R;

/**
 * Binding of layout dialog_view_long_press_toorbar: the long-press menu (add to lock screen, not interested, save).
 */
public final class DialogViewLongPressToorbarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout consSetLock;
    public final ImageView ivSetLock;
    public final TextView tvSetLock;
    public final LinearLayout consDisInclination;
    public final ImageView ivDisInclination;
    public final TextView tvDisInclination;
    public final LinearLayout consSave;
    public final ImageView ivSave;
    public final TextView tvSave;

    private DialogViewLongPressToorbarBinding(LinearLayout rootView, LinearLayout consSetLock, ImageView ivSetLock, TextView tvSetLock, LinearLayout consDisInclination, ImageView ivDisInclination, TextView tvDisInclination, LinearLayout consSave, ImageView ivSave, TextView tvSave) {
        this.rootView = rootView;
        this.consSetLock = consSetLock;
        this.ivSetLock = ivSetLock;
        this.tvSetLock = tvSetLock;
        this.consDisInclination = consDisInclination;
        this.ivDisInclination = ivDisInclination;
        this.tvDisInclination = tvDisInclination;
        this.consSave = consSave;
        this.ivSave = ivSave;
        this.tvSave = tvSave;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and stays detached until
     * the caller adds it somewhere.
     */
    public static DialogViewLongPressToorbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogViewLongPressToorbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, so attaching happens only through addView. A
        // null parent still inflates, but attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.dialog_view_long_press_toorbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogViewLongPressToorbarBinding bind(View view) {
        // findChildViewById searches only the given view's descendants. It returns null for a
        // missing id rather than throwing.
        LinearLayout consSetLock = ViewBindings.findChildViewById(view, R.id.cons_set_lock);
        ImageView ivSetLock = ViewBindings.findChildViewById(view, R.id.iv_set_lock);
        TextView tvSetLock = ViewBindings.findChildViewById(view, R.id.tv_set_lock);
        LinearLayout consDisInclination = ViewBindings.findChildViewById(view, R.id.cons_dis_inclination);
        ImageView ivDisInclination = ViewBindings.findChildViewById(view, R.id.iv_dis_inclination);
        TextView tvDisInclination = ViewBindings.findChildViewById(view, R.id.tv_dis_inclination);
        LinearLayout consSave = ViewBindings.findChildViewById(view, R.id.cons_save);
        ImageView ivSave = ViewBindings.findChildViewById(view, R.id.iv_save);
        TextView tvSave = ViewBindings.findChildViewById(view, R.id.tv_save);
        // All nine lookups finish before this single check. One missing view fails the whole bind
        // with a NullPointerException that names the layout, and no partly filled binding is
        // returned.
        if (consSetLock == null || ivSetLock == null || tvSetLock == null || consDisInclination == null || ivDisInclination == null || tvDisInclination == null || consSave == null || ivSave == null || tvSave == null) {
            throw new NullPointerException("Missing required view in dialog_view_long_press_toorbar");
        }
        // The root itself is cast to LinearLayout. A view of another type fails here with
        // ClassCastException, after its children were already found.
        return new DialogViewLongPressToorbarBinding((LinearLayout) view, consSetLock, ivSetLock, tvSetLock, consDisInclination, ivDisInclination, tvDisInclination, consSave, ivSave, tvSave);
    }
}
