package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.settings.adapter.SubscribeSubChannelAdapter
import com.dorbebex.pictorial.settings.ui.SubChannelSelectionListener
import com.dorbebex.pictorial.settings.ui.PrivacyStatementChangeDialog
import com.dorbebex.pictorial.settings.ui.SubscribeChannelActivity

/**
 * The subscription screen's record of the user's choice: a selected sub-channel is lit, and
 * counted as checked unless it was just unchecked (and the other way round), so that saving sends
 * only the changes.
 */
class ChannelCheckCallback(private val activity: SubscribeChannelActivity) : SubChannelSelectionListener {
    override fun onSubChannelSelected(subChannelId: String, selected: Boolean) {
        if (selected) {
            activity.lightIds.add(subChannelId)
            if (!activity.uncheckedIds.remove(subChannelId)) activity.checkedIds.add(subChannelId)
        } else {
            activity.lightIds.remove(subChannelId)
            if (!activity.checkedIds.remove(subChannelId)) activity.uncheckedIds.add(subChannelId)
        }
    }
}

/** A sub-channel chip: toggles its selection, redraws it and tells the adapter's listener. */
class SubChannelClickListener(
    private val subChannelId: String?,
    private val adapter: SubscribeSubChannelAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val id = subChannelId ?: return
        val selected = !adapter.selectedIds.contains(id)
        if (selected) adapter.selectedIds.add(id) else adapter.selectedIds.remove(id)
        adapter.notifyItemChanged(position)
        adapter.listener.onSubChannelSelected(id, selected)
    }
}

/** The subscription screen's toolbar arrow (kind 12): closes the screen without saving. */
class ViewClickListeners(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            12 -> (target as SubscribeChannelActivity).finish()
        }
    }
}

/** The subscription screen's observers: 13 shows the channels, 14 lights the subscribed ids. */
class LambdaCallbacks(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            13 -> {
                val activity = target as SubscribeChannelActivity
                @Suppress("UNCHECKED_CAST")
                activity.adapter.setNewData((value as List<ChannelInfo>?)?.toMutableList() ?: ArrayList())
            }
        }
    }
}

class LambdaHandlers(private val kind: Int, private val target: Any) : Observer<Any?>, (View) -> Unit {
    /**
     * The privacy change dialog's "disagree and withdraw" button (kind 12): the click is reported as
     * button "2", the agreement is withdrawn as the end-of-service confirm does, and the dialog is
     * dismissed (its dismiss listener ends the screen).
     */
    override fun invoke(view: View) {
        when (kind) {
            12 -> {
                val dialog = target as PrivacyStatementChangeDialog
                PrivacyStatementChangeDialog.reportDialogButton(dialog, "2")
                PictorialSettings.setPictorialAgreement(0, false, true)
                dialog.dialog?.dismiss()
            }
        }
    }


    override fun onChanged(value: Any?) {
        when (kind) {
            14 -> {
                val activity = target as SubscribeChannelActivity
                activity.lightIds.clear()
                @Suppress("UNCHECKED_CAST")
                activity.lightIds.addAll(value as Set<String>? ?: emptySet())
                activity.checkedIds.clear()
                activity.uncheckedIds.clear()
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
