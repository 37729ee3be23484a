/*
 * Base RecyclerView adapter that tags every bound row for list instrumentation, turns a bind whose
 * first payload is the card-spacer marker into a log-only step, and keeps the attached recycler
 * view in a public field only when it is an HwRecyclerView. Subclasses override the two-argument
 * onBindViewHolder. The final payload variant reaches it through the superclass for any other
 * payload list, so those rows are tagged twice.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class AbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements CardEffectAware {
    private static final String CARD_SPACER_PAYLOAD = "CardSpacerPayload";
    private static final String TAG = "HnAbsCardAdapter";
    /**
     * Set on attach, left unchanged when the attached view is not an HwRecyclerView, and reset to
     * null on detach from the stored view.
     */
    public HwRecyclerView recyclerView;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        BlurLog.debug(TAG, "Card effect is disable.");
    }





    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Only the first payload is checked; an empty list always falls through to a full bind.
        if ((!payloads.isEmpty()) && (CARD_SPACER_PAYLOAD.equals(payloads.get(0)))) {
            BlurLog.debug(TAG, "Card spacer payload.");
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = ((HwRecyclerView) recyclerView);
        } else {
            BlurLog.error(TAG, "The attached recyclerview is not HwRecyclerView, recyclerview = " + recyclerView, null);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
