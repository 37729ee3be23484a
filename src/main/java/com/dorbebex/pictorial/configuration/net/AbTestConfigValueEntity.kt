/*
 * Holds an A/B test config value; type defaults to 0, the rest to null.
 */
package com.dorbebex.pictorial.configuration.net

import androidx.annotation.Keep

@Keep
data class AbTestConfigValueEntity(
    var type: Int = 0,
    var policyId: String? = null,
    var policyResult: Int? = null
)
