package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * create scope
 */
public val scopeFactoryProvider: CoroutineScope by lazy { MainScope() }
