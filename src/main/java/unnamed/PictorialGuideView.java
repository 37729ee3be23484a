package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.magazine.R;

public final class PictorialGuideView extends ConstraintLayout {

    public LottieAnimationView animationView;
    public final PictorialGuideBinding binding;

    /**
     * Inflates the guide layout into this view and binds it; animationView is never set
     * here.
     */
    public PictorialGuideView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pictorial_guide, this);

        // The tag is set before the view is bound.
        view.setTag("layout/pictorial_guide_0");
        this.binding = DataBindingUtil.bind(view);
    }
}
