package com.dorbebex.pictorial.datamanager.db

import unnamed.BrightSettings

/**
 * Supplies BrightSettings.getInstance() on every call; it holds no state of its own.
 */
internal object SingletonSupplier : () -> BrightSettings {
    override operator fun invoke(): BrightSettings = BrightSettings.getInstance()
}
