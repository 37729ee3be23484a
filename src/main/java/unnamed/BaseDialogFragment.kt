package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

abstract class BaseDialogFragment : DialogFragment() {
    var hostActivity: FragmentActivity? = null

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the dialog is forced back to non-cancelable even if a
        // subclass changed that setting while building it.
        dialog?.also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * hostActivity stays null until the fragment is attached to a FragmentActivity through this
     * overload.
     */
    override fun onAttach(context: FragmentActivity) {
        super.onAttach(context)
        hostActivity = context
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }
}
