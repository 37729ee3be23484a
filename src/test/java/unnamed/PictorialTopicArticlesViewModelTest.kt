package unnamed

import android.os.Looper
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import standin.contentserver.ContentServerStandIn
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.hihonor.magazine.host.StartProgram
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class PictorialTopicArticlesViewModelTest {
    @Test
    fun detailTextAdsArePreRequestedOnePerRequestTimeAndTakenOnceByTheIssueCollection() {
        // No slots or ad load kept from an earlier test: the view model's own fetch gets the server's (its type-5 slot, two request times).
        endTheStartsAdLoad()
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        StartProgram.freshRequestClient()
        AdManager2.cachedDetailAds = null

        runBlocking { PictorialTopicArticlesViewModel().fetchAdList() }
        StartProgram.idleUntil(Duration.ZERO) { AdManager2.cachedDetailAds != null }

        val cached = AdManager2.cachedDetailAds!!
        assertEquals(2, cached.first.size)
        val page = AdManager.getAdData()!!
        assertEquals(2, page.first.adList!!.size)
        assertEquals(cached.second, page.second)
        shadowOf(Looper.getMainLooper()).idle()
        // The page is handed out once; the pre-request that getAdData started gives the next one.
        assertNotEquals(cached.second, AdManager.getAdData()?.second)
    }
}
