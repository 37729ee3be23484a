/*
 * Wraps the root LinearLayout of the topic issue collection layout together with its submit button
 * and collection view. Either inflate call creates the root without attaching it, adds it to
 * parent on request, and passes it to bind. bind requires the submit button, and the constructor
 * then looks up the collection view by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hihonor.magazine.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Binding of layout layout_pictorial_topic_issue_collection_view (the viewers' topic page): the topic's
 * issue collection and the reason sheet's submit button.
 */
public final class LayoutPictorialTopicIssueCollectionViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HwButton btnSubmit;

    /** The topic's issue page, a PictorialChildIssueCollectionView. */
    public final View collectionView;

    private LayoutPictorialTopicIssueCollectionViewBinding(LinearLayout rootView, HwButton btnSubmit) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        // Looked up here rather than in bind, so bind's missing-view check covers only btnSubmit.
        this.collectionView = rootView.findViewById(R.id.collection_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPictorialTopicIssueCollectionViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params by a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutPictorialTopicIssueCollectionViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, so bind
        // receives the LinearLayout; parent still supplies its layout params.
        View root = inflater.inflate(R.layout.layout_pictorial_topic_issue_collection_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPictorialTopicIssueCollectionViewBinding bind(View view) {
        HwButton btnSubmit = ViewBindings.findChildViewById(view, R.id.btn_submit);
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view in layout_pictorial_topic_issue_collection_view");
        }
        // Throws ClassCastException if view is not a LinearLayout, for instance when bind is given
        // a view other than this layout's root.
        return new LayoutPictorialTopicIssueCollectionViewBinding((LinearLayout) view, btnSubmit);
    }
}
