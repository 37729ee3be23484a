/*
 * Carries an optional sign plus two defaults that are read again from settings and
 * PictorialTopicManager each time an instance is built.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import unnamed.PictorialSettings

/**
 * personalRecommendFlag turns the setting into 1 when enabled, else 0.
 */
data class PictorialOperationListRequestParams(
        val sign: String? = null,
        val personalRecommendFlag: Int = if (PictorialSettings.isPersonalRecommendEnabled(false)) 1 else 0,
        val needTopic: Boolean = PictorialTopicManager.needTopic(),
)
