/*
 * Supplies the operation view model's Factory when invoked, typed as Any?.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.PictorialOperationViewModel

object OperationFactoryProvider : () -> Any? {

    override operator fun invoke(): Any? {
        return PictorialOperationViewModel.Factory
    }
}
