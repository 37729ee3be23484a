package unnamed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hihonor.magazine.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class PermissionDialogFragmentTest {
    @Test
    fun thePermissionDialogShowsUncancelableAndItsConfirmButtonClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PermissionDialogFragment()
        fragment.showDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.dialog
        assertNotNull(dialog)
        assertTrue(dialog!!.isShowing)
        // Back does not close it: only its button does.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(R.id.permission_dialog_know)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
