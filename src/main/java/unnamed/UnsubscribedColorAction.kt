package unnamed

import com.hihonor.magazine.R

/**
 * Default background of the subscribe button in the unsubscribed state
 */
class UnsubscribedColorAction(private val binding: TopicsViewBinding) : Function0<Unit> {
    /**
     * Uses the white button colour as the rounded background.
     */
    override fun invoke() {
        TopicUtils.setRoundedCornerBackground(
            binding.subscribeLayout.context.getColor(R.color.btn_bg_white),
            binding.subscribeLayout
        )
    }
}
