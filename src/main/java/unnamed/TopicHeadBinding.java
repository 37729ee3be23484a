/*
 * Holds the topic head's views, which the caller passes in; nothing is looked up here. The
 * constructor only stores the references, and getRoot returns the root it was given, so callers
 * reach each view through the public fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Binding of layout pictorial_topic_issue_collection_head_view (merged into
 * TopicIssueCollectionHeadView, its root, which looks its views up).
 */
public final class TopicHeadBinding implements ViewBinding {
    public final View root;
    public final LinearLayout subscribeButton;
    public final ConstraintLayout headerLayout;
    public final HwImageView subscribeIcon;
    public final LinearLayout pastIssuesLayout;
    public final HwTextView gotoTopicHistory;
    public final HwTextView contentText;
    public final HwTextView subTitleText;
    public final HwTextView titleText;
    public final HwTextView subscribeText;

    /**
     * contentText, subTitleText, titleText and subscribeText share one type. Passing them in the
     * wrong order still compiles and silently swaps the fields.
     */
    public TopicHeadBinding(View root, LinearLayout subscribeButton, ConstraintLayout headerLayout,
            HwImageView subscribeIcon, LinearLayout pastIssuesLayout, HwTextView gotoTopicHistory,
            HwTextView contentText, HwTextView subTitleText, HwTextView titleText, HwTextView subscribeText) {
        this.root = root;
        this.subscribeButton = subscribeButton;
        this.headerLayout = headerLayout;
        this.subscribeIcon = subscribeIcon;
        this.pastIssuesLayout = pastIssuesLayout;
        this.gotoTopicHistory = gotoTopicHistory;
        this.contentText = contentText;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
        this.subscribeText = subscribeText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
