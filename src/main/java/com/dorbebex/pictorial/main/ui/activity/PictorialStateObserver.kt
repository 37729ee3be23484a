/*
 * When a collect state changes, this looks up the id's live data in the singleton collect
 * manager's collectFlows map and pushes the new value into it. Ids with no entry are skipped, and
 * topic changes do nothing.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.PictorialStateObservers
import unnamed.DebugLogger
import unnamed.PictorialCollectManager

class PictorialStateObserver : PictorialStateObservers.Observer {


    override fun onCollected(id: String, isCollect: Boolean) {
        DebugLogger.d(TAG, "pictorialStateObserver onCollected id: $id, isCollect: $isCollect")
        val collectManager = PictorialCollectManager.lazyInstance.value
        val liveData = collectManager.collectFlows[id]
        if (liveData != null) {
            DebugLogger.d(TAG, "topic flow, iscollect = $isCollect, id = $id")
            // Setting value requires the main thread, since this is LiveData.
            liveData.value = isCollect
        }
    }

    override fun onTopicChanged(topicId: String?) {
    }

    companion object {
        private const val TAG = "PictorialIssueCollectionActivity2"
    }
}
