package unnamed

import com.hihonor.magazine.R

/**
 * Default background of the subscribe button in the subscribed state
 */
class SubscribedColorAction(private val binding: TopicsViewBinding) : Function0<Unit> {
    /**
     * Uses the body text colour as the rounded background.
     */
    override fun invoke() {
        TopicUtils.setRoundedCornerBackground(
            binding.subscribeLayout.context.getColor(R.color.hn_pictorial_text_color_body2),
            binding.subscribeLayout
        )
    }
}
