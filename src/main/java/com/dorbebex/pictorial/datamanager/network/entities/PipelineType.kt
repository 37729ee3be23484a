/*
 * Holds the string codes "1" and "2" for two pipeline types.
 */
package com.dorbebex.pictorial.datamanager.network.entities

class PipelineType {
    companion object {
        val TYPE_CAROUSAL = "1"
        val TYPE_SWIPE = "2"
    }
}
