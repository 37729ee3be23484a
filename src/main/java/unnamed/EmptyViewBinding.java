/*
 * Wraps an already inflated empty-state view: bind looks up its title text and retry button by id.
 * getRoot returns the view that was passed in.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hihonor.magazine.R;

/** View binding of layout/empty_view.xml (the detail footer's load failure, inflated from its stub). */
public final class EmptyViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleText;
    public final Button retryButton;

    private EmptyViewBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        retryButton = rootView.findViewById(R.id.retry_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here; the view must already hold both ids, or the matching field is
     * null.
     */
    public static EmptyViewBinding bind(View view) {
        return new EmptyViewBinding(view);
    }
}
