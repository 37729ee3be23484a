/*
 * Flow collector that, for each true value, asks the activity's pager helper to show its guide;
 * false values do nothing.
 */
package com.dorbebex.pictorial.main.ui.activity

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import kotlinx.coroutines.flow.FlowCollector

internal class OnSelectedCollector(
    private val activity: PictorialActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            (activity.viewPagerHelper as PictorialViewPagerHelper).showGuide(activity)
        }
    }
}
