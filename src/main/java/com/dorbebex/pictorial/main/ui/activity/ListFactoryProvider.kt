/*
 * Supplies the list view model's factory when invoked, typed as Any?.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.PictorialListViewModel

object ListFactoryProvider : () -> Any? {

    override operator fun invoke(): Any? {
        return PictorialListViewModel.factory
    }
}
