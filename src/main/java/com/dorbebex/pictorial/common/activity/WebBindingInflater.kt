/*
 * Supplies the activity's view binding by inflating ActivityWebBinding from a LayoutInflater.
 */
package com.dorbebex.pictorial.common.activity

import android.view.LayoutInflater
import unnamed.ActivityWebBinding

object WebBindingInflater : (LayoutInflater) -> ActivityWebBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWebBinding {
        return ActivityWebBinding.inflate(inflater)
    }
}
