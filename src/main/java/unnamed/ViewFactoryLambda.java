/*
 * A no-argument callback whose mode decides how the two stored objects are cast and used. Mode 0
 * inflates an ad introduction binding, mode 1 builds a padded sub-header, mode 2 builds a topic
 * footer with a retry action, mode 3 applies the activity's default offset, mode 4 may show a
 * loading state, and any other mode starts the slide-back guide. The objects must match what the
 * mode casts them to, or invoke throws ClassCastException.
 */
package unnamed;

import kotlin.Pair;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;

public final class ViewFactoryLambda extends Lambda implements Function0 {
    public final int mode;
    public final Object view;
    public final Object context;

    public ViewFactoryLambda(int mode, Object view, Object context) {
        super(0);
        this.mode = mode;
        this.view = view;
        this.context = context;
    }

    /**
     * Takes the context first and the layout second, and stores the layout as view, so this form
     * fits the modes that read context from the context field.
     */
    public ViewFactoryLambda(Context context, FrameLayout layout, int mode) {
        super(0);
        this.mode = mode;
        this.context = context;
        this.view = layout;
    }

    @Override
    public final Object invoke() {
        Object viewObj = this.view;
        Object contextObj = this.context;
        switch (mode) {
            case 0: {
                // The introduction's binding, by the view's layout flag (AdIntroductionView's own lazy
                // makes the same one); inflated and attached to the view.
                AdIntroductionView view = (AdIntroductionView) viewObj;
                boolean detailLayout = view.getUseCompactLayout();
                Context context = (Context) contextObj;
                Object binding;
                if (detailLayout) {
                    binding = AdDetailIntroductionBinding.inflate(LayoutInflater.from(context), view, true);
                } else {
                    binding = AdIntroductionBinding.inflate(LayoutInflater.from(context), view, true);
                }
                return binding;
            }

            case 1:
                // Inflated with a null root, so the header is not attached here and receives no
                // parent layout params.
                View header = LayoutInflater.from((Context) contextObj).inflate(com.hihonor.magazine.R.layout.sub_header_view_new, null);
                ConfigReader configReader = ConfigReader.INSTANCE;
                boolean equals = ConfigReader.getAbTestConfigValue("1").equals("1");
                View detailView = (PictorialChildDetailView) viewObj;
                Pair padding;
                // When the A/B config value is "1", the top padding is 0 and the bottom padding is
                // cs_4dp. Otherwise the top padding is cs_27dp and the bottom padding is 0. The
                // start and end padding are kept in both cases.
                if (equals) {
                    Integer integer = 0;
                    Integer integer1 = detailView.getResources().getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_4dp);
                    padding = new Pair(integer, integer1);
                } else {
                    Integer integer = detailView.getResources().getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_27dp);
                    Integer integer1 = 0;
                    padding = new Pair(integer, integer1);
                }
                int intValue = ((Number) padding.getFirst()).intValue();
                int intValue1 = ((Number) padding.getSecond()).intValue();
                header.setPadding(header.getPaddingStart(), intValue, header.getPaddingEnd(), intValue1);
                return header;

            case 2:
                Context context = (Context) contextObj;
                PictorialDetailFooterView errorView = new PictorialDetailFooterView(context, PictorialDetailFooterView.TOPIC_LAYOUT_TYPE);
                PictorialChildIssueCollectionView issueView = (PictorialChildIssueCollectionView) viewObj;
                // Retrying is delegated to a RetryClickListener bound to the issue collection
                // view.
                errorView.setOnRetryClick(new RetryClickListener(6, issueView));
                return errorView;

            case 3:
                ((PictorialDetailActivity) viewObj).defaultOffset((RefreshDirection) contextObj);
                return Unit.INSTANCE;

            case 4:
                Boolean trueValue = Boolean.TRUE;
                // A null flag counts as not true, so loading is shown whenever the flag is
                // anything but TRUE.
                if (!Intrinsics.areEqual((Boolean) viewObj, trueValue)) {
                    int noState = PictorialImageStateView.NO_STATE;
                    ((PictorialImageStateView) contextObj).showLoading();
                }
                return Unit.INSTANCE;

            default:
                SlideBackGuideController controller = (SlideBackGuideController) contextObj;
                RecyclerView recyclerView = (RecyclerView) viewObj;
                // Posted so the guide runs after the RecyclerView's next layout pass.
                // The guide scrolls the list through its layout manager, then plays its enter animation.
                recyclerView.post(() -> {
                    // Throws if the RecyclerView's layout manager is not a LinearLayoutManager.
                    // getValue resolves the lazily held enter animator before it starts.
                    controller.setLayoutManager((LinearLayoutManager) recyclerView.getLayoutManager());
                    controller.getEnterAnimator().getValue().start();
                });
                return Unit.INSTANCE;
        }
    }
}
