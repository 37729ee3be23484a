/*
 * Header view for a topic issue collection. The constructor inflates a layout into this
 * FrameLayout, finds each required child by id and bundles them into a TopicHeadBinding, failing
 * at once if any child is absent. setSubscribed switches the subscribe button's text, rounded
 * background colour and icon between two looks, and setBackground colours the header layout. The
 * two width fields are plain storage behind getters and setters, starting at -1, while
 * width150Lazy holds a number computed only when it is first read.
 */
package unnamed;

import kotlin.LazyKt;

import kotlin.Lazy;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.entities.TopicInfoVo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class TopicIssueCollectionHeadView extends FrameLayout {
    /**
     * Last value given to setSubscribed; the button's look is set from the argument of that call
     * alone.
     */
    public boolean subscribed;
    public Integer topicPosition;
    public TopicInfoVo topicInfo;
    public final TopicHeadBinding binding;
    public final Lazy width150Lazy;
    /**
     * Starts at -1, meaning no width has been stored; only the setter changes it, and
     * priTitleWidth works the same way.
     */
    public int priMeasureWidth;
    public int priTitleWidth;

    public TopicIssueCollectionHeadView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.pictorial_topic_issue_collection_head_view, this);
        // v always holds the id currently being looked up, so a failed lookup can name that id in
        // the exception.
        int v = R.id.bt_set_subscribe;
        LinearLayout linearLayout0 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.bt_set_subscribe, this);
        if (linearLayout0 != null) {
            v = R.id.header_ll;
            ConstraintLayout constraintLayout0 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.header_ll, this);
            if (constraintLayout0 != null) {
                v = R.id.iv_back;
                // The back view must exist, but it is not kept in the binding.
                if ((HwTextView) CommonUtils.findViewByIdRecursive(R.id.iv_back, this) != null) {
                    v = R.id.iv_subscribe;
                    HwImageView hwImageView0 = (HwImageView) CommonUtils.findViewByIdRecursive(R.id.iv_subscribe, this);
                    if (hwImageView0 != null) {
                        v = R.id.ll_pictorial_issue_collection_view_past_issues;
                        LinearLayout linearLayout1 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.ll_pictorial_issue_collection_view_past_issues, this);
                        if (linearLayout1 != null) {
                            v = R.id.tv_goto_topic_history;
                            HwTextView hwTextView1 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_goto_topic_history, this);
                            if (hwTextView1 != null) {
                                v = R.id.tv_pictorial_issue_collection_content;
                                HwTextView hwTextView2 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_pictorial_issue_collection_content, this);
                                if (hwTextView2 != null) {
                                    v = R.id.tv_pictorial_issue_collection_sub_title;
                                    HwTextView hwTextView3 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_pictorial_issue_collection_sub_title, this);
                                    if (hwTextView3 != null) {
                                        v = R.id.tv_pictorial_issue_collection_title;
                                        HwTextView hwTextView4 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_pictorial_issue_collection_title, this);
                                        if (hwTextView4 != null) {
                                            v = R.id.tv_subscribe;
                                            HwTextView hwTextView5 = (HwTextView) CommonUtils.findViewByIdRecursive(R.id.tv_subscribe, this);
                                            if (hwTextView5 != null) {
                                                // Reached only when every lookup above found its
                                                // view; the setters below work through this binding.
                                                this.binding = new TopicHeadBinding(this, linearLayout0, constraintLayout0, hwImageView0, linearLayout1, hwTextView1, hwTextView2, hwTextView3, hwTextView4, hwTextView5);
                                                // This width is computed lazily on first access, not during
                                                // construction. R8's two other width lazies (a view's
                                                // collect-number width, a Context's 100 width), read by no
                                                // code and whose providers stand in no file, are dropped.
                                                this.width150Lazy = LazyKt.lazy(new ClickActionLambda(9, context));
                                                this.priMeasureWidth = -1;
                                                this.priTitleWidth = -1;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing child ends construction with a NullPointerException naming that resource, so
        // a header is never built with only some of its views.
        String s = this.getResources().getResourceName(v);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * The first call runs the lambda given to the lazy, and later calls return the cached number.
     */
    private final int getWidth150() {
        return ((Number) this.width150Lazy.getValue()).intValue();
    }

    /**
     * Both states set the same three parts, so each call fully replaces the previous look, and
     * repeating the current value just redraws it.
     */
    public final void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        TopicHeadBinding binding = this.binding;
        if (subscribed) {
            binding.subscribeText.setText(binding.root.getContext().getResources().getString(R.string.hn_pictorial_topics_subscribed));
            LinearLayout linearLayout0 = binding.subscribeButton;
            int v = this.getContext().getColor(R.color.magic_color_12);
            TopicUtils.setRoundedCornerBackground(v, linearLayout0);
            binding.subscribeIcon.setImageResource(R.drawable.icsvg_topic_subscribe_confirm);
        } else {
            binding.subscribeText.setText(binding.root.getContext().getResources().getString(R.string.hn_pictorial_topics_subscribe));
            LinearLayout linearLayout1 = binding.subscribeButton;
            int v1 = this.getContext().getColor(R.color.hn_pictorial_topic_subscribe_button_bg_color);
            TopicUtils.setRoundedCornerBackground(v1, linearLayout1);
            binding.subscribeIcon.setImageResource(R.drawable.icsvg_topic_subscribe_add);
        }
    }

    public final int getPriMeasureWidth() {
        return this.priMeasureWidth;
    }

    public final int getPriTitleWidth() {
        return this.priTitleWidth;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * This int overload colours the header layout and leaves this view's own background unchanged.
     */
    public final void setBackground(int color) {
        this.binding.headerLayout.setBackgroundColor(color);
    }

    public final void setPriMeasureWidth(int v) {
        this.priMeasureWidth = v;
    }

    public final void setPriTitleWidth(int v) {
        this.priTitleWidth = v;
    }
}
