/*
 * Function object that returns TopicRepository.getInstance() on each call and caches nothing
 * itself.
 */
package com.dorbebex.pictorial.datamanager.db

import unnamed.TopicRepository

internal object RepositoryProvider : () -> TopicRepository {
    override operator fun invoke(): TopicRepository = TopicRepository.getInstance()
}
