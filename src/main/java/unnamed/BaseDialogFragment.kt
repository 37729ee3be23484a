/*
 * Base class for dialog fragments: subclasses supply the Dialog through a no-argument
 * onCreateDialog, the framework override forwards to it, and showDialog shows it tagged with the
 * class's simple name. onAttach records the context and the host when that context is a
 * FragmentActivity, onStart locks the dialog open against casual dismissal, and the annotated
 * lifecycle overrides pass events to FragmentTrackHelper.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Null when the attaching context is not a FragmentActivity.
     */
    var hostActivity: FragmentActivity? = null
    /**
     * Assigned in onAttach; reading it before attachment throws.
     */
    lateinit var mContext: Context

    /** The dialog this fragment shows. */
    abstract fun onCreateDialog(): Dialog

    /**
     * The saved state is ignored, so subclasses always build their dialog from scratch.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()

    fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            // Reapplied on each start, so back presses and outside touches don't close the dialog.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        hostActivity = context as? FragmentActivity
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
