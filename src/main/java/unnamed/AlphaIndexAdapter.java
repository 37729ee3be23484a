/*
 * Backs a RecyclerView card list that also serves as an alphabetic index source and can be
 * switched on and off. It reports no sections: every section lookup returns -1 and getSections
 * returns null. onCreateViewHolder inflates a container-and-header layout and, when its root is an
 * AlphaIndexerRecyclerItemView, nests a second inflated view in that view's inner container.
 * onBindViewHolder tags the row for instrumentation and then leaves the binding to the base card
 * adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwrecyclerview.widget.AlphaIndexerRecyclerItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class AlphaIndexAdapter<VH extends RecyclerView.ViewHolder>
        extends AbsCardAdapter
        implements Toggleable, AlphaIndexer.Sections {
    @Override
    public final int getItemCount() {
        throw null;
    }

    /**
     * Returns -1 for any section, so no section maps to a list position.
     */
    @Override
    public final int getPositionForSection(int i10) {
        return -1;
    }

    @Override
    public final int getSectionForPosition(int i10) {
        return -1;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    /**
     * Starts false as a default boolean field; isEnabled reads it and enable and disable write it,
     * but it is also public and writable from outside.
     */
    public boolean enabled;

    @Override
    public final void refreshSections() {
        throw null;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void enable() {
        this.enabled = true;
    }

    @Override
    public final void disable() {
        this.enabled = false;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i10) {
        // Tags the holder with its position for the instrumentation agent before the base class
        // binds it.
        NBSActionInstrumentation.setRowTagForList(holder, i10);
        boolean z10 = holder instanceof SectionViewHolder;
        super.onBindViewHolder((VH) holder, i10);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i10) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        int containerLayoutId = R.layout.hwrecyclerview_alpha_list_item_container_and_header;
        View viewInflate = layoutInflater.inflate(containerLayoutId, viewGroup, false);
        LayoutInflater layoutInflater2 = LayoutInflater.from(viewGroup.getContext());
        int emptyResId = 0;
        View viewInflate2 = layoutInflater2.inflate(emptyResId, viewGroup, false);
        TextView textView = (TextView) viewInflate2.findViewById(emptyResId);
        // A root that is not the indexer item view is wrapped directly, and the second inflated
        // view is not attached to it.
        if (!(viewInflate instanceof AlphaIndexerRecyclerItemView)) {
            return new SectionViewHolder(textView, viewInflate);
        }
        AlphaIndexerRecyclerItemView alphaIndexerRecyclerItemView = (AlphaIndexerRecyclerItemView) viewInflate;
        // Nests the second view inside the indexer item's inner container, so one row holds both
        // views.
        alphaIndexerRecyclerItemView.getInnerViewContainer().addView(viewInflate2);
        return new SectionViewHolder(textView, alphaIndexerRecyclerItemView);
    }

    /**
     * The holder's itemView is the container view passed to the constructor.
     */
    public static final class SectionViewHolder<VH> extends RecyclerView.ViewHolder {
        public SectionViewHolder(TextView title, View containerView) {
            super(containerView);
            title = containerView.findViewById(R.id.section_text);
        }
    }
}
