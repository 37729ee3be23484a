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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.biz.widgets.AdIntroductionView;
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;
import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;

/**
 * One class serves six factories, chosen by mode. The meaning of view and context changes per
 * mode, and each case casts them to the types it needs.
 */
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
     * Overload for callers that pass the context first; it stores the same fields as the other
     * constructor.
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
                AdIntroductionView view = (AdIntroductionView) viewObj;
                boolean detailLayout = view.detailLayout;
                Context context = (Context) contextObj;
                Object binding;
                if (detailLayout) {
                    // Inflated with attachToRoot false and then added by hand, so the inflated
                    // root is what the binding wraps.
                    View inflated = LayoutInflater.from(context).inflate(com.hihonor.magazine.R.layout.ad_detail_introduction, view, false);
                    view.addView(inflated);
                    HwTextView introText = (HwTextView) CommonUtils.findViewByIdRecursive(com.hihonor.magazine.R.id.tv_ad_app_intro, inflated);
                    // Fails fast with the resource name when the layout lacks the intro text view.
                    // The binding requires it to be non-null.
                    if (introText == null) {
                        String message = "Missing required view with ID: ".concat(inflated.getResources().getResourceName(com.hihonor.magazine.R.id.tv_ad_app_intro));
                        throw new NullPointerException(message);
                    }
                    ConstraintLayout layout = (ConstraintLayout) inflated;
                    binding = new AdDetailIntroBinding(layout, introText);
                } else {
                    View inflated = LayoutInflater.from(context).inflate(com.hihonor.magazine.R.layout.ad_introduction, view, false);
                    view.addView(inflated);
                    HwTextView introText = (HwTextView) CommonUtils.findViewByIdRecursive(com.hihonor.magazine.R.id.tv_ad_app_intro, inflated);
                    if (introText == null) {
                        String message = "Missing required view with ID: ".concat(inflated.getResources().getResourceName(com.hihonor.magazine.R.id.tv_ad_app_intro));
                        throw new NullPointerException(message);
                    }
                    ConstraintLayout layout = (ConstraintLayout) inflated;
                    binding = new AdIntroBinding(layout, introText);
                }
                return binding;
            }

            case 1:
                // Inflated with a null parent, so layout params from the layout root are not
                // applied until the header is attached.
                View header = LayoutInflater.from((Context) contextObj).inflate(com.hihonor.magazine.R.layout.sub_header_view_new, null);
                ConfigReader configReader = ConfigReader.INSTANCE;
                // Config flag "1" chooses the header padding. When on, it uses no top and 4dp
                // bottom padding; when off, 27dp top and no bottom padding. Start and end padding
                // are kept.
                boolean equals = ConfigReader.getAbTestConfigValue("1").equals("1");
                View detailView = (PictorialChildDetailView) viewObj;
                Pair padding;
                if (equals) {
                    Integer integer = 0;
                    Integer integer1 = detailView.getResources().getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_4dp);
                    padding = new Pair(integer, integer1);
                } else {
                    Integer integer = detailView.getResources().getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_27dp);
                    Integer integer1 = 0;
                    padding = new Pair(integer, integer1);
                }
                int intValue = ((Number) padding.first).intValue();
                int intValue1 = ((Number) padding.second).intValue();
                header.setPadding(header.getPaddingStart(), intValue, header.getPaddingEnd(), intValue1);
                return header;

            case 2:
                Context context = (Context) contextObj;
                LoadErrorView errorView = new LoadErrorView(context, 2, 6);
                PictorialChildIssueCollectionView issueView = (PictorialChildIssueCollectionView) viewObj;
                errorView.setOnRetryClick(new RetryClickListener(6, issueView));
                return errorView;

            case 3:
                ((PictorialDetailActivity) viewObj).defaultOffset((RefreshDirection) contextObj);
                return Unit.INSTANCE;

            case 4:
                Boolean trueValue = Boolean.TRUE;
                // Shows loading unless the flag is exactly TRUE; both false and null count as not
                // true.
                if (!Intrinsics.areEqual((Boolean) viewObj, trueValue)) {
                    int noState = PictorialImageStateView.NO_STATE;
                    ((PictorialImageStateView) contextObj).showLoading();
                }
                return Unit.INSTANCE;

            default:
                SlideBackGuideController controller = (SlideBackGuideController) contextObj;
                RecyclerView recyclerView = (RecyclerView) viewObj;
                // Posted so the guide runs after the RecyclerView's next layout pass.
                recyclerView.post(new SlideGuideRunnable(3, controller, recyclerView));
                return Unit.INSTANCE;
        }
    }
}
