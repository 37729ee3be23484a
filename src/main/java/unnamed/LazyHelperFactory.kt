/*
 * Holds one TopicApiService, built by ApiServiceFactory on first access.
 */
package unnamed

public val lazyHelper: TopicApiService by lazy { ApiServiceFactory.create(TopicApiService::class.java) }
