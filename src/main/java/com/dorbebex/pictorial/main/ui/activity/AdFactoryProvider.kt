/*
 * Supplies the ad view model's FACTORY when invoked, typed as Any?.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.PictorialAdViewModel

object AdFactoryProvider : () -> Any? {

    override operator fun invoke(): Any? {
        return PictorialAdViewModel.FACTORY
    }
}
