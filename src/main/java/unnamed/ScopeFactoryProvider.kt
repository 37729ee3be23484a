package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * create scope
 */
public val scopeFactoryProvider: CoroutineScope by lazy { createScope() }
