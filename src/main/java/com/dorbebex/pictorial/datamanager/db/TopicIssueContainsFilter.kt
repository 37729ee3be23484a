/*
 * Predicate that tells whether an issue is equal to one held in issues, using ArrayList.contains
 * and therefore TopicIssueDto's equals.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.network.logic.model.TopicIssueDto

internal class TopicIssueContainsFilter(
    private val issues: ArrayList<TopicIssueDto>) :
    Function1<TopicIssueDto, Boolean?> {
    override operator fun invoke(issue: TopicIssueDto) = issues.contains(issue)
}
