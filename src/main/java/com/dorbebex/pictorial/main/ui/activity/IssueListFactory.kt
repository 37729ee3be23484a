/*
 * Returns a new IssueList on every call, serving as a no-argument factory function.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.IssueList

object IssueListFactory : Function0<IssueList> {
    override fun invoke(): IssueList {
        return IssueList()
    }
}
