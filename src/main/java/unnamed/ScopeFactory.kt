/*
 * Holds one TopicRepository, created on first access.
 */
package unnamed

public val scopeFactory: TopicRepository by lazy { TopicRepository() }
