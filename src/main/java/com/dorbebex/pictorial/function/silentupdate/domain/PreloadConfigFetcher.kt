package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.repository.TimerRepository
import kotlinx.coroutines.runBlocking
import unnamed.MappingUpdateChecker

/**
 * 仅在满足条件时调用 TimerRepository.checkAndFetchPreloadConfig
 */
object PreloadConfigFetcher : Function0<Unit> {
  override fun invoke() {
    // When the preload config's version has not moved this does nothing; otherwise the fetch runs with the
    // flag false.
    if (MappingUpdateChecker.needGetPreloadConfigFromServer()) {
      runBlocking { TimerRepository.checkAndFetchPreloadConfig(false) }
    }
  }
}
