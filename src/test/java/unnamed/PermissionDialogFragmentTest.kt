package unnamed

import android.os.Looper
import android.widget.TextView
import com.hihonor.magazine.R
import com.hihonor.magazine.activity.WelcomeActivity
import com.hihonor.magazine.host.StartProgram
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text laid out as drawn, so that a tap finds its link
class PermissionDialogFragmentTest {
    /** The welcome screen's user agreement link opens its screen. */
    @Test
    fun theAgreementLinkOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val welcome = StartProgram.launch(StartProgram.launchIntent(app, "")).get()
        StartProgram.tapText(welcome.findViewById(R.id.welcome_privacy_tv)!!, app.getString(R.string.hn_pictorial_protocol_agreement))
        assertEquals(UserAgreementActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }

    /** The welcome screen's permission link opens the permission dialog: back leaves it, its button closes it. */
    @Test
    fun thePermissionLinkShowsItsDialogUncancelableAndItsConfirmButtonClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val welcome = StartProgram.launch(StartProgram.launchIntent(app, "")).get() as WelcomeActivity
        StartProgram.tapText(welcome.findViewById(R.id.welcome_privacy_tv)!!, app.getString(R.string.hn_pictorial_permission_content))

        val dialog = welcome.supportFragmentManager.fragments.filterIsInstance<PermissionDialogFragment>().single().dialog!!
        assertTrue(dialog.isShowing)
        // Back does not close it: only its button does.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        StartProgram.tap(dialog.findViewById<TextView>(R.id.permission_dialog_know)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
