package unnamed

import kotlinx.coroutines.runBlocking

/** The lock screen's (bright screen's) settings that the cursor builder reads. */
object BrightSettings {
    /**
     * Whether topic groups stay in the lock screen's slideshow: the stored topic delivery config's
     * first-slot switch (TopicDeliveryConfigStore); otherwise they go to the slide's first pit.
     */
    fun isTopicOnSlideEnabled(): Boolean = runBlocking { TopicDeliveryConfigStore.isTopicShowOnFirstSlot() }
}
