/*
 * Builds the permission notice dialog from the fragment_permission layout, using an alert-dialog
 * style that is looked up by name at runtime, with a second name tried when the first is missing.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.hihonor.magazine.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class PermissionDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(): Dialog {
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.fragment_permission, null)
        var themeResId: Int =
            mContext.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)
        // getIdentifier returns 0 when no resource has that name, which triggers the second
        // lookup; if that lookup also fails, 0 is passed to the builder.
        if (themeResId == 0) {
            // fall back to the alternative alert dialog theme
            val themeName = StringCodec.join("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
            themeResId = mContext.getResources().getIdentifier(
                StringCodec.decode(themeName), null, null
            )
        }
        val create =
            AlertDialog.Builder(mContext, themeResId).setView(inflate).create()
        // The !! throws if the inflated layout has no permission_dialog_know view.
        inflate.findViewById<TextView>(R.id.permission_dialog_know)!!
            .setOnClickListener(ClickAction2(8, this))
        return create
    }
}
