package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;

/**
 * A load-error view's retry, chosen by kind. Kind 6 (the issue collection page's error footer,
 * ViewFactoryLambda 2) loads the page's issue articles again; no file makes another kind.
 */
public final class RetryClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public RetryClickListener(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        if (this.kind == 6) {
            ((PictorialChildIssueCollectionView) this.target).reloadActivity();
        }
        return Unit.INSTANCE;
    }
}
