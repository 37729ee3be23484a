package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.contentserver.ContentServerStandIn

/** The magazine's gallery list of a channel, its groups and pictures, from the content server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MagazineRepositoryTest.App::class)
class MagazineRepositoryTest {
    /** The code reaches its context through AppContextHolder; this test leaves out the magazine's start-up. */
    class App : AppContextHolder()

    @Test
    fun galleryListIsAPageOfTheChannelsGroupsWithTheirPictures() = runBlocking {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        val result = MagazineRepository().getPicGalleryList("10001", null, 0).first()
        val response = (result as ApiResult.Success).commonResponse
        val groups = response.data!!
        assertEquals(listOf("g-harbour", "g-quay"), groups.map { it.groupId })
        assertEquals(-1, response.cursor) // the last page
        assertTrue(groups.all { it.isValid() })
        assertTrue(groups[1].imageList!![1].pictures!!.endsWith("/images/meadow.png"))
    }
}
