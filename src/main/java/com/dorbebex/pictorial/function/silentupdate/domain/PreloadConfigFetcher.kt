package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.repository.TimerRepository
import unnamed.MappingUpdateChecker

/**
 * 仅在满足条件时调用 TimerRepository.checkAndFetchPreloadConfig
 */
object PreloadConfigFetcher : Function0<Unit> {
  override fun invoke() {
    // When MappingUpdateChecker is disabled this does nothing; otherwise the fetch runs with the
    // flag false.
    if (MappingUpdateChecker.isEnabled()) {
      TimerRepository.checkAndFetchPreloadConfig(false)
    }
  }
}
