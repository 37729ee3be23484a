package com.dorbebex.pictorial.datamanager.db

import unnamed.PictorialSettings

/**
 * Supplies the lock-screen settings (PictorialSettings) on every call; it holds no state of its own.
 */
internal object SingletonSupplier : () -> PictorialSettings {
    override operator fun invoke(): PictorialSettings = PictorialSettings
}
