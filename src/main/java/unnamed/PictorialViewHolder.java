/*
 * RecyclerView holder whose item view is the given PictorialView's root view, with the
 * PictorialView kept in a public final field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class PictorialViewHolder extends RecyclerView.ViewHolder {
    public final PictorialView pictorialView;

    public PictorialViewHolder(PictorialView pictorialView) {
        super(pictorialView.getRootView());
        Intrinsics.checkNotNull(pictorialView, "pictorialView");
        this.pictorialView = pictorialView;
    }
}
