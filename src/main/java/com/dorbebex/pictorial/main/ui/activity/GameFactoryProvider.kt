/*
 * Supplies the game view model's FACTORY when invoked, typed as Any?.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.PictorialGameViewModel

object GameFactoryProvider : () -> Any? {

    override operator fun invoke(): Any? {
        return PictorialGameViewModel.FACTORY
    }
}
