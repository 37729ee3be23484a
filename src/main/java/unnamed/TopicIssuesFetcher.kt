package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.GetTopicIssuesReq

class TopicIssuesFetcher(
val repository: TopicRepository,
val page: Int,
val categoryId: Int?,
val pageSize: Int,
completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {
    var label = 0

    /**
     * Builds a fresh state machine with the same request arguments so each invocation starts at
     * label 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val cId = this.categoryId
        val ps = this.pageSize

        @Suppress("UNCHECKED_CAST")
        return TopicIssuesFetcher(repository, page, cId, ps, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(o: Continuation<Unit>): Any? {
        return (create(o) as TopicIssuesFetcher).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var res = result
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 1 means resumed with the getTopicIssues result, which is returned as is after the
        // failure check.
        if (label != 0) {
            if (label != 1) throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
            ResultKt2.throwOnFailure(res)
        } else {
            ResultKt2.throwOnFailure(res)
            val apiService = repository.apiService.value
            // The request carries the current country code, read at call time rather than at
            // construction.
            val countryCode = CountryManager.getCountryCode()
            val topicRequest =
                GetTopicIssuesReq(countryCode, page, categoryId, pageSize)
            // Label is set before the call so a suspended call resumes into the label 1 branch.
            label = 1
            res = apiService.getTopicIssues(topicRequest, this)
            if (res == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return res
    }
}
