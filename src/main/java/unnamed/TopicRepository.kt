/*
 * Keeps the app's regular and bright topic lists in memory and in JSON files, and sends the topic
 * network requests. Subscribe, unsubscribe, subscription and article calls go through one lazily
 * built TopicApiService, and subscription replies become a Result of topic ids. The append and
 * recycle methods all take the one shared Mutex. Each then changes activeTopics,
 * activeBrightTopics or the on-slide file and writes JSON to storage on the IO dispatcher. The
 * find methods read the lists without the lock and rely on copy-on-write snapshots.
 */
package unnamed

import android.annotation.SuppressLint
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.depository.TopicRepositoryRecycleLockscreenOnSlideLambdaInlinedGetObjClosure14x1
import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssueArticlesReq
import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicReq
import com.dorbebex.pictorial.datamanager.network.entities.UserSubscribeTopicResp
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TopicRepository : ApiService() {
    companion object {
        fun getInstance(): TopicRepository = instance.value

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance share
         * one repository.
         */
        private val instance = lazy {
            TopicRepository()
        }
    }

    /**
     * Built on first use and shared by every request method in this class.
     */
    private val lazyHelper by lazy {
        ServiceFactory.create(TopicApiService::class.java)
    }

    /** The topic requests' client (TopicIssuesFetcher reads it). */
    internal val apiService: TopicApiService get() = lazyHelper

    /** A page of the topic's issues from pageNum (TopicIssuesFetcher's request). */
    @Suppress("UNCHECKED_CAST")
    fun getTopicIssues(categoryId: Int, pageNum: Int, pageSize: Int): Flow<ApiResult<List<TopicIssueDto>>> =
        requestFlow(TopicIssuesFetcher(this, pageNum, categoryId, pageSize)) as Flow<ApiResult<List<TopicIssueDto>>>

    /**
     * Guards every list change and file write in this class. A kotlinx Mutex is not reentrant, so
     * a locked method must never call another locked method while it holds the lock.
     */
    private val mutexLazy = lazy {
        Mutex()
    }

    /**
     * Copy-on-write lists let the find methods and the index loops below read a stable snapshot
     * while elements are replaced. Topics are matched by id, not by position.
     */
    val activeTopics = CopyOnWriteArrayList<TopicDto>()
    val activeBrightTopics = CopyOnWriteArrayList<TopicDto>()

    /**
     * Mirrors activeTopics after each append or recycle of regular topics.
     */
    @SuppressLint("StaticFieldLeak")
    internal val topicStorage = JsonFileStorage("topic_pictorial.json", true)

    /**
     * Mirrors activeBrightTopics, but only recycleBrightTopicIssues writes it.
     */
    @SuppressLint("StaticFieldLeak")
    internal val brightTopicStorage =
        JsonFileStorage("bright_topic_pictorial.json", true)

    /**
     * Holds the bright topics of the last slide batch, which recycleLockscreenOnSlide trims in
     * place.
     */
    @SuppressLint("StaticFieldLeak")
    internal val brightTopicOnSlideStorage =
        JsonFileStorage("bright_topic_on_slide.json", true)

    /** The user's subscribed topic ids that a subscribe or unsubscribe answered, or its failure. */
    private fun subscriptionOf(result: ApiResult<*>): Result<List<Int>> = when (result) {
        is ApiResult.Failure<*> -> Result.failure(result.error)
        else -> (result.commonResponse?.data as UserSubscribeTopicResp?)?.let { Result.success(it.subTopicIds) }
            ?: Result.failure(IllegalStateException("no subscription in the response"))
    }

    /**
     * Sends a subscribe request for topicId and passes each emitted result to the callback as the
     * subscribed id list or an error.
     */
    suspend fun requestTopicIssues(
        topicId: Int,
        callback: Callback2<List<Int>>
    ) {
        // The runCatching covers both building the flow and collecting it. A thrown error
        // therefore reaches the callback once, on the main thread, and is not rethrown from this
        // suspend call.
        runCatching {
            requestFlow { lazyHelper.subscribeTopic(UserSubscribeTopicReq(SignUtils.getSign(), topicId)) }.collect { result ->
                callback.onResult(subscriptionOf(result))
            }
        }.exceptionOrNull()?.let { e ->
            // Errors are reported back on the main thread
            withContext(Dispatchers.Main) {
                callback.onResult(Result.failure(e))
            }
        }
    }

    /**
     * Sends an unsubscribe request for topicId and reports each result like requestTopicIssues
     * does.
     */
    suspend fun requestTopicLoad(
        topicId: Int,
        appendVideoBannerListener: Callback2<List<Int>>
    ) {
        // Failures go through Main.immediate, which runs the callback at once when the caller is
        // already on the main thread.
        runCatching {
            requestFlow { lazyHelper.unsubscribeTopic(UserSubscribeTopicReq(SignUtils.getSign(), topicId)) }.collect { result ->
                appendVideoBannerListener.onResult(subscriptionOf(result))
            }
        }.exceptionOrNull()?.let { e ->
            withContext(Dispatchers.Main.immediate) {
                appendVideoBannerListener.onResult(Result.failure(e))
            }
        }
    }

    /**
     * Returns null, and logs the error, only if building the flow throws. Errors raised later,
     * while the flow is collected, are not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    fun requestTopicIssueArticles(
        cursor: Int,
        pageSize: Int?,
        topicIssueId: Int
    ): Flow<ApiResult<List<ArticleDto>>>? {
        return runCatching {
            requestFlow {
                lazyHelper.getTopicIssueArticles(GetTopicIssueArticlesReq(SignUtils.getSign(), cursor, pageSize, topicIssueId))
            } as Flow<ApiResult<List<ArticleDto>>>
        }.onFailure { e ->
            Logger2.error("TopicRepository", "requestTopicIssueArticles error: ${e.message}")
        }.getOrNull()
    }

    /**
     * Returns the subscribed topic ids. It returns null when the reply has no data or when
     * anything throws, and only logs the result state.
     */
    suspend fun getSubscription(): List<Int>? {
        return runCatching {
            // Invokes an operator on this class that gives one ApiResult directly rather than a
            // flow.
            val result = this { lazyHelper.getSubscription(mapOf("sign" to SignUtils.getSign())) }
            when (result) {
                is ApiResult.Initial<*> -> Logger2.debug("TopicRepository", "getSubscription onStart")
                is ApiResult.Success<*> -> Logger2.info("TopicRepository", "getSubscription onSuccess")
                is ApiResult.DataSuccess<*> -> Logger2.info(
                    "TopicRepository",
                    "getSubscription onOrigin, result size: ${result.getDataSize()}"
                )
                is ApiResult.Failure<*> -> Logger2.error(
                    "TopicRepository",
                    "getSubscription onFailure, message: ${result.error.errorMsg}"
                )
                else -> Logger2.debug("TopicRepository", "getSubscription onOther")
            }
            // Data is read whatever the state, so a failure without data yields null. Data of
            // another type throws a ClassCastException, which the runCatching turns into null.
            val data: UserSubscribeTopicResp? = result.commonResponse?.data as UserSubscribeTopicResp?
            data?.subTopicIds
        }.onFailure { e ->
            Logger2.error("TopicRepository", "getSubscription error: ${e.message}")
        }.getOrNull()
    }

    /**
     * Merges a slide batch into activeTopics by id. Example: with active [A(1), B(2)], an incoming
     * B that trims to null removes B, and a new C(3) is appended, giving [A, C].
     */
    suspend fun appendTopicsFromSlide(topics: List<TopicDto>) {
        Logger2.info("TopicRepository", "appendTopicsFromSlide")
        getMutex().withLock {
            for (topic in topics) {
                // The recycled issues are stripped first. A null result means the whole topic is
                // removed from the list.
                val latestTopic = with(PictorialTopicManager) { topic.removeRecycledTopicIssues() }
                val index = activeTopics.indexOfFirst { it.id == topic.id }
                if (latestTopic == null) {
                    if (index >= 0) {
                        Logger2.debug(
                            "TopicRepository",
                            "To remove recycled topic in mActiveTopics: ${topic.id}."
                        )
                        activeTopics.removeAt(index)
                    }
                } else {
                    if (index >= 0) {
                        Logger2.debug(
                            "TopicRepository",
                            "To replace recycled topic in mActiveTopics: ${topic.id}."
                        )
                        activeTopics[index] = latestTopic
                    } else {
                        Logger2.debug("TopicRepository", "To add topic in mActiveTopics: ${topic.id}.")
                        activeTopics.add(latestTopic)
                    }
                }
            }

            // The whole merged list is written, not just the batch, so the file always matches
            // activeTopics.
            withContext(Dispatchers.IO) {
                topicStorage.put(GsonUtil.gson.toJson(activeTopics).toByteArray())
            }
        }
        Logger2.info("TopicRepository", "appendTopicsFromSlide done")
    }

    /**
     * Applies the same id-based merge to activeBrightTopics.
     */
    suspend fun appendBrightTopicsFromSlide(topics: List<TopicDto>) {
        Logger2.info("TopicRepository", "appendBrightTopicsFromSlide")
        getMutex().withLock {
            for (topic in topics) {
                val latestTopic = with(PictorialTopicManager) { topic.removeRecycledTopicIssues() }
                val index = activeBrightTopics.indexOfFirst { it.id == topic.id }
                if (latestTopic == null) {
                    if (index >= 0) {
                        Logger2.debug(
                            "TopicRepository",
                            "To remove recycled topic in mActiveBrightTopics: ${topic.id}."
                        )
                        activeBrightTopics.removeAt(index)
                    }
                } else {
                    if (index >= 0) {
                        Logger2.debug(
                            "TopicRepository",
                            "To replace recycled topic in mActiveBrightTopics: ${topic.id}."
                        )
                        activeBrightTopics[index] = latestTopic
                    } else {
                        Logger2.debug("TopicRepository", "To add topic in mActiveBrightTopics: ${topic.id}.")
                        activeBrightTopics.add(latestTopic)
                    }
                }
            }

            withContext(Dispatchers.IO) {
                // Writes the incoming topics as passed in, untrimmed, to the on-slide file. The
                // merged activeBrightTopics is not written.
                brightTopicOnSlideStorage.put(GsonUtil.gson.toJson(topics).toByteArray())
            }
        }
        Logger2.info("TopicRepository", "appendBrightTopicsFromSlide done")
    }

    /**
     * args maps an issue id to a version. An issue is dropped when its version is at most that
     * value, and issues whose ids are absent are kept.
     */
    suspend fun recycleBrightTopicIssues(args: Map<Int, Int>) {
        Logger2.info("TopicRepository", "recycleBrightTopicIssues")
        getMutex().withLock {
            for ((topicIndex, topic) in activeBrightTopics.withIndex()) {
                // Example: args {5 to 3} removes issue 5 at version 2 or 3 and keeps issue 5 at
                // version 4. A topic is replaced only when its issue count changed, and a topic
                // left with no issues stays in the list.
                ArrayList(topic.issues).also { issueList ->
                    issueList.removeIf { issue ->
                        (args[issue.id]?.let { issue.version <= it } == true)
                    }
                }.also { update ->
                    if (activeBrightTopics[topicIndex].issues.size != update.size) {
                        activeBrightTopics[topicIndex] = topic.copy(issues = update)
                    }
                }
            }
            // The list is persisted even when nothing changed.
            withContext(Dispatchers.IO) {
                brightTopicStorage.put(GsonUtil.gson.toJson(activeBrightTopics).toByteArray())
            }
        }
        Logger2.info("TopicRepository", "recycleBrightTopicIssues done")
    }

    suspend fun recycleLockscreenOnSlide(args: Map<Int, Int>) {
        Logger2.info(
            "TopicRepository",
            "recycleLockscreenOnSlide. key: [${args.keys}], values: [${args.values}]"
        )

        getMutex().withLock {
            val update = ArrayList<TopicDto>()
            // A missing file or unparsable JSON gives an empty list, so the write below then
            // stores an empty JSON array.
            val filteredTopics = brightTopicOnSlideStorage.get()?.let {
                val json = String(it, Charsets.UTF_8)
                try {
                    // The type token comes from the closure class so that Gson can decode a List
                    // of TopicDto.
                    GsonUtil.gson.fromJson<List<TopicDto>?>(
                        json,
                        TopicRepositoryRecycleLockscreenOnSlideLambdaInlinedGetObjClosure14x1().type
                    )
                } catch (e: Exception) {
                    Logger2.error("GsonUtil", "call inline method fromJson error msg: ${e.message} json: $json")
                    null
                }
            } ?: emptyList()

            update.apply {
                for (topic in filteredTopics) {
                    ArrayList(topic.issues).also { issueList ->
                        issueList.removeIf { issue ->
                            (args[issue.id]?.let { issue.version <= it } == true)
                        }
                    }.also { issues ->
                        if (issues.isNotEmpty()) {
                            // Topics left with no issues are dropped here. The in-memory recycle
                            // methods keep such topics with an empty list.
                            add(topic.copy(issues = issues))
                        }
                    }
                }
            }

            withContext(Dispatchers.IO) {
                brightTopicOnSlideStorage.put(GsonUtil.gson.toJson(update).toByteArray())
            }
        }

        Logger2.info("TopicRepository", "recycleLockscreenOnSlide done")
    }

    /**
     * Applies the same version rule to activeTopics. Errors while filtering are logged, and the
     * list as changed so far is still written.
     */
    suspend fun recycleTopicIssues(args: Map<Int, Int>) {
        Logger2.info("TopicRepository", "recycleTopicIssues")
        getMutex().withLock {
            runCatching {
                for ((topicIndex, topic) in activeTopics.withIndex()) {
                    ArrayList(topic.issues).also { issueList ->
                        issueList.removeIf { issue ->
                            (args[issue.id]?.let { issue.version <= it } == true)
                        }
                    }.also { update ->
                        if (activeTopics[topicIndex].issues.size != update.size) {
                            Logger2.info("TopicRepository", "topic issue recycled")
                            activeTopics[topicIndex] = topic.copy(issues = update)
                        }
                    }
                }
            }.onFailure { e ->
                Logger2.error("TopicRepository", "failed to recycleTopicIssues, error ${e.message}")
            }

            withContext(Dispatchers.IO) {
                topicStorage.put(GsonUtil.gson.toJson(activeTopics).toByteArray())
            }
        }

        Logger2.info("TopicRepository", "recycleTopicIssues done")
    }

    /**
     * Every locking method here uses this same instance, so callers outside the class can use it
     * to serialize with them.
     */
    fun getMutex(): Mutex {
        return mutexLazy.value
    }

    /**
     * Looks in activeTopics first, so a regular topic wins over a bright topic with the same id.
     */
    fun findTopicById(topicId: Int): TopicDto? {
        return (activeTopics.firstOrNull {
            (it.id == topicId)
        } ?: activeBrightTopics.firstOrNull { it.id == topicId })
    }

    /**
     * Searches only the first topic with the id, looking at regular topics before bright ones. If
     * that topic lacks the issue, the result is null even when a bright topic with the same id has
     * it.
     */
    fun findTopicIssueById(topicId: Int, issueId: Int): TopicIssueDto? {
        val issues = (activeTopics + activeBrightTopics)
        val topic = issues.firstOrNull {
            (it.id == topicId)
        } ?: return null
        return topic.issues.firstOrNull {
            (it.id == issueId)
        }
    }
}
