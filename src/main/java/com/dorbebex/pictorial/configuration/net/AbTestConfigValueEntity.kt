package com.dorbebex.pictorial.configuration.net

import unnamed.KeepAnnotation

/**
 * Kept from shrinking so field names survive for JSON mapping; every field has a default.
 */
@KeepAnnotation
data class AbTestConfigValueEntity(
    var type: Int = 0,
    var policyId: String? = null,
    var policyResult: Int? = null
)
