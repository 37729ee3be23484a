/*
 * Sets the custom-all-removed flag, notifies that the carousel setting changed, and then emits
 * true to collectors of mutableCarouselChanges.
 */
package unnamed

suspend fun PictorialSettingViewModel.notifyCustomAllRemovedAction() {
        PictorialSettings.setCustomAllRemoved(true)
        notifyCarouselSettingChanged()
        mutableCarouselChanges.emit(true)
    }
