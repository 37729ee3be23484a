/*
 * No-argument Kotlin function returning the collection view's list layout manager as a
 * LinearLayoutManager, or null when it is of another type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;

public final class LinearLayoutManagerGetter extends Lambda implements Function0 {
    public final PictorialChildIssueCollectionView view;

    public LinearLayoutManagerGetter(PictorialChildIssueCollectionView pictorialChildIssueCollectionView) {
        super(0);
        this.view = pictorialChildIssueCollectionView;
    }

    @Override
    public final Object invoke() {
        RecyclerView.LayoutManager layoutManager = this.view.binding.listView.getLayoutManager();
        // instanceof is false for null, so a RecyclerView with no layout manager also gives null.
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }
}
