package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.contentserver.ContentServerStandIn

/** The magazine tab fetches a channel's first page from the content server into its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MagazineRepositoryTest.App::class)
class MagazineTabFetchTest {
    @Test
    fun refreshFetchesTheChannelsPageAndKeepsItsCursor() = runBlocking {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        val viewModel = MagazineTabViewModel(RuntimeEnvironment.getApplication())
        viewModel.fetchMagazinePictureInfoList(true, "10001")
        assertEquals(-1, viewModel.pageIndex) // the server's last page
        assertEquals(listOf("g-harbour", "g-quay"), viewModel.adList.map { it.groupId })
    }
}
