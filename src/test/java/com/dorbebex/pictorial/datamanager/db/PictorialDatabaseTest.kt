/*
 * Writes rows through the program's DAOs and reads them back. The rows are a group with two
 * pictures and a state row that come back joined as one group with its pictures, a bright group
 * with its picture, first-picture rows with a wait-delete mark, and a group that is deleted and
 * then inserted again. Every DAO call runs through offMain on a new single-thread executor and
 * blocks until it returns. The test application is App, an AppContextHolder. The last test uses
 * TopicRepository instead: it appends a slide topic, clears the topics in memory and runs the
 * cache-loading block to get them back.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.BrightPictureInfo
import com.dorbebex.pictorial.datamanager.db.entities.FirstPictorialInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryLoadTopicsFromCacheClosure2
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.network.logic.model.TopicTemplateDto
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.PictorialDatabaseFactory
import unnamed.TopicRepository

/** Magazine groups, pictures, states and bright groups stored and read back through the DAOs, topics through their store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PictorialDatabaseTest.App::class)
class PictorialDatabaseTest {
    /**
     * This is the application Robolectric starts for these tests, as named in the class's Config.
     */
    class App : AppContextHolder()

    /** Room refuses queries on the main thread, as the program's own callers do them off it. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun groupsPicturesStatesAndBrightGroupsReadBack() {
        val db = PictorialDatabaseFactory()
        offMain {
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g1", 2, "Harbour", null, dataIndex = 1))
            db.pictureDao().insert(PictureInfo("p1", "g1", "http://img/p1", "/data/p1.jpg", 0))
            db.pictureDao().insert(PictureInfo("p2", "g1", "http://img/p2", "/data/p2.jpg", 1))
            // The state row's first field is the group id g1 and its collected flag is 1. The
            // group query below returns that row as the group's stateInfo.
            db.pictorialStateDao().insertOrUpdate(PictorialStateInfo("g1", "http://img/p1", "/data/p1.jpg", 1, "Harbour", null))
            db.brightGroupDao().insertOrUpdate(BrightGroupInfo("b1", 1, "Dunes", null))
            db.brightPictureDao().insert(BrightPictureInfo("bp1", "b1", "http://img/bp1", "/data/bp1.jpg", 0))
            db.firstPictorialDao().insert(FirstPictorialInfo("p1", "/data/p1.jpg", "Harbour", null, null, null, null, null))
        }
        /**
         * Each element of queryAll is cast, so the query must return PictorialGroupWithPicture
         * relations.
         */
        val groups = offMain { db.pictorialGroupDao().queryAll() }.map { it as PictorialGroupWithPicture }
        assertEquals(listOf("g1"), groups.map { it.groupInfo.groupId })
        /**
         * Sorting the paths keeps the check from depending on the order the relation lists
         * pictures in.
         */
        assertEquals(listOf("/data/p1.jpg", "/data/p2.jpg"), groups[0].pictureList.map { it.path }.sorted())
        assertEquals(1, groups[0].stateInfo!!.isCollected)
        assertEquals(listOf("g1"), offMain { db.pictorialStateDao().queryAll() }.map { it.id })
        val bright = offMain { db.brightGroupDao().queryById("b1") }
        assertEquals(listOf("bp1"), bright.pictureList.map { it.imageId })
        /**
         * p1 is the only first-picture row, so query returns its path.
         */
        assertEquals("/data/p1.jpg", offMain { db.firstPictorialDao().query() }!!.path)
    }

    @Test
    fun aFirstPictorialMarkedForDeletionLeavesTheNextList() {
        val db = PictorialDatabaseFactory()
        val (next, waiting) = offMain {
            db.firstPictorialDao().insert(FirstPictorialInfo("p4", "/data/p4.jpg", "Dawn", null, null, null, null, null))
            db.firstPictorialDao().insert(FirstPictorialInfo("p5", "/data/p5.jpg", "Dusk", null, null, null, null, null))
            // Marking p4 is expected to move it into the wait-delete list while p5 stays in the
            // next list.
            db.firstPictorialDao().markWaitDelete("p4")
            // Both lists are read in the same block, after the mark.
            db.firstPictorialDao().queryNextList() to db.firstPictorialDao().queryWaitDeleteList()
        }
        assertEquals(listOf("p5"), next.map { it.imageId })
        assertEquals(listOf("p4"), waiting.map { it.imageId })
    }

    @Test
    fun deletingAGroupDeletesItsPictures() {
        val db = PictorialDatabaseFactory()
        offMain {
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g2", 1, "Forest", null))
            db.pictureDao().insert(PictureInfo("p3", "g2", "http://img/p3", "/data/p3.jpg", 0))
            // The group is deleted by an entity equal to the stored one and then inserted again,
            // so that queryById has a group to return. Its empty picture list shows that p3 went
            // with the delete and did not come back with the re-insert.
            db.pictorialGroupDao().deleteGroups(PictorialGroupInfo("g2", 1, "Forest", null))
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g2", 1, "Forest", null))
        }
        assertTrue(offMain { db.pictorialGroupDao().queryById("g2") }.pictureList.isEmpty())
    }

    @Test
    fun slideTopicsAreStoredAndLoadedBackAtStart() = runBlocking {
        val repository = TopicRepository.getInstance()
        // The issue id 9701 and the topic id 9703 are the keys findTopicIssueById looks up below.
        val issue = TopicIssueDto(9701, "2026-12-14", 2026, null, "Tides", null, emptyList(), 1)
        repository.appendTopicsFromSlide(listOf(TopicDto(9703, 0, "Coasts", "", "", null, "", "", "", "", listOf(issue), TopicTemplateDto(1, null, ""))))
        // a fresh start: the topics in memory are gone, the start's preload reads the stored ones
        repository.activeTopics.clear()
        // Runs the repository's cache-loading block with this runBlocking scope before the lookup.
        TopicRepositoryLoadTopicsFromCacheClosure2(repository).invoke(this)
        // The topics in memory were cleared, so a found issue titled Tides must have been read
        // back from storage.
        assertEquals("Tides", repository.findTopicIssueById(9703, 9701)!!.title)
    }
}
