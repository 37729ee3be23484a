package com.dorbebex.pictorial.settings.ui

/** Told when the user selects or deselects a sub-channel in the subscription list. */
interface SubChannelSelectionListener {
    fun onSubChannelSelected(subChannelId: String, selected: Boolean)
}
