/*
 * Each invoke returns a new IssueCollectionState rather than a shared one.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.IssueCollectionState

object StateFactory : Function0<Any?> {

    override fun invoke(): Any? {
        return IssueCollectionState()
    }
}
