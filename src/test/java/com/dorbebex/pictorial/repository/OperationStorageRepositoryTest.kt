/*
 * Exercises the operation storage repository directly. group builds a one-picture OperationGroupPO
 * with a chosen id, pit, times and picture path, and emptyStorage gives a repository over a
 * cleared record. Each Closure2 class is constructed with the repository and the lists, then
 * invoked, to append pushed slide pits or to store slide operations. The tests check how pushed
 * pits merge and drop expired groups, how cleanup trims to the cache limit and deletes the trimmed
 * pictures, and that a stored game group keeps its picture when it is sent again.
 */
package com.dorbebex.pictorial.repository

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.network.entities.GameInfoPO
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPicturePO
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppContextHolder

/** The stored operations that the sync and the pushes keep: pushed slide pits merged, trimmed to the cache limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OperationStorageRepositoryTest.App::class)
class OperationStorageRepositoryTest {
    class App : AppContextHolder()

    /**
     * Captured once per test instance, so every default time in group is relative to the same
     * moment.
     */
    private val now = System.currentTimeMillis()

    private fun group(id: String, pit: Int, opTime: Long = now, endTime: Long = now + 60_000, path: String = "") =
        OperationGroupPO(
            id, 1, null, null, null, null, null, null, null, null, null, null, null, null, null, id, null, null, null,
            0, 0, null, opTime, null, endTime, null, now - 1000, null,
            listOf(PictorialPicturePO("$id-p", 0, null, "url", null, null, null, null, null, null, path, null, null, null)),
            pit, 0, null, null, null,
        )

    /** A repository over an empty record (the memory cache is shared by all instances). */
    private suspend fun emptyStorage() = OperationStorageRepository().also { it.storage.remove(); it.get() }

    private fun ids(pits: List<List<OperationGroupPO>>) = pits.map { pit -> pit.map { it.groupId } }

    @Test
    fun pushedSlidePitsAreMergedByPitAndExpiredGroupsDropped() = runBlocking {
        val storage = emptyStorage()
        // A is appended first and B later in pit 1, and the expected [B, A] puts the later append
        // ahead. C ended one millisecond before now and is dropped. D at pit 3 becomes the second
        // list, with no empty list for pit 2.
        OperationStorageRepositoryAppendPushedSlideOperationListClosure2(storage, listOf(listOf(group("A", 1))))()
        OperationStorageRepositoryAppendPushedSlideOperationListClosure2(
            storage,
            listOf(listOf(group("B", 1), group("C", 1, endTime = now - 1)), listOf(group("D", 3))),
        )()
        val expected = listOf(listOf("B", "A"), listOf("D"))
        assertEquals(expected, ids(storage.get().operationsSlidePushed))
        // The published flow is expected to hold the same pits as the stored record.
        assertEquals(expected, ids(storage.slidePushedOperations.value))
    }

    @Test
    fun pushedSlideOperationsOverTheCacheLimitLoseTheOldestAndTheirPictures() = runBlocking {
        val limit = SystemParamsManager.getInstance().localCacheMaxNumber
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Each group sits in its own pit, with an opTime equal to its index. For a limit of 5 this
        // makes G1 to G7, and cleanup is expected to keep G3 to G7 and delete op1.png and op2.png.
        val groups = (1..limit + 2).map { i ->
            val file = File(dir, "op$i.png").apply { writeText("x") }
            group("G$i", i, opTime = i.toLong(), path = file.path)
        }
        val storage = emptyStorage()
        OperationStorageRepositoryAppendPushedSlideOperationListClosure2(storage, groups.map { listOf(it) })()
        storage.cleanupOperationsSlidePushed()
        val kept = storage.get().operationsSlidePushed.flatten().map { it.groupId }
        assertEquals((3..limit + 2).map { "G$it" }, kept)
        assertFalse(File(dir, "op1.png").exists())
        assertFalse(File(dir, "op2.png").exists())
        assertTrue(File(dir, "op3.png").exists())
    }

    @Test
    fun aStoredGameGroupSentAgainKeepsItsPicture() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val old = File(dir, "game-old.png").apply { writeText("x") }
        val game = GameInfoPO("imp", null, "com.example.game", null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null)
        val storage = emptyStorage()
        OperationStorageRepositoryStoreOperationListClosure2(
            storage, listOf(listOf(group("G", 1, path = old.path).copy(gameInfo = game))), emptyList())()
        OperationStorageRepositoryStoreOperationListClosure2(
            storage, listOf(listOf(group("G", 1, path = File(dir, "game-new.png").path))), emptyList())()
        assertEquals(old.path, storage.get().operationsSlide.flatten().single().imageList.single().localPath)
        assertTrue(old.exists())
    }
}
